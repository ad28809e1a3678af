/*
 * Non-final call message with a mutable send type. DefaultSendMessage and LocationSendMessage
 * extend it.
 */
package app.message;

import app.model3.Call;
import kotlin.jvm.internal.Intrinsics;

public class SendMessage extends CallMessage {
    private String sendType;

    /**
     * Type, call id and kind are checked for null, but sendType is not, so it can be null here and
     * in the setter.
     */
    public SendMessage(String type, String callId, Call.CallKind callKind, String sendType) {
        super(type, callId, callKind, null);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(callKind, "kind");
        this.sendType = sendType;
    }

    public final String getSendType() {
        return this.sendType;
    }

    public final void setSendType(String sendType) {
        this.sendType = sendType;
    }
}
