/*
 * Unchecked exception that wraps a cause, and the constructor requires that cause to be non-null.
 */
package com.kakao.wheel;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiptCaptureException extends RuntimeException {
    public ReceiptCaptureException(Throwable throwable) {
        super(throwable);
        Intrinsics.checkNotNullParameter(throwable, "throwable");
    }
}
