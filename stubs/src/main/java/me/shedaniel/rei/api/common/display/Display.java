// Stand-in for REI's display: one recipe shown in a category.
package me.shedaniel.rei.api.common.display;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.entry.EntryIngredient;

import java.util.List;

public interface Display {
    CategoryIdentifier<?> getCategoryIdentifier();

    List<EntryIngredient> getInputEntries();

    List<EntryIngredient> getOutputEntries();
}
