// Stand-in for the client's connection to a world: its recipe manager and registries.
package net.minecraft;

public final class NetworkHandler {
    private final RecipeManager recipeManager;
    private final RegistryManager registryManager = new RegistryManager();

    public NetworkHandler(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    public RecipeManager method_2877() {
        return recipeManager;
    }

    public RegistryManager method_29091() {
        return registryManager;
    }
}
