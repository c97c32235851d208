// Stand-in for Fabric Loader: the mods the host loaded.
package net.fabricmc.loader.api;

import java.util.Collection;
import java.util.List;

public final class FabricLoader {
    private static FabricLoader instance;

    private final List<ModContainer> mods;

    /** The loader made last is the running one. */
    public FabricLoader(List<ModContainer> mods) {
        this.mods = List.copyOf(mods);
        instance = this;
    }

    public static FabricLoader getInstance() {
        // Null before construction, unlike Fabric.
        return instance;
    }

    public Collection<ModContainer> getAllMods() {
        return mods;
    }
}
