package event;

import util.Checks;

/**
 * Immutable pair of a type token and a payload; both go through Checks.checkNotNull on
 * construction.
 */
public class Event {

  private final Class type;
  private final Object payload;

  public Event(Class<Object> type, Object payload) {
    this.type = Checks.checkNotNull(type);
    this.payload = Checks.checkNotNull(payload);
  }

  public Object getPayload() {
    return payload;
  }

  public Class<Object> getType() {
    return type;
  }

  @Override
  public String toString() {
    return String.format("Event{type: %s, payload: %s}", type, payload);
  }
}
