// Stand-in for the world's registries, which a recipe takes to make its result; nothing is read from it.
package net.minecraft;

public final class RegistryManager {
}
