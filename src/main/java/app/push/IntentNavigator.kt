/*
 * Implements AppNavigator by building intents for the app's screens and starting some of them. The
 * get methods and properties only return intents, and the go-to methods launch them. Those go-to
 * methods that accept a nullable context fall back to appContext, skip the launch when the context
 * already is the target activity, and go through startActivitySafely. That helper adds a custom
 * transition only when launching from a BaseActivity other than MainActivity. The remaining go-to
 * methods call startActivity directly, either on appContext or on the given context.
 */
package app.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityOptionsCompat
import app.model.MessageType
import app.model.VerifyType
import app.model3.Call
import app.model3.CallDetail
import app.model3.Edge
import app.navigation2.AppNavigator
import app.resources.AttrRes
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.presentation.call.CallCancelActivity
import com.kakao.wheel.presentation.chat.ChatActivity
import com.kakao.wheel.presentation.common.BaseActivity
import com.kakao.wheel.presentation.complete.DrivingCompleteActivity
import com.kakao.wheel.presentation.dispatching.DispatchingActivity
import com.kakao.wheel.presentation.driving.PostDispatchActivity
import com.kakao.wheel.presentation.error.ServiceBlockedActivity
import com.kakao.wheel.presentation.error.ServiceUnavailableActivity
import com.kakao.wheel.presentation.error.UpgradeRequiredActivity
import com.kakao.wheel.presentation.home.route.HomeRouteActivity
import com.kakao.wheel.presentation.location.FindLocationActivity
import com.kakao.wheel.presentation.main.MainActivity
import com.kakao.wheel.presentation.pincode.PinCodeActivity
import com.kakao.wheel.presentation.pincode.PinCodeViewModel
import com.kakao.wheel.presentation.promotion.PromotionFriendListActivity
import com.kakao.wheel.presentation.setting.SettingActivity
import com.kakao.wheel.presentation.user.login.LoginActivity
import com.kakao.wheel.presentation.user.register.ModificationActivity
import com.kakao.wheel.presentation.user.register.RegisterActivity
import scheme.AppLogger

class IntentNavigator(
    private val appContext: Context
) : AppNavigator {

    /**
     * Chooses between a plain launch and one with the start_enter/start_exit transition. Any
     * context that is not a BaseActivity, such as appContext, and MainActivity itself get the
     * plain launch. Every other BaseActivity gets the animation options bundle.
     */
    private fun startActivitySafely(context: Context, intent: Intent) {
        if (context !is BaseActivity || context is MainActivity) {
            context.startActivity(intent)
            return
        }

        val options: ActivityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(
            context, AttrRes.start_enter, AttrRes.start_exit
        )
        context.startActivity(intent, options.toBundle())
    }

    override fun getCallCancelActivityIntent(context: Context): Intent = CallCancelActivity.newIntent(context)
    override fun getChatActivityIntent(context: Context, call: Call): Intent = ChatActivity.newIntent(context, call)
    override fun getFindLocationActivityIntent(
        searchMethod: MessageType,
        locationItem: CallArgLocationItem?,
        callLocationType: Edge,
        autofocusKeyboard: Boolean
    ): Intent = FindLocationActivity.newIntent(appContext, searchMethod, locationItem, callLocationType, autofocusKeyboard)

    override val loginActivityIntent: Intent get() = LoginActivity.newIntent(appContext)
    /**
     * clearTask is not passed to newIntent, so the returned intent depends only on uri.
     */
    override fun getMainActivityIntent(clearTask: Boolean, uri: Uri?): Intent = MainActivity.newIntent(appContext, uri)
    override fun getModificationActivityIntent(verifyType: VerifyType): Intent = ModificationActivity.newIntent(appContext, verifyType)
    /**
     * Always requests PinCodeViewModel.PinMode.VERIFY with true as the third argument, whatever
     * the caller's state.
     */
    override fun getPinCodeActivityIntent(): Intent = PinCodeActivity.newIntent(appContext, PinCodeViewModel.PinMode.VERIFY, true)
    override fun getPromotionFriendListActivityIntent(context: Context): Intent = PromotionFriendListActivity.newIntent(context)
    override val registerActivityIntent: Intent get() = RegisterActivity.newIntent(appContext)
    override fun getServiceBlockedActivityIntent(message: String?): Intent = ServiceBlockedActivity.newIntent(appContext, message)
    override val serviceUnavailableActivityIntent: Intent get() = ServiceUnavailableActivity.newIntent(appContext)
    override val upgradeRequiredActivityIntent: Intent get() = UpgradeRequiredActivity.newIntent(appContext)

    /**
     * A null context falls back to appContext. The intent is built first, but if the caller
     * already is a DrivingCompleteActivity the method returns without starting anything.
     */
    override fun goToDrivingCompleteRouteActivity(context: Context?, call: Call?) {
        val ctx = context ?: appContext
        val intent = DrivingCompleteActivity.newIntent(ctx, call)
        if (ctx is DrivingCompleteActivity) return

        startActivitySafely(ctx, intent)
    }

    /**
     * Unlike the nullable-context go-to methods, this always launches from appContext, with no
     * same-screen check and no options bundle.
     */
    override fun goToHomeRouteActivity(withAnimation: Boolean, origin: CallArgLocationItem?, destination: CallArgLocationItem?) {
        val intent = HomeRouteActivity.newIntent(appContext, withAnimation, origin, destination)
        appContext.startActivity(intent)
    }

    /**
     * Builds the same intent as getMainActivityIntent and starts it from appContext without an
     * options bundle.
     */
    override fun goToMainActivity(uri: Uri?) {
        val intent = MainActivity.newIntent(appContext, uri)
        appContext.startActivity(intent)
    }

    /**
     * Launches from the given context directly, bypassing startActivitySafely, so no custom
     * transition is applied.
     */
    override fun goToMenuActivity(context: Context) {
        context.startActivity(SettingActivity.newIntent(context))
    }

    /**
     * Follows the same pattern as goToDrivingCompleteRouteActivity: appContext fallback, skip when
     * already in PostDispatchActivity, then startActivitySafely.
     */
    override fun goToPostDispatchActivity(context: Context?, call: CallDetail?) {
        val ctx = context ?: appContext
        val intent = PostDispatchActivity.newIntent(ctx, call)
        if (ctx is PostDispatchActivity) return

        startActivitySafely(ctx, intent)
    }

    /**
     * Hands url to any app that handles ACTION_VIEW. If none can, startActivity throws
     * ActivityNotFoundException, which is caught and logged so the caller does not crash.
     */
    override fun goToWebViewByUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.log(e)
        }
    }

    /**
     * Passes both the call detail and bookingInfo to the intent. The appContext fallback and the
     * skip when the context already is a DispatchingActivity apply as in the other go-to methods.
     */
    override fun gotoDispatchingActivity(context: Context?, call: CallDetail?, bookingInfo: Call?) {
        val ctx = context ?: appContext
        val intent = DispatchingActivity.newIntent(ctx, call, bookingInfo)
        if (ctx is DispatchingActivity) return

        startActivitySafely(ctx, intent)
    }

}
