/*
 * Unchecked exception that wraps a cause, and the constructor rejects a null cause by throwing.
 */
package core.base.error;

import kotlin.jvm.internal.Intrinsics;

public final class InitAfterNoNetworkApiException extends RuntimeException {
    public InitAfterNoNetworkApiException(Throwable throwable) {
        super(throwable);
        Intrinsics.checkNotNullParameter(throwable, "throwable");
    }
}
