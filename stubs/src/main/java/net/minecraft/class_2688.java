// Stand-in for Minecraft 1.20.1's State (class_2688): an owner and its property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> values;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    /** Host: the same owner with other property values. */
    protected abstract S withValues(Map<class_2769<?>, Comparable<?>> values);

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        // Any value is taken and a new state built each call; the game rejects disallowed values
        // and returns shared precomputed states.
        Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return withValues(changed);
    }

    @Override
    public String toString() {
        return owner + (values.isEmpty() ? "" : values.toString());
    }
}
