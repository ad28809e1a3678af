/*
 * Unchecked exception that wraps a required, non-null cause passed to its constructor.
 */
package core.base.error;

import kotlin.jvm.internal.Intrinsics;

public final class InitApiException extends RuntimeException {
    public InitApiException(Throwable throwable) {
        super(throwable);
        Intrinsics.checkNotNullParameter(throwable, "throwable");
    }
}
