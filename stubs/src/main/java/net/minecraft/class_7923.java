// Stand-in for the game's built-in registries of items and entity types.
package net.minecraft;

public final class class_7923 {
    public static final Registry<class_1792> field_41178 = new Registry<>();
    public static final Registry<class_1299<?>> field_41177 = new Registry<>();

    private class_7923() {
    }
}
