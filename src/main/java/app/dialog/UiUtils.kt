/*
 * Holds extension helpers for the soft keyboard, dialing, KakaoTalk sharing, the window's
 * soft-input mode, mapping domain types, and generic error dialogs and toasts. Every keyboard
 * helper gets an InputMethodManager from a context. showSoftInputWithDelay focuses the view first
 * and then posts showSoftInputNow. makePhoneCall and sendSafeMsgV2 start external activities and
 * report failures as toasts.
 */
package app.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.message.WaitTimeMessage
import app.model2.MapPoint
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.ui.state.toast
import app.ui.util.extractActivity
import app.ui.util.starTalkMarketActivity
import com.kakao.sdk.share.ShareClient
import com.kakao.wheel.domain.model.LocationItem

/**
 * When nothing has focus, it falls back to a new, unattached View whose window token is null, so
 * no keyboard is hidden in that case.
 */
fun Activity.hideSoftInput() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(
        (currentFocus ?: View(this)).windowToken, 0
    )
}

/**
 * HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
 */
fun View.hideSoftInput() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).also { imm ->
        imm.hideSoftInputFromWindow(this.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

private fun showSoftInputNow(view: View) {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).also { imm ->
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Throws through !! when extractActivity finds no Activity behind the context.
 */
val View.activity: Activity
    get() = context.extractActivity()!!

fun WaitTimeMessage.getDriverWaitNotiMsg(): String? {
    return WaitNotiMessages.getDriverWaitNotiString(waitTime)
}

fun LocationItem.getLocation(): MapPoint {
    return MapPoint(lat, lng)
}

/**
 * A null or empty number shows a toast and starts nothing. ACTION_DIAL only opens the dialer with
 * the number filled in, so it needs no call permission. If no app handles the intent, the
 * ActivityNotFoundException becomes an error toast.
 */
fun Context.makePhoneCall(callingNumber: String?) {
    try {
        if ((callingNumber == null) || (callingNumber.isEmpty())) {
            this.toast("일시적인 오류로 인해 전화연결이 불가능합니다.")
            return
        }
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$callingNumber")))
    } catch (exception: ActivityNotFoundException) {
        toast(getString(StringResourceIds.common_error_fail_phone_call))
    }
}

/**
 * templateId must parse as a Long, otherwise toLong throws before sharing starts. The callback
 * either shows the error's message (only if it is non-null) or starts the intent returned by
 * sharing. When KakaoTalk sharing is unavailable, it calls starTalkMarketActivity instead.
 */
fun Activity.sendSafeMsgV2(templateId: String, msg: String, buttonText: String) {
    val templateArgs = HashMap<String, String>()
    templateArgs["description"] = msg
    templateArgs["button_text"] = buttonText

    if (ShareClient.instance.isKakaoTalkSharingAvailable(this)) {

        ShareClient.instance.shareCustom(
            this,
            templateId.toLong(),
            templateArgs
        ) { sharingResult, error ->
            if (error != null) {
                error.message?.let { toast(it) }
            } else if (sharingResult != null) {
                startActivity(sharingResult.intent)
            }
        }
    } else {
        starTalkMarketActivity()
    }
}

/**
 * true makes the window resize above the keyboard, and false pans the content so the focused view
 * stays visible.
 */
fun Activity.setSoftInputMode(isAdjustResize: Boolean) {
    if (isAdjustResize) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    } else {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
}

fun View.showSoftInput() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).also { imm ->
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * The view requests focus first because the input method shows the keyboard for the focused view.
 * The actual request then waits delayMs, 100 ms by default.
 */
fun View.showSoftInputWithDelay(delayMs: Long = 100) {
    requestFocus()
    postDelayed({ showSoftInputNow(this) }, delayMs)
}

fun showUnknownErrorDialog(context: Context) {
    DialogBuilder(context)
        .setMessage("알 수 없는 오류가 발생하였습니다.\n잠시 후에 다시 시도해주세요.")
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/**
 * A null context shows nothing, and a null msg falls back to a fixed generic message.
 */
fun showUnknownErrorToast(context: Context?, msg: CharSequence?) {
    context?.let {
        Toast.makeText(
            it, msg
                ?: "일시적인 오류가 발생하였습니다.\n잠시 후에 다시 시도해주세요.", Toast.LENGTH_SHORT
        ).show()
    }
}
