/*
 * Wraps Firebase lookups of the installation ID and the messaging token in three forms: callback,
 * suspending and blocking. Token fetches and token deletes all go through one shared
 * SerialExecutor, so only one such Firebase request runs at a time. Each request's completion
 * listener calls scheduleNext to start the next queued request. Installation-ID lookups skip that
 * queue and use a new single-thread executor for each call.
 */
package push.token

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import java.util.LinkedList
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object FirebaseTokens {

    /**
     * Suspends until getIdAsync calls back, and resumes with null when the Firebase task did not
     * succeed.
     */
    internal suspend fun awaitId(): String? = suspendCoroutine { continuation ->
        getIdAsync {
            continuation.resume(it)
        }
    }

    fun getIdAsync(callback: (String?) -> Unit) {
        // The listener runs on this executor's thread. Shutting the executor down after delivery
        // lets that thread end.
        val executor = Executors.newSingleThreadExecutor()

        FirebaseInstallations.getInstance().id
            .addOnCompleteListener(executor) { task ->
                deliverResult(task, callback)
                executor.shutdown()
            }
    }

    /**
     * runBlocking holds the calling thread until the ID callback has fired.
     */
    fun getIdSync(): String? = runBlocking { awaitId() }

    private fun fetchToken(callback: (String?) -> Unit) {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                serialExecutor.scheduleNext()
                deliverResult(task, callback)
            }
    }

    private fun deliverResult(task: Task<String>, callback: (String?) -> Unit) {
        if (task.isSuccessful) callback(task.result)
        else callback(null)
    }

    internal suspend fun awaitToken(): String? = suspendCoroutine { continuation ->
        getTokenAsync {
            continuation.resume(it)
        }
    }

    /**
     * Waits in the queue behind any pending token fetch, and resumes with true only if Firebase
     * reports that the delete succeeded.
     */
    suspend fun deleteToken(): Boolean =
        suspendCancellableCoroutine { continuation ->
            serialExecutor.execute(DeleteTokenTask(continuation))
        }

    /**
     * Only enqueues the request. fetchToken runs on the worker once every earlier queued request
     * has completed.
     */
    fun getTokenAsync(callback: (String?) -> Unit) =
        serialExecutor.execute { fetchToken(callback) }

    internal val serialExecutor = SerialExecutor()

    fun getTokenSync(): String? = runBlocking { awaitToken() }

    // Runs queued commands one at a time; the next one starts only when scheduleNext is called.
    class SerialExecutor : Executor {
        private val worker = Executors.newSingleThreadExecutor()
        private val queue = LinkedList<Runnable>()
        /**
         * Non-null from the time a command is handed to the worker until its completion listener
         * calls scheduleNext.
         */
        var active: Runnable? = null

        @Synchronized
        override fun execute(command: Runnable) {
            queue.offer(command)
            // If a request is in flight, the new command waits until the running one calls
            // scheduleNext.
            if (active == null) {
                scheduleNext()
            }
        }

        @Synchronized
        fun scheduleNext() {
            // On an empty queue poll returns null, which marks the executor idle so the next
            // execute starts its command at once.
            val next = queue.poll()
            active = next
            if (next != null) {
                worker.execute(next)
            }
        }
    }

    private class DeleteTokenTask(private val continuation: CancellableContinuation<Boolean>) :
        Runnable {
        private class DeleteTokenListener(private val continuation: CancellableContinuation<Boolean>) :
            OnCompleteListener<Void> {
            override fun onComplete(task: Task<Void>) {
                // Frees the queue before resuming the caller, just as fetchToken does.
                serialExecutor.scheduleNext()
                continuation.resume(task.isSuccessful)
            }
        }

        override fun run() {
            val task = FirebaseMessaging.getInstance().deleteToken()
            task.addOnCompleteListener(DeleteTokenListener(continuation))
        }
    }
}
