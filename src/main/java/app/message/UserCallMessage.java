/*
 * Immutable typed message with a call id, a user id, origin and root call ids, and content.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;

public final class UserCallMessage extends TypedMessage {
    private final String callId;
    private final String content;
    private final String originCallId;
    private final String rootCallId;
    private final String userId;

    /**
     * Only the type is checked for null. The type is the fifth argument, and most of the others
     * are Strings, so a wrong argument order compiles silently.
     */
    public UserCallMessage(String callId, String userId, String originCallId, String rootCallId, String type, String content) {
        super(type, null);
        Intrinsics.checkNotNullParameter(type, "type");
        this.callId = callId;
        this.userId = userId;
        this.originCallId = originCallId;
        this.rootCallId = rootCallId;
        this.content = content;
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

    public final String getUserId() {
        return this.userId;
    }
}
