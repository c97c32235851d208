/*
 * Renders a loot display as a fixed item slot, an arrow and the display's item as output, followed
 * by centred text rows for location, optional area and count. LootDisplay supplies the data, and
 * REI calls setupDisplay with bounds sized by getDisplayWidth and getDisplayHeight. Every position
 * is an offset from those bounds. Location and area rows are cut by shorten, while their tooltips
 * keep the full text.
 */
package dorlerio.ret.world_info

import me.shedaniel.math.Point
import me.shedaniel.math.Rectangle
import me.shedaniel.rei.api.client.gui.widgets.Widget
import me.shedaniel.rei.api.client.gui.widgets.Widgets
import me.shedaniel.rei.api.client.registry.display.DisplayCategory
import me.shedaniel.rei.api.common.category.CategoryIdentifier
import me.shedaniel.rei.api.common.entry.EntryStack
import me.shedaniel.rei.api.common.util.EntryIngredients
import me.shedaniel.rei.api.common.util.EntryStacks
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561

class LootCategory : DisplayCategory<LootDisplay>
{
    /** Fixed category identifier for this display plugin. */
    companion object
    {
        // Shared with LootDisplay.getCategoryIdentifier, so displays and this category are matched
        // through this one value.
        val category: CategoryIdentifier<LootDisplay> =
            CategoryIdentifier.of("ozzz_rei_world_guide", "chest_loot")
    }

    override fun getCategoryIdentifier(): CategoryIdentifier<LootDisplay> = category

    override fun getTitle(): class_2561 = class_2561.method_43471("ozzz_rei_world_guide.category.loot")

    override fun getIcon(): EntryStack<class_1799> = EntryStacks.of(class_1802.field_8106)

    /**
     * The width is the same for every display and ignores its argument, so a null display is
     * accepted.
     */
    override fun getDisplayWidth(display: LootDisplay?): Int = 168

    override fun getDisplayHeight(): Int = 74

    override fun setupDisplay(display: LootDisplay, bounds: Rectangle): List<Widget>
    {
        val widgets = ArrayList<Widget>()
        widgets.add(Widgets.createRecipeBase(bounds))

        // The row anchor sits 20 below the top and slots sit 9 above it. Horizontal offsets from
        // the centre are −38 for the source slot, −14 for the arrow and +26 for the output, so a
        // centerX of 100 places them at 62, 86 and 126.
        val center = Point(bounds.centerX, bounds.y + 20)
        val chestX = center.x - 38
        val itemX = center.x + 26
        val arrowX = center.x - 14

        val chest = Widgets.createSlot(Point(chestX, center.y - 9)).entries(EntryIngredients.of(class_1799(class_1802.field_8106)))
        widgets.add(chest)
        widgets.add(Widgets.createTooltip(chest.bounds, class_2561.method_43469("ozzz_rei_world_guide.loot.table", display.lootTableId)))

        widgets.add(Widgets.createArrow(Point(arrowX, center.y - 8)))
        widgets.add(Widgets.createSlot(Point(itemX, center.y - 9)).entries(EntryIngredients.of(display.item)).markOutput())

        // Tooltip text for both rows: locationName "Village" with lootArea "Smith" gives "Village
        // — Smith", and a blank area leaves just the name.
        val locationFull =
            if (display.lootArea.isBlank()) display.locationName else "${display.locationName} — ${display.lootArea}"

        val locationLabel = Widgets
            .createLabel(Point(bounds.centerX, bounds.y + 39), class_2561.method_43470(shorten(display.locationName)))
            .centered()
            .color(0x444444)
            .noShadow()
        widgets.add(locationLabel)
        widgets.add(Widgets.createTooltip(locationLabel.bounds, class_2561.method_43469("ozzz_rei_world_guide.loot.source", locationFull)))

        // A blank area skips this row, leaving y+51 empty above the count row.
        if (display.lootArea.isNotBlank())
        {
            val areaLabel = Widgets
                .createLabel(Point(bounds.centerX, bounds.y + 51), class_2561.method_43470(shorten(display.lootArea)))
                .centered()
                .color(0x555555)
                .noShadow()
            widgets.add(areaLabel)
            widgets.add(Widgets.createTooltip(areaLabel.bounds, class_2561.method_43469("ozzz_rei_world_guide.loot.source", locationFull)))
        }

        val countLabel = Widgets
            .createLabel(
                Point(bounds.centerX, bounds.y + 63),
                class_2561.method_43469("ozzz_rei_world_guide.loot.count", display.minCount, display.maxCount)
            )
            .centered()
            .color(0x666666)
            .noShadow()
        widgets.add(countLabel)

        return widgets
    }

    /**
     * Strings of up to 26 characters pass unchanged; a 30-character string becomes its first 25
     * characters plus an ellipsis, 26 in total.
     */
    private fun shorten(text: String): String =
        if (text.length <= 26) text else text.take(25) + "…"
}
