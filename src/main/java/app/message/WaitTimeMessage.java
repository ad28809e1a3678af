/*
 * Call message carrying a java.time.Duration wait time alongside the call's type, id and kind.
 */
package app.message;

import app.model3.Call;
import kotlin.jvm.internal.Intrinsics;

import java.time.Duration;

public final class WaitTimeMessage extends CallMessage {
    private Duration waitTime;

    public WaitTimeMessage(String type, String callId, Call.CallKind callKind, Duration waitTime) {
        super(type, callId, callKind, null);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(callKind, "kind");
        Intrinsics.checkNotNullParameter(waitTime, "waitTime");
        this.waitTime = waitTime;
    }

    public final Duration getWaitTime() {
        return this.waitTime;
    }

    /**
     * The setter rejects null, so getWaitTime never returns null.
     */
    public final void setWaitTime(Duration waitTime) {
        Intrinsics.checkNotNullParameter(waitTime, "<set-?>");
        this.waitTime = waitTime;
    }
}
