/*
 * Reacts to service state changes by handling only LoginState.SDK_LOGGED_OUT. For that state it
 * records a Crashlytics event and then logs the Kakao SDK user out. All other states are ignored.
 */
package app.service.state

import app.api.error.LoginState
import app.core.CrashlyticsManager
import app.service.ServiceState
import com.kakao.sdk.user.UserApiClient

class ServiceStateLogger(private val crashlyticsManager: CrashlyticsManager) : ServiceStateListener {
    override fun onServiceStateChanged(newState: ServiceState) {
        val state = newState.state

        when (state) {
            LoginState.SDK_LOGGED_OUT -> {
                crashlyticsManager.logEvent(LOG_TAG, "logout")
                // The logout finishes asynchronously, so a logged error may arrive after this
                // method has returned.
                UserApiClient.instance.logout { e ->
                    if (e != null) {
                        crashlyticsManager.logEvent(
                            LOG_TAG,
                            "clear session error : $e"
                        )
                    }
                }
            }
            else -> {
            }
        }
    }

    companion object {
        private val LOG_TAG = "SDK_LOGGED_OUT"
    }
}
