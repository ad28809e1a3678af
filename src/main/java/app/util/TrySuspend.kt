package app.util

import kotlinx.coroutines.CancellationException
import timber.log.Timber

/** Runs a map action; a failure is logged and dropped, cancellation keeps propagating. */
suspend fun trySuspend(block: suspend () -> Unit) {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Timber.w(e)
    }
}
