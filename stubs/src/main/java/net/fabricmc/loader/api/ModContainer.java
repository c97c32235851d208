// Stand-in for Fabric Loader's mod container: a mod's id and the folder its resources sit in.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public final class ModContainer {
    private final ModMetadata metadata;
    private final Path root;

    public ModContainer(String id, Path root) {
        this.metadata = () -> id;
        this.root = root;
    }

    public ModMetadata getMetadata() {
        return metadata;
    }

    /** A file or folder of the mod, when it has one. */
    public Optional<Path> findPath(String file) {
        Path path = root.resolve(file);
        return Files.exists(path) ? Optional.of(path) : Optional.empty();
    }
}
