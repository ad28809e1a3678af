/*
 * Wraps a Retrofit call so that a failed asynchronous response can trigger a token refresh and one
 * resend. enqueue routes results through RetryCallback, which hands successes straight to the
 * caller. On an error, RetryCallback checks two things: the shared needToRetry flag must be set
 * and the ApiException must agree. If both hold, it refreshes the token the failed request
 * carried. It then enqueues a clone of the delegate with the caller's own callback, so that resend
 * reports directly without another refresh. execute and the other members just delegate.
 */
package app.wheel.network

import app.auth.TokenManager
import app.core.CrashlyticsManager
import core.base.error.ApiException
import okio.Timeout
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("UNCHECKED_CAST")
public class RetryingCall(
    private val delegate: Call<Any>,
    private val tokenManager: TokenManager,
    private val needToRetry: AtomicBoolean,
    private val crashlyticsManager: CrashlyticsManager,
) : Call<Any> {
    /**
     * Stands between the delegate and the caller's callback, and reports the wrapper rather than
     * the inner call as the call in every callback it makes.
     */
    private class RetryCallback(
        private val callback: Callback<Any>,
        private val retryingCall: RetryingCall,
    ) : Callback<Any> {
        override fun onFailure(
            call: Call<Any>,
            t: Throwable,
        ) {
            callback.onFailure(retryingCall, t)
        }

        override fun onResponse(
            call: Call<Any>,
            response: retrofit2.Response<Any>,
        ) {
            if (response.isSuccessful) {
                callback.onResponse(retryingCall, response)
            } else {
                val apiException =
                    ApiException(response, retryingCall.needToRetry.get())
                if (retryingCall.needToRetry.get() && apiException.needToRetry()) {
                    retryingCall.crashlyticsManager.logEvent(
                        "SDK_LOGGED_OUT",
                        "token refresh(needToRetry.get() && apiException.needToRetry())"
                    )
                    // Refresh the token that the failed request carried and re-send a copy of the call
                    var retried = false
                    // runBlocking holds the thread delivering the callback until the suspending
                    // refresh finishes, so whether to return is known before falling through.
                    runBlocking {
                        val beforeToken = response.raw().request.header("X-WHEEL-AUTHTOKEN")
                        val refreshResult = retryingCall.tokenManager.refresh(beforeToken)
                        retryingCall.crashlyticsManager.logEvent(
                            "SDK_LOGGED_OUT",
                            "token refresh - $refreshResult"
                        )
                        if (refreshResult is TokenManager.RefreshResult.Success) {
                            Timber.tag("NetworkCallRetryAdapterFactory")
                                .d("[주시] Wheel refresh")
                            // Cleared before resending; because the flag object is shared, this
                            // also stops refresh attempts in any other call given the same
                            // AtomicBoolean.
                            retryingCall.needToRetry.set(false)
                            retryingCall.clone().enqueue(callback)
                            retryingCall.crashlyticsManager.logException(
                                Exception(
                                    "retrofit call retry by token refresh"
                                )
                            )
                            retried = true
                        }
                    }
                    // Without a successful refresh, the error falls through to the normal
                    // reporting below.
                    if (retried) return
                }
                retryingCall.crashlyticsManager.logEvent(
                    "SDK_LOGGED_OUT",
                    "api exception - ${apiException.code()}"
                )
                // When retrying is switched off, the error is reported as a successful response
                // with a null body instead of a failure.
                if (retryingCall.needToRetry.get().not()) {
                    retryingCall.crashlyticsManager.logEvent("SDK_LOGGED_OUT", "no retry")
                    callback.onResponse(retryingCall, Response.success(null))
                    return
                }
                callback.onFailure(retryingCall, apiException)
            }
        }
    }

    /**
     * Clones the inner call, not this wrapper, so the copy has no retry handling.
     */
    override fun clone(): Call<Any> {
        return delegate.clone()
    }

    override fun cancel() = delegate.cancel()

    override fun enqueue(callback: Callback<Any>) {
        delegate.enqueue(RetryCallback(callback, this))
    }

    override fun execute(): Response<Any> {
        return delegate.execute()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }
}
