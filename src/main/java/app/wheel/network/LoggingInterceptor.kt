/*
 * Records each outgoing request's HTTP method and the returned status code as events under the
 * configured tag.
 */
package app.wheel.network

import app.core.CrashlyticsManager
import okhttp3.Interceptor
import okhttp3.Response

internal class LoggingInterceptor(
    private val tag: String,
    private val crashlyticsManager: CrashlyticsManager,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        crashlyticsManager.logEvent(tag, "--> ${request.method}")

        // If proceed throws, no response event is logged and the exception propagates to the
        // caller.
        val response = chain.proceed(request)

        crashlyticsManager.logEvent(tag, "<-- ${response.code}")

        return response
    }
}
