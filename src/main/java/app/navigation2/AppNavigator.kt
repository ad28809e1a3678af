/*
 * Declares the app's navigation contract. Properties and get methods return Intents that the
 * caller starts itself. The goTo methods navigate directly, with an optional Context where the
 * signature allows one.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.model.MessageType
import app.model.VerifyType
import app.model3.Call
import app.model3.CallDetail
import app.model3.Edge
import com.kakao.wheel.domain.model.CallArgLocationItem

/**
 * A Navigator to provide an [Intent] for launching other Activity.
 */

interface AppNavigator {
    val loginActivityIntent: Intent

    val registerActivityIntent: Intent

    val serviceUnavailableActivityIntent: Intent

    val upgradeRequiredActivityIntent: Intent

    /**
     * By default the task is cleared and no Uri is passed.
     */
    fun getMainActivityIntent(clearTask: Boolean = true, uri: Uri? = null): Intent

    /**
     * The result is nullable, so callers must handle the case where no Intent is returned.
     */
    fun getCallCancelActivityIntent(context: Context): Intent?

    fun getModificationActivityIntent(verifyType: VerifyType): Intent

    /**
     * message may be null.
     */
    fun getServiceBlockedActivityIntent(message: String?): Intent

    fun getPinCodeActivityIntent(): Intent

    fun getFindLocationActivityIntent(
        messageType: MessageType,
        locationItem: CallArgLocationItem?,
        edge: Edge,
        autofocusKeyboard: Boolean,
    ): Intent

    /**
     * Origin and destination may be null, for example when only one end of the route is known.
     */
    fun goToHomeRouteActivity(withAnimation: Boolean, origin: CallArgLocationItem?, destination: CallArgLocationItem?)

    fun goToPostDispatchActivity(
        context: Context? = null,
        callDetail: CallDetail?,
    )

    /**
     * Every parameter has a default, so callers may pass only what they have, or nothing at all.
     */
    fun gotoDispatchingActivity(
        context: Context? = null,
        callDetail: CallDetail? = null,
        call: Call? = null,
    )

    /**
     * The call has no default here and must always be passed, even when it is null.
     */
    fun goToDrivingCompleteRouteActivity(context: Context? = null, call: Call?)

    fun goToMainActivity(uri: Uri? = null)

    fun goToMenuActivity(context: Context)

    fun getPromotionFriendListActivityIntent(context: Context): Intent

    fun getChatActivityIntent(context: Context, call: Call): Intent

    fun goToWebViewByUrl(context: Context, url: String)
}
