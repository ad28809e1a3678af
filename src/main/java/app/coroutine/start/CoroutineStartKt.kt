@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes this already created coroutine cancellably; if that throws, [completion] is resumed
 * with the exception and the exception is rethrown.
 */
internal fun Continuation<Unit>.startCoroutineCancellable(
    completion: Continuation<*>
) {
    try {
        // Resuming through the interceptor runs the body on its dispatcher, not on the calling
        // thread.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

/**
 * Starts the coroutine cancellably; if starting throws, [completion] is resumed
 * with the exception and the exception is rethrown.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) = try {
    // The coroutine is built without dispatch, wrapped by its interceptor, then started
    // cancellably. onCancellation is handed to that resume.
    createCoroutineUnintercepted(receiver, completion)
        .intercepted()
        .resumeCancellableWith(Result.success(Unit), onCancellation)
} catch (e: Throwable) {
    completion.resumeWithException(e)
}

/**
 * Starts the coroutine cancellably; if starting throws, [completion] is resumed
 * with the exception and the exception is rethrown.
 */
internal fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) =
    try {
        createCoroutineUnintercepted(completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }

/**
 * Fails completion and still rethrows, so both the completion and the starter see the error. The
 * Nothing return lets the catch branches fit any result type.
 */
private fun <T> Continuation<T>.resumeWithException(exception: Throwable): Nothing {
    resumeWith(Result.failure(exception))
    throw exception
}
