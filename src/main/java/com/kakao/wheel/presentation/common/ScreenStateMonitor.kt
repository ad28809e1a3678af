/*
 * Decides whether the app counts as backgrounded by combining screen power, BaseActivity's
 * visibility flags and the keyguard state. BGstatus is recomputed on every read, and
 * isOnBackground reduces it to a boolean. The two mutable flags are global state for other code.
 */
package com.kakao.wheel.presentation.common

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import app.ui.state.applicationContext

//스크린 의 온 오프 나 app 의 포그라운드 상태 판별에 사용.
object ScreenStateMonitor {

    var fromBackground = false

    var isShowCallCaneledDialog = false
        set(value) {
            field = value
        }

    /**
     * Checks run in order: screen off, app invisible, push popup (reported as SCREEN_OFF), then a
     * locked keyguard counts as background. Example: screen on, app visible, device locked gives
     * APP_ON_BG.
     */
    val BGstatus: ScreenState
        get() {
            val ctx: Context = applicationContext
            val pm = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
            val km = ctx.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (!pm.isScreenOn) {
                return ScreenState.SCREEN_OFF
            }
            if (!BaseActivity.isVisible) {
                return ScreenState.APP_ON_BG
            }

            if (BaseActivity.isPushPopupActivity) return ScreenState.SCREEN_OFF

            return if (km.inKeyguardRestrictedInputMode()) ScreenState.APP_ON_BG else ScreenState.APP_ON_FG
        }

    /**
     * Only APP_ON_FG counts as foreground.
     */
    val isOnBackground get() = when (BGstatus) {
        ScreenState.SCREEN_OFF, ScreenState.APP_ON_BG -> true
        else -> false
    }

    enum class ScreenState {
        SCREEN_OFF,
        APP_ON_BG,
        APP_ON_FG
    }

}
