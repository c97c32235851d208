// Stand-in for REI's slot widget: its place, its entries and whether it is an input or an output.
package me.shedaniel.rei.api.client.gui.widgets;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.common.entry.EntryIngredient;

public final class Slot extends Widget {
    private final Rectangle bounds;
    private EntryIngredient entries;
    private String role = "slot";

    Slot(Point point) {
        bounds = new Rectangle(point.x - 1, point.y - 1, 18, 18);
    }

    public Slot entries(EntryIngredient entries) {
        this.entries = entries;
        return this;
    }

    public Slot markInput() {
        role = "input";
        return this;
    }

    public Slot markOutput() {
        role = "output";
        return this;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    @Override
    public String toString() {
        return role + " " + entries;
    }
}
