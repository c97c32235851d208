// Stand-in for the game's font: every character is 6 pixels wide.
package net.minecraft;

public final class TextRenderer {
    private static final int CHAR_WIDTH = 6;

    public int method_1727(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /** The longest start of the text that fits in the width. */
    public String method_27523(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width / CHAR_WIDTH)));
    }
}
