/*
 * Holds one loot entry as a display with no inputs and its item as the only output. The table id,
 * location, area and counts are read only by LootCategory when drawing.
 */
package dorlerio.ret.world_info

import me.shedaniel.rei.api.common.category.CategoryIdentifier
import me.shedaniel.rei.api.common.display.Display
import me.shedaniel.rei.api.common.entry.EntryIngredient
import me.shedaniel.rei.api.common.util.EntryIngredients
import net.minecraft.class_1799

/** Virtual chest-loot recipe: chest -> resolved loot-table item. */
class LootDisplay(
    val item: class_1799,
    val lootTableId: String,
    val locationName: String,
    val lootArea: String,
    val minCount: Int,
    val maxCount: Int
) : Display
{
    override fun getCategoryIdentifier(): CategoryIdentifier<*> = LootCategory.category

    override fun getInputEntries(): List<EntryIngredient> = emptyList()

    override fun getOutputEntries(): List<EntryIngredient> = listOf(EntryIngredients.of(item))
}
