// Stand-in for Minecraft's Registry (intermediary class_2378): values by id, in a map; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // Reused ids overwrite; the game refuses.
        registry.byId.put(id, entry);
        return entry;
    }

    public T method_10223(class_2960 id) { return byId.get(id); }

    public class_2960 method_10221(T entry) {
        return byId.entrySet().stream().filter(e -> e.getValue() == entry).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
