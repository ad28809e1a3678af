/*
 * Typed message with nothing but its non-null type.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;

public final class PlainMessage extends TypedMessage {
    public PlainMessage(String type) {
        super(type, null);
        Intrinsics.checkNotNullParameter(type, "type");
    }
}
