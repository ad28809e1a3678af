/*
 * Builds each header interceptor from one shared factory that pairs a header name with a value
 * supplier. The suppliers draw on three Koin-injected objects and on device fields.
 */
package app.wheel.network

import android.os.Build
import app.auth.TokenManager
import app.config.AppConfig
import app.device.DeviceIdentity
import app.session.UserPreferences
import okhttp3.Interceptor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The interceptors that put the app's headers (WheelApi.HEADER_*) on every request. Values are
 * read when the request is sent; a header with no value is left out.
 */
object RequestInterceptors : KoinComponent {
    /**
     * Resolved lazily on first use, so Koin must be started before the first request runs a
     * supplier that reads them.
     */
    private val config: AppConfig by inject()
    private val tokenManager: TokenManager by inject()
    private val preferences: UserPreferences by inject()

    /**
     * The builder's header call replaces any value the request already has under that name; an
     * empty string is treated like null, and the request goes on unchanged.
     */
    private fun header(name: String, value: () -> String?) = Interceptor { chain ->
        val headerValue = value()
        val request = chain.request()
        chain.proceed(
            if (headerValue.isNullOrEmpty()) request
            else request.newBuilder().header(name, headerValue).build()
        )
    }

    /**
     * Example: applicationId a.b, versionName 1.0, release 13 and model M1 give a.b/1.0 (Android
     * 13; M1).
     */
    @JvmStatic
    val USER_AGENT_INTERCEPTOR: Interceptor = header(WheelApi.HEADER_USER_AGENT) {
        "${config.applicationId}/${config.versionName} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    @JvmStatic
    val AUTH_TOKEN_INTERCEPTOR: Interceptor = header(WheelApi.HEADER_AUTH_TOKEN) {
        tokenManager.getCurrentToken()?.accessToken
    }

    @JvmStatic
    val USER_ID_INTERCEPTOR: Interceptor = header(WheelApi.HEADER_USERID) { preferences.userId }

    @JvmStatic
    val DUID_INTERCEPTOR: Interceptor = header(WheelApi.HEADER_DUID) {
        DeviceIdentity.INSTANCE.deviceIdentity
    }

    @JvmStatic
    val ADID_INTERCEPTOR: Interceptor = header(WheelApi.HEADER_ADID) { preferences.adid }

    @JvmStatic
    val IS_AD_TRACKING_ENABLE_INTERCEPTOR: Interceptor = header(WheelApi.HEADER_ADID_DISABLED) {
        preferences.isLimitAdTrackingEnabled.toString()
    }
}
