// Stand-in for the game's kinds of loot data; only loot tables are stood in for.
package net.minecraft;

public final class class_8490<T> {
    public static final class_8490<class_52> field_44498 = new class_8490<>();

    private class_8490() {
    }
}
