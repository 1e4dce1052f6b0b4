// Stand-in for NeoForge 21.1 (event bus): listeners by event type (and supertypes) in priority order; a cancelled
// event skips listeners without receiveCanceled. addListener(Consumer) learns its type by trying each posted event.
package net.neoforged.bus;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> consumer) {
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, null, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(priority, receiveCanceled, eventType, (Consumer<Event>) consumer));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public <T extends Event> T post(T event) {
        for (Listener l : listeners) {
            if (event instanceof ICancellableEvent c && c.isCanceled() && !l.receiveCanceled) {
                continue;
            }
            if (l.type != null) {
                if (l.type.isInstance(event)) {
                    l.consumer.accept(event);
                }
                continue;
            }
            try {
                l.consumer.accept(event);
            } catch (ClassCastException e) {
                // thrown by the listener's own cast (its frame is hidden) when the event is not of its type
                if (!e.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) {
                    throw e;
                }
            }
        }
        return event;
    }
}
