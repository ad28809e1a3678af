/*
 * Use case that forwards one suspending query to the local user store and yields its Boolean.
 */
package app.userprefs;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import wheel.api.LocalUserStore;

public final class OfflinePaymentCheck {
    private final LocalUserStore localUserRepository;

    public OfflinePaymentCheck(LocalUserStore localUserRepository) {
        Intrinsics.checkNotNullParameter(localUserRepository, "localUserRepository");
        this.localUserRepository = localUserRepository;
    }

    /**
     * The continuation passes straight through, so the result is the store's own: a Boolean or the
     * coroutine suspension marker.
     */
    public final Object invoke(Continuation<? super Boolean> continuation) {
        return this.localUserRepository.isLastCallOfflinePlayment(continuation);
    }
}
