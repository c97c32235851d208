// Stand-in for REI's category identifier, equal for equal ids.
package me.shedaniel.rei.api.common.category;

import me.shedaniel.rei.api.common.display.Display;

public final class CategoryIdentifier<T extends Display> {
    private final String id;

    private CategoryIdentifier(String id) {
        this.id = id;
    }

    /**
     * Unchecked here; REI builds a game identifier, which rejects invalid characters.
     */
    public static <T extends Display> CategoryIdentifier<T> of(String namespace, String path) {
        return new CategoryIdentifier<>(namespace + ":" + path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CategoryIdentifier<?> c && c.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
