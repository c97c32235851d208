// Stand-in for the game's text: translatable or literal, resolved through the loaded language.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43471(String key) {
        return new class_5250(key, false);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, false, args);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, true);
    }
}
