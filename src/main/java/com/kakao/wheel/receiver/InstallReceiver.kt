/*
 * Handles the Play Store install-referrer broadcast. It first fetches an access token and, when
 * one exists, sets it as the analytics logger cookie. Then it splits the referrer into parameters,
 * reads utm_source and utm_medium, logs a referral event and passes the referral to the
 * install-referral use case. The work runs in an injected coroutine scope launched from onReceive,
 * and handleReferrer runs only after the token call succeeds.
 */
package com.kakao.wheel.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.annotation.StringRes
import app.account.AccessTokenUseCase
import app.analytics.logClose
import app.analytics.logEvent
import app.analytics.logOpen
import app.analytics.setLoggerCookie
import app.core.CrashlyticsManager
import app.ui.state.checkErrorOr
import app.model3.InstallRefInfo
import app.resources.StringResourceIds
import app.user.SetInstallReferralUseCase
import com.kakao.wheel.application.WheelApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class InstallReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Koin resolves these lazily, on first use inside onReceive or in the coroutines it launches.
     */
    private val identityTokenUseCase: SetInstallReferralUseCase by inject()
    private val accessTokenUseCase: AccessTokenUseCase by inject()
    private val scope: CoroutineScope by inject()
    private val logger: CrashlyticsManager by inject()

    /**
     * Returns the text after the first parameter that starts with key. For example, key
     * "utm_source=" on ["utm_source=app", "utm_medium=x"] gives "app". It returns null when params
     * is null or empty, when key is empty, or when nothing matches.
     */
    private fun findParamValue(params: Array<String>?, key: String): String? {
        if (params != null && params.isNotEmpty() && TextUtils.isEmpty(key).not()) {
            for (s in params) {
                if (s.startsWith(key)) {
                    return s.substring(key.length)
                }
            }
        }
        return null
    }

    private fun getStringResource(@StringRes stringId: Int) = WheelApplication.context.getString(stringId)

    private fun handleReferrer(referrer: String) {
        // Splitting "utm_source=a&utm_medium=b&" leaves a trailing empty string, which
        // dropLastWhile removes.
        val params = referrer.split("&".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()

        val appName = findParamValue(params, "utm_source=")
        var inflowRoute = findParamValue(params, "utm_medium=")

        logOpen()
        // logClose below runs as soon as this coroutine is launched, not after its body completes.
        scope.launch {
            if (!appName.isNullOrEmpty()) {
                // Only a missing medium is reported as unknown
                if (inflowRoute == null) {
                    inflowRoute = "알 수 없음"
                }
                val values = HashMap<String, String?>().apply {
                    set(
                        key = getStringResource(StringResourceIds.kin_referral_app),
                        value = appName
                    )
                    set(
                        key = getStringResource(StringResourceIds.kin_referral_ui),
                        value = inflowRoute
                    )
                }

                logEvent(
                    event = getStringResource(StringResourceIds.kin_referral),
                    attr = values
                )

                // A medium given as "utm_medium=" yields an empty string, not null, so it is
                // logged as empty but not stored.
                inflowRoute?.takeIf { it.isEmpty().not() }?.let { route ->
                    identityTokenUseCase(
                        InstallRefInfo(
                            appName = appName,
                            fromUI = route
                        )
                    )
                }
            } else {
                // With no source, the use case is called with null instead of referral info.
                identityTokenUseCase(null)
            }
        }
        logClose()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Only exceptions thrown before launch returns are caught here. Failures inside the
        // coroutine are not caught by this try.
        try {
            if (intent == null) return
            
            val action = intent.action
            if (action != null && TextUtils.equals(action, "com.android.vending.INSTALL_REFERRER")) {
                val referrer = intent.getStringExtra("referrer") ?: return
                
                logger.logEvent("InstallReceiver", "INSTALL_REFERRER : $referrer")

                scope.launch {
                    // On failure handleReferrer is skipped, so nothing is logged or stored for
                    // this broadcast.
                    accessTokenUseCase().onSuccess { token ->
                        token?.let { setLoggerCookie(it) }

                        handleReferrer(referrer)
                    }.onFailure {
                        it.checkErrorOr()
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
