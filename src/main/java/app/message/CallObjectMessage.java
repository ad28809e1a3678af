/*
 * Call message that carries a full Call object. All constructor arguments are checked for null.
 */
package app.message;

import app.model3.Call;
import kotlin.jvm.internal.Intrinsics;

public final class CallObjectMessage extends CallMessage {
    private Call call;

    public CallObjectMessage(String type, String callId, Call.CallKind callKind, Call call) {
        super(type, callId, callKind, null);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(callKind, "kind");
        Intrinsics.checkNotNullParameter(call, "call");
        this.call = call;
    }

    public final Call getCall() {
        return this.call;
    }

    /**
     * The setter rejects null, keeping call non-null for the message's whole lifetime.
     */
    public final void setCall(Call call) {
        Intrinsics.checkNotNullParameter(call, "<set-?>");
        this.call = call;
    }
}
