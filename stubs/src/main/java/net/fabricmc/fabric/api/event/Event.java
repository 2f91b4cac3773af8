// Stand-in for Fabric API's Event: listeners registered in order, reached through the invoker.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);

    /** Host: an event whose invoker is made from its listener list. */
    public static <T> Event<T> of(Function<List<T>, T> invokerFactory) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        Event<T> event = new Event<>() {
            @Override
            public void register(T listener) {
                listeners.add(listener);
            }
        };
        event.invoker = invokerFactory.apply(listeners);
        return event;
    }
}
