package app.wheel.network

import app.auth.TokenManager
import app.core.CrashlyticsManager
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Wraps each call in a RetryingCall, which refreshes the token and sends the call again once when
 * the server refuses it. Requests marked DeviceRegistrationRequest are not sent again.
 */
class AuthCallAdapterFactory(
    private val tokenManager: TokenManager,
    private val crashlyticsManager: CrashlyticsManager,
) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as java.lang.reflect.ParameterizedType)
        val retry = annotations.none { it is DeviceRegistrationRequest }
        return object : CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = responseType

            override fun adapt(call: Call<Any>): Call<Any> =
                RetryingCall(call, tokenManager, AtomicBoolean(retry), crashlyticsManager)
        }
    }
}
