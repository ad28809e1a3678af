package app.userprefs;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import wheel.api.LocalUserStore;

public final class PromotionSplashCheck {
    private final LocalUserStore repository;

    public PromotionSplashCheck(LocalUserStore repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    /**
     * Any Throwable from getPromotionSplashDue, errors included, is captured as a failed Result
     * instead of propagating to the caller.
     */
    public final Object invoke_d1pmJ48() {
        try {
            Result.Companion companion = Result.Companion;
            return Result.constructor_impl(this.repository.getPromotionSplashDue());
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            return Result.constructor_impl(ResultKt.createFailure(th));
        }
    }
}
