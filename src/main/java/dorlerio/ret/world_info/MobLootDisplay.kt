package dorlerio.ret.world_info

import me.shedaniel.rei.api.common.category.CategoryIdentifier
import me.shedaniel.rei.api.common.display.Display
import me.shedaniel.rei.api.common.entry.EntryIngredient
import me.shedaniel.rei.api.common.util.EntryIngredients
import net.minecraft.class_1299
import net.minecraft.class_1799
import net.minecraft.class_1826

/**
 * A REI display: an item that drops from a mob, with the mob's spawn egg
 * (if it has one) as the input.
 */
class MobLootDisplay(
    val entity: class_1299<*>,
    val output: class_1799,
    val drop: MobLootAnalysis.Drop,
    /** True when the loot tables of a running integrated server were read. */
    val activeWorld: Boolean,
) : Display {

    override fun getCategoryIdentifier(): CategoryIdentifier<MobLootDisplay> = MobLootCategory.category

    override fun getInputEntries(): List<EntryIngredient> {
        // Mobs without a spawn egg get no input, so the display only shows up when looking up the
        // dropped item.
        val egg = class_1826.method_8019(entity) ?: return emptyList()
        return listOf(EntryIngredients.of(class_1799(egg)))
    }

    /**
     * Output is always the single dropped item stack, one display per drop.
     */
    override fun getOutputEntries(): List<EntryIngredient> =
        listOf(EntryIngredients.of(output))
}
