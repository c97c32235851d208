// Stand-in for a loaded recipe entry; comp_1933 is its recipe.
package net.minecraft;

public record RecipeEntry(Recipe comp_1933) {
}
