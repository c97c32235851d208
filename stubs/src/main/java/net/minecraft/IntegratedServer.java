// Stand-in for the server of a world running on this client, reduced to its loot tables.
package net.minecraft;

public final class IntegratedServer {
    private final LootManager lootManager;

    public IntegratedServer(LootManager lootManager) {
        this.lootManager = lootManager;
    }

    public LootManager method_3857() {
        return lootManager;
    }
}
