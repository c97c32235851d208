/*
 * Draws a mob drop display: a name row, a slot holding the mob's spawn egg or a fallback item, an
 * arrow, the dropped item, then chance and count rows. Text goes through tr, which prefixes each
 * key with the mod's mob namespace. addLabel trims each row to the bounds and puts the full text
 * plus any extra lines in a tooltip.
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
import net.minecraft.class_1826
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_5250
import java.util.Locale

class MobLootCategory : DisplayCategory<MobLootDisplay>
{
    companion object
    {
        val category: CategoryIdentifier<MobLootDisplay> =
            CategoryIdentifier.of("ozzz_rei_world_guide", "mob_loot")
    }

    override fun getCategoryIdentifier() = category

    override fun getTitle(): class_5250 = tr("title")

    override fun getIcon(): EntryStack<class_1799> = EntryStacks.of(class_1802.field_8470)

    override fun getDisplayWidth(display: MobLootDisplay?) = 180

    override fun getDisplayHeight() = 76

    override fun setupDisplay(display: MobLootDisplay, bounds: Rectangle): List<Widget>
    {
        val widgets = mutableListOf<Widget>(Widgets.createRecipeBase(bounds))
        addLabel(bounds, widgets, 8, display.entity.method_5897())

        // Mobs without a spawn egg are shown with a fallback item
        val egg = class_1826.method_8019(display.entity)
        val inputSlot = Widgets
            .createSlot(Point(bounds.centerX - 44, bounds.y + 23))
            .entries(EntryIngredients.of(class_1799(egg ?: class_1802.field_8398)))
        // Only a real egg is marked as input, so the fallback item is drawn without counting as
        // the mob's input.
        if (egg != null) inputSlot.markInput()
        widgets += inputSlot
        widgets += Widgets.createTooltip(inputSlot.bounds, display.entity.method_5897())

        widgets += Widgets.createArrow(Point(bounds.centerX - 13, bounds.y + 23))
        widgets += Widgets
            .createSlot(Point(bounds.centerX + 26, bounds.y + 23))
            .entries(EntryIngredients.of(display.output)).markOutput()

        val chance = display.drop.chance
        // A note is "key:argument" or a bare key. Only condition and function keep their argument:
        // "condition:xyz" gives tr("condition", "xyz"), "other:xyz" drops xyz, and a note without
        // a colon is used whole as the key.
        val conditions = display.drop.notes.map { s ->
            when (val key = s.substringBefore(':'))
            {
                "condition", "function" -> tr(key, s.substringAfter(':'))
                else -> tr(key)
            }
        }
        // chance is a fraction shown as a percent with a decimal comma, so 0.1234 gives "12,34".
        // Any positive value under 0.0001 shows "<0,01" instead of being rounded. Zero gives
        // "0,00", and null falls to the unknown text.
        val chanceValue = when
        {
            chance == null -> null
            chance > 0.0 && chance < 0.0001 -> "<0,01"
            else -> String.format(Locale.ROOT, "%.2f", chance * 100).replace('.', ',')
        }
        val chanceText = if (chanceValue == null) tr("unknown") else tr("chance", chanceValue)
        // The chance tooltip lists the note texts, then meaning and baseline, then active or local
        // chosen by display.activeWorld.
        addLabel(bounds, widgets, 48,
            chanceText, conditions + tr("meaning") + tr("baseline") + tr(if (display.activeWorld) "active" else "local"))

        val countText = tr("count", display.drop.range)
        addLabel(bounds, widgets, 60, countText)
        return widgets
    }

    private fun tr(key: String, vararg args: Any): class_5250 =
        class_2561.method_43469("ozzz_rei_world_guide.mob.$key", *args)

    /**
     * Text wider than bounds.width − 12 is cut to bounds.width − 22 and given an ellipsis. At
     * width 180, anything over 168 is trimmed to 158.
     */
    private fun addLabel(bounds: Rectangle, widgets: MutableList<Widget>, y: Int, text: class_2561, extraTooltip: List<class_2561> = emptyList())
    {
        val font = class_310.method_1551().field_1772
        val full = text.string
        val shown = if (font.method_1727(full) <= bounds.width - 12) full
        else font.method_27523(full, bounds.width - 22) + "…"
        val label = Widgets
            .createLabel(Point(bounds.centerX, bounds.y + y), class_2561.method_43470(shown))
            .centered().color(0x444444).noShadow()
        widgets += label
        widgets += Widgets.createTooltip(label.bounds, *(listOf(text) + extraTooltip).toTypedArray())
    }
}
