/*
 * Typed message carrying a call id and some content. Only the type must be non-null; callId and
 * content may be null, and neither can change after construction.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;

public final class CallContentMessage extends TypedMessage {
    private final String callId;
    private final String content;

    public CallContentMessage(String type, String callId, String content) {
        super(type, null);
        // The type is checked here, after the super call has already stored it, because Java
        // requires the super call to come first.
        Intrinsics.checkNotNullParameter(type, "type");
        this.callId = callId;
        this.content = content;
    }

    public final String getCallId() {
        return this.callId;
    }

    public final String getContent() {
        return this.content;
    }
}
