/*
 * Typed message for a push with a title, message text, URI and user id.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;

public final class PushMessage extends TypedMessage {
    private String pushMessageString;
    private String title;
    private String uri;
    private String userId;

    /**
     * Title and pushMessageString must be non-null, and their setters reject null as well. The URI
     * and user id are unchecked, so they may be null at construction and through setUri and
     * setUserId.
     */
    public PushMessage(String type, String title, String pushMessageString, String uri, String userId) {
        super(type, null);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(pushMessageString, "pushMessageString");
        this.title = title;
        this.pushMessageString = pushMessageString;
        this.uri = uri;
        this.userId = userId;
    }

    public final String getPushMessageString() {
        return this.pushMessageString;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUri() {
        return this.uri;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setPushMessageString(String pushMessageString) {
        Intrinsics.checkNotNullParameter(pushMessageString, "<set-?>");
        this.pushMessageString = pushMessageString;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setUri(String uri) {
        this.uri = uri;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
