/*
 * Coroutine dispatcher that sends each task to DefaultScheduler.INSTANCE tagged with
 * Tasks.BlockingContext, so the scheduler treats it as blocking work. It is a stateless singleton
 * reached through INSTANCE. dispatch and dispatchYield differ only in the final flag they pass to
 * the scheduler.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

// Hands every task to the shared scheduler as a blocking task.
final class BlockingDispatcher extends CoroutineDispatcher {
    public static final BlockingDispatcher INSTANCE = new BlockingDispatcher();

    private BlockingDispatcher() {
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    public void dispatch(CoroutineContext context, Runnable runnable) {
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(runnable, Tasks.BlockingContext, false);
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    public void dispatchYield(CoroutineContext context, Runnable runnable) {
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(runnable, Tasks.BlockingContext, true);
    }

    @Override // kotlinx.coroutines.CoroutineDispatcher
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        // A request at or above Tasks.MAX_POOL_SIZE gets this dispatcher itself, with no extra
        // wrapper. Smaller requests get the base class's limited view of it.
        return parallelism >= Tasks.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism);
    }
}
