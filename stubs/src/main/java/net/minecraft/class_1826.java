// Stand-in for the game's spawn egg item, reduced to the lookup of an entity's egg.
package net.minecraft;

public final class class_1826 extends class_1792 {
    private class_1826() {
    }

    /** The item registered as "<entity id>_spawn_egg", or null when there is none. */
    public static class_1792 method_8019(class_1299<?> type) {
        return class_7923.field_41178.method_17966(new class_2960(class_7923.field_41177.method_10221(type) + "_spawn_egg"))
            .orElse(null);
    }
}
