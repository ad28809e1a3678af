/*
 * Immutable event that pairs a type token with a payload; both must be non-null.
 */
package event;

import java.util.Objects;

public class Event<T> {

  private final Class<T> type;
  private final T payload;

  public Event(Class<T> type, T payload) {
    this.type = Objects.requireNonNull(type);
    // requireNonNull throws NullPointerException at construction, so getters never return null.
    this.payload = Objects.requireNonNull(payload);
  }

  public T getPayload() {
    return payload;
  }

  public Class<T> getType() {
    return type;
  }

  @Override
  public String toString() {
    return String.format("Event{type: %s, payload: %s}", type, payload);
  }
}
