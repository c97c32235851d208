// Stand-in for the game's registry: it holds what was registered, by id, in registration order.
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class Registry<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    /** The first value registered under an id keeps it. */
    public T register(class_2960 id, T value) {
        // A duplicate id keeps the first here; the game throws.
        T kept = byId.putIfAbsent(id, value);
        if (kept != null) return kept;
        ids.put(value, id);
        return value;
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
