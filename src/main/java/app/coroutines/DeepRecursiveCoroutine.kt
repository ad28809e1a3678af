/*
 * Runs a recursive suspend function on continuations kept on the heap rather than on the call
 * stack. callRecursive stores the argument and the caller's continuation, then suspends.
 * runCallLoop then either starts the block with that argument or hands a finished result to the
 * waiting continuation. The fields block, value, continuation and result are state shared by these
 * steps, and result holds the uninitialized sentinel while a call is still waiting to start. The
 * loop ends once resumeWith on this object clears continuation.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@Suppress("UNCHECKED_CAST")
internal class DeepRecursiveCoroutine<T, R>(
    private var block: suspend DeepRecursiveScope<*, *>.(Any?) -> Any?,
    private var value: Any?
) : DeepRecursiveScope<T, R>(null), Continuation<R> {
    // continuation to resume next; null once the top-level call has completed
    private var continuation: Continuation<Any?>? = this as Continuation<Any?>

    /**
     * While this holds the sentinel, runCallLoop starts the block instead of resuming a
     * continuation.
     */
    private var result: Result<Any?> = uninitialized

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    /**
     * The first block is started with this object as its continuation, so this receives the
     * outermost result and clears continuation to stop the loop.
     */
    override fun resumeWith(result: Result<R>) {
        this.continuation = null  // we are done
        this.result = result
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun callRecursive(value: T): R {
        // The block is not called here, which keeps the stack shallow: runCallLoop makes the call
        // from its own frame on its next pass.
        return suspendCoroutineUninterceptedOrReturn { cont ->
            this.continuation = cont as Continuation<Any?>
            this.value = value
            COROUTINE_SUSPENDED
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <U, S> callRecursive(function: DeepRecursiveFunction<U, S>, value: U): S {
        return suspendCoroutineUninterceptedOrReturn { cont ->
            val block = function.block as suspend DeepRecursiveScope<*, *>.(Any?) -> Any?
            val currentBlock = this.block
            // Blocks are compared by identity. If A calls itself, block stays A. If A calls B,
            // block becomes B, and a wrapper puts A back once B returns.
            if (block !== currentBlock) {
                this.block = block
                // restores the calling block once the other function returns
                this.continuation = createContinuation(currentBlock, cont as Continuation<Any?>)
            } else {
                this.continuation = cont as Continuation<Any?>
            }
            this.value = value
            COROUTINE_SUSPENDED
        }
    }

    private fun createContinuation(
        block: suspend DeepRecursiveScope<*, *>.(Any?) -> Any?,
        continuation: Continuation<Any?>
    ): Continuation<Any?> = object : Continuation<Any?> {
        override val context: CoroutineContext = EmptyCoroutineContext

        // The caller's block and continuation are restored before the result is stored, so the
        // next pass resumes the caller under its own function.
        override fun resumeWith(result: Result<Any?>) {
            this@DeepRecursiveCoroutine.block = block
            this@DeepRecursiveCoroutine.continuation = continuation
            this@DeepRecursiveCoroutine.result = result
        }
    }

    /**
     * Iteratively runs [block] with the given [value],
     * recursively following the invocations of [callRecursive] until the original function completes.
     */

    fun runCallLoop(): R {
        while (true) {
            val result = this.result
            val continuation = this.continuation
            if (continuation === null) {
                // the top-level call has completed
                return (result as Result<R>).getOrThrow()
            }
            if (uninitialized == result) {
                // a call is pending: run the block with the current value
                val newValue = try {
                    // Returns COROUTINE_SUSPENDED when the block made a nested callRecursive,
                    // which leaves a new continuation and value for the next pass. Otherwise it
                    // returns the block's return value.
                    block.startCoroutineUninterceptedOrReturn(this, value, continuation)
                } catch (e: Throwable) {
                    // The exception goes to the waiting continuation, so it is raised in the
                    // caller's callRecursive, or by getOrThrow at the top level.
                    continuation.resumeWith(Result.failure(e))
                    continue
                }
                if (newValue !== COROUTINE_SUSPENDED) {
                    continuation.resumeWith(Result.success(newValue))
                }
            } else {
                // denotes "return" from callRecursive
                this.result = uninitialized
                // Result was reset to the sentinel first because resuming runs caller code, which
                // may make another callRecursive whose start must not see this stale value.
                continuation.resumeWith(result)
            }
        }
    }
}

// treated as "not yet initialized" result, but non-null
private val uninitialized = Result.success<Any?>(CoroutineSentinel.Uninitialized)
