/*
 * Draws each OreGenerationDisplay as a 168 by 62 panel. The ore sits in an output slot on the
 * left, with four left-aligned text rows beside it for height range, dimension, vein size, and
 * frequency or rarity. The companion's category id is the one OreGenerationDisplay reports, which
 * ties those displays to this layout.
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

class OreGenerationCategory : DisplayCategory<OreGenerationDisplay> {
    override fun getCategoryIdentifier(): CategoryIdentifier<OreGenerationDisplay> = category

    override fun getTitle(): class_2561 = class_2561.method_43471("ozzz_rei_world_guide.category.ores")

    override fun getIcon(): EntryStack<class_1799> = EntryStacks.of(class_1802.field_8599)

    override fun getDisplayWidth(display: OreGenerationDisplay?): Int = 168

    override fun getDisplayHeight(): Int = 62

    override fun setupDisplay(display: OreGenerationDisplay, bounds: Rectangle): List<Widget> {
        val widgets = ArrayList<Widget>()
        widgets.add(Widgets.createRecipeBase(bounds))
        widgets.add(
            Widgets.createSlot(Point(bounds.x + 10, bounds.y + 10))
                .entries(EntryIngredients.of(display.ore))
                .markOutput(),
        )

        // Text starts 34 pixels in, clear of the slot at offset 10. The rows sit 12 pixels apart,
        // from offset 9 to 45, inside the 62-pixel height.
        val x = bounds.x + 34
        widgets.add(label(x, bounds.y + 9, class_2561.method_43469("ozzz_rei_world_guide.ore.height", display.minY, display.maxY), 0x333333))
        // The dimension string is appended to a translation key, so each dimension value needs its
        // own matching key.
        widgets.add(label(x, bounds.y + 21, class_2561.method_43471("ozzz_rei_world_guide.ore.dimension." + display.dimension), 0x555555))
        widgets.add(label(x, bounds.y + 33, class_2561.method_43469("ozzz_rei_world_guide.ore.vein", display.veinSize), 0x555555))
        // The rarity flag only picks which translation key formats the same frequency string, for
        // example "ore.rarity" instead of "ore.frequency".
        val frequencyKey = if (display.rarity) "ozzz_rei_world_guide.ore.rarity" else "ozzz_rei_world_guide.ore.frequency"
        widgets.add(label(x, bounds.y + 45, class_2561.method_43469(frequencyKey, display.frequency), 0x555555))
        return widgets
    }

    private fun label(x: Int, y: Int, text: class_2561, color: Int): Widget =
        Widgets.createLabel(Point(x, y), text).leftAligned().color(color).noShadow()

    companion object {
        val category: CategoryIdentifier<OreGenerationDisplay> =
            CategoryIdentifier.of("ozzz_rei_world_guide", "ore_generation")
    }
}
