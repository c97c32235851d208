// Stand-in for the server's loot data: the loot tables it loaded, by id.
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class LootManager {
    private final Map<class_2960, class_52> tables;

    public LootManager(Map<class_2960, class_52> tables) {
        this.tables = tables;
    }

    public Collection<class_2960> method_51193(class_8490<?> type) {
        return type == class_8490.field_44498 ? tables.keySet() : List.of();
    }

    public class_52 getLootTable(class_2960 id) {
        // Unknown ids give null, not the game's empty table.
        return tables.get(id);
    }
}
