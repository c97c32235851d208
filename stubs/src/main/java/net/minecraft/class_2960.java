// Stand-in for the game's identifier, "namespace:path"; an id without a namespace is in minecraft.
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    /** Throws on a malformed id, as the game's constructor does. */
    public class_2960(String id) {
        // A leading ':' throws here; the game reads it as minecraft.
        int colon = id.indexOf(':');
        namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Malformed identifier: " + id);
        }
    }

    /** Gives null, rather than throwing, for a malformed id. */
    public static class_2960 method_12829(String id) {
        try {
            return new class_2960(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String namespace() {
        return namespace;
    }

    public String path() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
