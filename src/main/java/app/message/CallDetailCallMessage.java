/*
 * Call message that carries a CallDetail alongside the type, call id and kind inherited from
 * CallMessage. All four values are checked for null at construction.
 */
package app.message;

import app.model3.Call;
import app.model3.CallDetail;
import kotlin.jvm.internal.Intrinsics;

public final class CallDetailCallMessage extends CallMessage {
    private CallDetail callDetail;

    public CallDetailCallMessage(String type, String callId, Call.CallKind callKind, CallDetail callDetail) {
        super(type, callId, callKind, null);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(callKind, "kind");
        Intrinsics.checkNotNullParameter(callDetail, "callDetail");
        this.callDetail = callDetail;
    }

    public final CallDetail getCallDetail() {
        return this.callDetail;
    }

    /**
     * The setter rejects null, so getCallDetail never returns null.
     */
    public final void setCallDetail(CallDetail callDetail) {
        Intrinsics.checkNotNullParameter(callDetail, "<set-?>");
        this.callDetail = callDetail;
    }
}
