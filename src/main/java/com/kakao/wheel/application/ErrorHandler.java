/*
 * Global RxJava error handler. It logs undeliverable errors as warnings and rethrows any other
 * throwable unchanged.
 */
package com.kakao.wheel.application;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

final class ErrorHandler<T> implements Consumer<Throwable> {
    public static final ErrorHandler INSTANCE = new ErrorHandler();

    ErrorHandler() {
    }

    @Override
    public final void accept(Throwable throwable) {
        // RxJava raises UndeliverableException when an error arrives after a stream can no longer
        // receive it. Those errors are only logged.
        if (throwable instanceof UndeliverableException) {
            Timber.w(throwable);
        } else {
            Intrinsics.checkNotNullExpressionValue(throwable, "t");
            // The call always throws. The throw keyword only satisfies the compiler, and a checked
            // exception passes through without being wrapped.
            throw ErrorHandler.<RuntimeException>sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
