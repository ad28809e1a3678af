package app.message;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Root of every message type. type is set once and never changes.
 */
public abstract class TypedMessage {
    private final String type;

    private TypedMessage(String type) {
        this.type = type;
    }

    // The marker only tells this constructor apart from the private one.
    public TypedMessage(String type, DefaultConstructorMarker marker) {
        this(type);
    }

    public final String getType() {
        return this.type;
    }
}
