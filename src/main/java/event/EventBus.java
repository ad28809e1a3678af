package event;

import java.util.concurrent.Executor;

/**
 * Registers and removes subscribers per event type, optionally delivering through a given
 * executor.
 */
public interface EventBus {

  <T> void subscribe(Class<T> type, EventSubscriber subscriber);

  <T> void subscribe(Class<T> type, Executor executor, EventSubscriber subscriber);

  <T> void unsubscribe(Class<T> type, EventSubscriber subscriber);
}
