// Stand-in for REI's entry stack: one value shown in a slot.
package me.shedaniel.rei.api.common.entry;

public final class EntryStack<T> {
    private final T value;

    public EntryStack(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
