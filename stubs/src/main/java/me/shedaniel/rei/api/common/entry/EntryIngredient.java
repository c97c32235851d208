// Stand-in for REI's entry ingredient: the stacks one slot cycles through.
package me.shedaniel.rei.api.common.entry;

import java.util.List;

public final class EntryIngredient {
    private final List<EntryStack<?>> stacks;

    public EntryIngredient(List<EntryStack<?>> stacks) {
        this.stacks = stacks;
    }

    @Override
    public String toString() {
        return stacks.toString();
    }
}
