// Stand-in for the game's entity type; the entity type registry gives its id.
package net.minecraft;

public final class class_1299<T> {
    private class_2960 id() {
        return class_7923.field_41177.method_10221(this);
    }

    /** The entity's loot table, "namespace:entities/path". */
    public class_2960 method_16351() {
        return new class_2960(id().namespace() + ":entities/" + id().path());
    }

    /** The entity's name, translated from "entity.namespace.path". */
    public class_2561 method_5897() {
        return class_2561.method_43471("entity." + id().namespace() + "." + id().path());
    }
}
