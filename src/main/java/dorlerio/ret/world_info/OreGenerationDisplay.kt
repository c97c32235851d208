/*
 * Holds one ore stack and its generation figures for OreGenerationCategory to draw. It has no
 * inputs, so the ore stack is its only entry.
 */
package dorlerio.ret.world_info

import me.shedaniel.rei.api.common.category.CategoryIdentifier
import me.shedaniel.rei.api.common.display.Display
import me.shedaniel.rei.api.common.entry.EntryIngredient
import me.shedaniel.rei.api.common.util.EntryIngredients
import net.minecraft.class_1799

class OreGenerationDisplay(
    val ore: class_1799,
    val minY: Int,
    val maxY: Int,
    val dimension: String,
    val veinSize: Int,
    val frequency: String,
    val rarity: Boolean,
) : Display {
    override fun getCategoryIdentifier(): CategoryIdentifier<*> = OreGenerationCategory.category

    override fun getInputEntries(): List<EntryIngredient> = emptyList()

    override fun getOutputEntries(): List<EntryIngredient> =
        listOf(EntryIngredients.of(ore))
}
