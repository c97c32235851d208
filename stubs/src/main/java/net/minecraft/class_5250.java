// Stand-in for the game's mutable text; the host fills LANGUAGE from every mod's en_us.json.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

public final class class_5250 implements class_2561 {
    /** The loaded language: translation key to pattern. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean literal;
    private final Object[] args;

    class_5250(String text, boolean literal, Object... args) {
        this.text = text;
        this.literal = literal;
        this.args = args;
    }

    /** The language's pattern with the arguments put in, or the key when the language lacks it. */
    @Override
    public String getString() {
        String pattern = literal ? null : LANGUAGE.get(text);
        if (pattern == null) return text;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a)).toArray();
        try {
            // String.format accepts specifiers beyond %s and %1$s, which the game's own parser
            // rejects.
            return String.format(Locale.ROOT, pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
