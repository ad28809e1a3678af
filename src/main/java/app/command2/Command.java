/*
 * Immutable pair of a command type and an id, exposed through CallViewModel.
 */
package app.command2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Command implements CallViewModel {
    private final String id;
    private final String type;

    public Command(String type, String id) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(id, "id");
        this.type = type;
        this.id = id;
    }
    /**
     * Kotlin default-argument bridge: if bit 0 of mask is set, "CONNECT" replaces the type
     * argument.
     */
    public /* synthetic */ Command(String type, String id, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "CONNECT" : type, id);
    }

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return this.type;
    }
}
