/*
 * Immutable typed message carrying a call id, an origin call id, a root call id, content and a
 * CallDetail. Only the type is checked for null; every other field may be null.
 */
package app.message;

import app.model3.CallDetail;
import kotlin.jvm.internal.Intrinsics;

public final class CallDetailMessage extends TypedMessage {
    private final CallDetail callDetail;
    private final String callId;
    private final String content;
    private final String originCallId;
    private final String rootCallId;

    /**
     * The type is the fourth argument here, not the first. Because most parameters are Strings,
     * swapping them still compiles.
     */
    public CallDetailMessage(String callId, String originCallId, String rootCallId, String type, String content, CallDetail callDetail) {
        super(type, null);
        Intrinsics.checkNotNullParameter(type, "type");
        this.callId = callId;
        this.originCallId = originCallId;
        this.rootCallId = rootCallId;
        this.content = content;
        this.callDetail = callDetail;
    }

    public final CallDetail getCallDetail() {
        return this.callDetail;
    }

    public final String getCallId() {
        return this.callId;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getOriginCallId() {
        return this.originCallId;
    }

    public final String getRootCallId() {
        return this.rootCallId;
    }
}
