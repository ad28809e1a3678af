/*
 * SendMessage with no fields of its own. It repeats the null checks on type, callId and kind, and
 * leaves sendType nullable.
 */
package app.message;

import app.model3.Call;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultSendMessage extends SendMessage {
    public DefaultSendMessage(String type, String callId, Call.CallKind callKind, String sendType) {
        super(type, callId, callKind, sendType);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(callKind, "kind");
    }
}
