// Stand-in for the client's recipe manager; only smelting recipes are stood in for.
package net.minecraft;

import java.util.List;

public final class RecipeManager {
    private final List<RecipeEntry> smelting;

    public RecipeManager(List<RecipeEntry> smelting) {
        this.smelting = smelting;
    }

    public List<RecipeEntry> method_30027(class_3956 type) {
        return type == class_3956.field_17546 ? smelting : List.of();
    }
}
