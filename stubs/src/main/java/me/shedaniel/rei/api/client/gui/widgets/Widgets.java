// Stand-in for REI's widget factory.
package me.shedaniel.rei.api.client.gui.widgets;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import net.minecraft.class_2561;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class Widgets {
    private Widgets() {
    }

    /**
     * Bounds ignored, an empty widget made, as at createArrow; REI draws a panel and an arrow.
     */
    public static Widget createRecipeBase(Rectangle bounds) {
        return new Widget() {
        };
    }

    public static Widget createArrow(Point point) {
        return new Widget() {
        };
    }

    public static Slot createSlot(Point point) {
        return new Slot(point);
    }

    public static Label createLabel(Point point, class_2561 text) {
        return new Label(point, text);
    }

    /** Reads back as its lines, one after another. */
    public static Widget createTooltip(Rectangle bounds, class_2561... lines) {
        String text = Arrays.stream(lines).map(class_2561::getString).collect(Collectors.joining(" | "));
        return new Widget() {
            @Override
            public String toString() {
                return "tooltip: " + text;
            }
        };
    }
}
