/*
 * Typed message for a notification with a title, a message body and an optional URI.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationMessage extends TypedMessage {
    private String message;
    private String title;
    private String uri;

    /**
     * Title and message must be non-null, and the setters keep them that way. The URI may be null,
     * both here and in setUri.
     */
    public NotificationMessage(String type, String title, String message, String uri) {
        super(type, null);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = title;
        this.message = message;
        this.uri = uri;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUri() {
        return this.uri;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setUri(String uri) {
        this.uri = uri;
    }
}
