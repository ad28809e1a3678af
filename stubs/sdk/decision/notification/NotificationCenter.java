// Stand-in (stubs/sdk) for the A/B SDK's notification center that the tree's copy (app/abtest
// TiaraAbClient, app/config3) registers handlers with and posts decisions and config updates to.
package decision.notification;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NotificationCenter {
    private final Map<Integer, Map.Entry<Class<?>, NotificationHandler>> handlers = new LinkedHashMap<>();
    private int nextId = 1;

    /** Returns the id the handler is registered under. */
    public synchronized int addNotificationHandler$core_api(Class<?> eventClass, NotificationHandler handler) {
        int id = nextId++;
        handlers.put(id, Map.entry(eventClass, handler));
        return id;
    }

    /** Hands the event to every handler registered for its class, in registration order. */
    @SuppressWarnings("unchecked")
    public void notify(Object event) {
        Object[] entries;
        synchronized (this) {
            entries = handlers.values().toArray();
        }
        for (Object o : entries) {
            Map.Entry<Class<?>, NotificationHandler> entry = (Map.Entry<Class<?>, NotificationHandler>) o;
            if (entry.getKey().isInstance(event)) entry.getValue().handle(event);
        }
    }
}
