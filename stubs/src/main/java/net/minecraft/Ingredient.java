// Stand-in for a recipe ingredient: the stacks it accepts.
package net.minecraft;

public final class Ingredient {
    private final class_1799[] stacks;

    public Ingredient(class_1799[] stacks) {
        this.stacks = stacks;
    }

    public class_1799[] method_8105() {
        return stacks;
    }
}
