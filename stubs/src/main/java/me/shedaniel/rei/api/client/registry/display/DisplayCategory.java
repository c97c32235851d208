// Stand-in for REI's display category: how the displays of one category are drawn.
package me.shedaniel.rei.api.client.registry.display;

import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.widgets.Widget;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryStack;
import net.minecraft.class_2561;

import java.util.List;

public interface DisplayCategory<T extends Display> {
    CategoryIdentifier<? extends T> getCategoryIdentifier();

    class_2561 getTitle();

    EntryStack<?> getIcon();

    /**
     * Abstract here, whereas REI gives this and the height default values.
     */
    int getDisplayWidth(T display);

    int getDisplayHeight();

    List<Widget> setupDisplay(T display, Rectangle bounds);
}
