// Stand-in for the game's item constants: the ones the mod names, each registered under its minecraft: id.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8106 = register("chest");
    public static final class_1792 field_8599 = register("iron_ore");
    public static final class_1792 field_8470 = register("zombie_head");
    public static final class_1792 field_8398 = register("skeleton_skull");

    private class_1802() {
    }

    private static class_1792 register(String path) {
        return class_7923.field_41178.register(new class_2960("minecraft:" + path), new class_1792());
    }
}
