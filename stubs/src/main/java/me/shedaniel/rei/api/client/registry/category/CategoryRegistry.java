// Stand-in for REI's category registry: it holds the categories that plugins added.
package me.shedaniel.rei.api.client.registry.category;

import me.shedaniel.rei.api.client.registry.display.DisplayCategory;

import java.util.ArrayList;
import java.util.List;

public final class CategoryRegistry {
    private final List<DisplayCategory<?>> categories = new ArrayList<>();

    public void add(DisplayCategory<?> category) {
        categories.add(category);
    }

    public List<DisplayCategory<?>> all() {
        return categories;
    }
}
