/*
 * Call message with mutable text content. The type, call id, kind and content must all be
 * non-null.
 */
package app.message;

import app.model3.Call;
import kotlin.jvm.internal.Intrinsics;

public final class ContentCallMessage extends CallMessage {
    private String content;

    public ContentCallMessage(String type, String callId, Call.CallKind callKind, String content) {
        super(type, callId, callKind, null);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(callKind, "kind");
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    /**
     * The setter rejects null, so getContent never returns null.
     */
    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }
}
