package event;

/**
 * Single-method sink that accepts an Event for publishing.
 */
public interface EventPublisher {
  void publish(Event event);
}
