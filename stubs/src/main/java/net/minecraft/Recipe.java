// Stand-in for a recipe: its ingredients and its result.
package net.minecraft;

import java.util.List;

public final class Recipe {
    private final List<Ingredient> ingredients;
    private final class_1799 result;

    public Recipe(List<Ingredient> ingredients, class_1799 result) {
        this.ingredients = ingredients;
        this.result = result;
    }

    public class_1799 method_8110(RegistryManager registries) {
        return result;
    }

    public List<Ingredient> method_8117() {
        return ingredients;
    }
}
