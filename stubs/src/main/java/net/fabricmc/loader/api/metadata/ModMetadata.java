// Stand-in for Fabric Loader's mod metadata, reduced to the mod id.
package net.fabricmc.loader.api.metadata;

public interface ModMetadata {
    String getId();
}
