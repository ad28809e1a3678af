/*
 * Abstract base for messages tied to one call. It adds a call id and a call kind to the type held
 * by TypedMessage. Both fields are final.
 */
package app.message;

import app.model3.Call;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CallMessage extends TypedMessage {
    private final String callId;
    private final Call.CallKind callKind;

    /**
     * No null checks are done here. The subclass constructors check callId and kind after this
     * constructor runs.
     */
    private CallMessage(String type, String callId, Call.CallKind callKind) {
        super(type, null);
        this.callId = callId;
        this.callKind = callKind;
    }

    // The marker only tells this constructor apart from the private one.
    public CallMessage(String type, String callId, Call.CallKind callKind, DefaultConstructorMarker marker) {
        this(type, callId, callKind);
    }

    public final String getCallId() {
        return this.callId;
    }

    public final Call.CallKind getCallKind() {
        return this.callKind;
    }
}
