// Stand-in for REI's label widget: its text, placed left-aligned or centred on its point.
package me.shedaniel.rei.api.client.gui.widgets;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class Label extends Widget {
    private final Point point;
    private final class_2561 text;
    private boolean centered = true;

    Label(Point point, class_2561 text) {
        this.point = point;
        this.text = text;
    }

    public Label centered() {
        centered = true;
        return this;
    }

    public Label leftAligned() {
        centered = false;
        return this;
    }

    /**
     * The color is dropped here and noShadow does nothing, unlike REI, whose label keeps both.
     */
    public Label color(int color) {
        return this;
    }

    public Label noShadow() {
        return this;
    }

    /** Measured with the game's font. */
    public Rectangle getBounds() {
        int width = class_310.method_1551().field_1772.method_1727(text.getString());
        return new Rectangle(centered ? point.x - width / 2 : point.x, point.y, width, 9);
    }

    @Override
    public String toString() {
        return "label: " + text.getString();
    }
}
