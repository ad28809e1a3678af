/*
 * Collects Android helpers for UI code: a suspending wait for the next global layout pass and a
 * flow built on it, dp-to-pixel conversion, walking context wrappers to reach an Activity, a
 * connectivity check, throttled click handling, and several prebuilt dialogs. onGlobalLayout loops
 * over awaitNextGlobalLayout, emitting once at once and then after each layout until the
 * collecting coroutine stops. showLoadingDialog goes through showSafely, which relies on
 * extractActivity and shows nothing when no live Activity is found. View.onClick wraps handlers in
 * ThrottledClickListener, whose per-instance timestamp drops taps inside the interval.
 */
package app.ui.util

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.SystemClock
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.model2.MapPoint
import app.model2.ServiceType
import app.model3.Call
import app.resources.Drawables
import app.resources.Styles
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.ui.state.applicationContext
import app.ui.state.toast
import com.kakao.wheel.domain.model.LocationItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.core.PaymentIntentFactory
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends until the view's next global layout, resumes once and unregisters both listeners. The
 * coroutine is cancelled instead if the observer is already dead, dies before the layout, or the
 * view is detached first. Cancellation by the caller also removes the listeners, so nothing fires
 * on later layouts.
 */
suspend fun View.awaitNextGlobalLayout() = suspendCancellableCoroutine<Unit> { cont ->
    if (!viewTreeObserver.isAlive) {
        cont.cancel()
        return@suspendCancellableCoroutine
    }

    // Kept in a var so the layout listener and the cancellation handler, both created before it,
    // can remove it once it is assigned below.
    var attachListener: View.OnAttachStateChangeListener? = null
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // A callback can arrive after the observer has died, and removing a listener from a
            // dead observer throws, so that case cancels instead.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                attachListener?.let { removeOnAttachStateChangeListener(it) }
                cont.resume(Unit)
            } else {
                cont.cancel()
            }
        }
    }

    // Runs on every cancellation, including the cancel calls in both listeners; the isAlive check
    // guards the remove call.
    cont.invokeOnCancellation {
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        attachListener?.let { removeOnAttachStateChangeListener(it) }
    }

    if (viewTreeObserver.isAlive) {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                v.removeOnAttachStateChangeListener(this)
                cont.cancel()
            }
        }.also { attachListener = it })

        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }
}


/**
 * Scales by display density and truncates toward zero: 1.5 dp at density 2.0 gives 3, and 0.7 dp
 * at density 1.0 gives 0.
 */
fun Context.dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    ).toInt()
}

fun Context.dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

/**
 * Unwraps ContextWrapper layers until an Activity is found; an application or other non-wrapper
 * context, or a null baseContext, yields null.
 */
fun Context.extractActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext ?: return null
    }
    return null
}


/**
 * Yields 5 for RECOMMEND, and for CURRENT only when isAIFareCall is true; every other combination
 * returns null.
 */
internal fun ServiceType.getRetryCallKind(call: Call): Int? {
    return when {
        this == ServiceType.RECOMMEND -> 5
        this == ServiceType.CURRENT && call.isAIFareCall() -> 5
        else -> null
    }
}

/**
 * Checks only the active network, so no active network or no capabilities gives false. A VPN
 * transport counts as online even without NET_CAPABILITY_INTERNET.
 */
internal fun isOnline(): Boolean {
    val manager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return when (val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)) {
        null -> false
        else -> when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> true
            else -> false
        }
    }
}

internal class ThrottledClickListener(
    private val interval: Long = 500L,
    private val listener: () -> Unit,
): View.OnClickListener {
    /**
     * Starts at 0, so the first click passes once uptime exceeds the interval.
     */
    private var lastClickTime: Long = 0L

    override fun onClick(v: View?) {
        // With 500 ms, a click at uptime 10000 runs, one at 10300 is dropped, and one at 10600
        // runs; dropped clicks leave the timestamp unchanged.
        if ((SystemClock.uptimeMillis() - lastClickTime) < interval) return
        listener.invoke()
        // Taken after the listener returns, so a slow listener's quiet window starts when it
        // finishes.
        lastClickTime = SystemClock.uptimeMillis()
    }
}

/**
 * Opens the dialer with the number filled in rather than placing the call. A null or empty number
 * only shows a toast.
 */
fun Context.makePhoneCall(phone: String?) {
    try {
        if (phone.isNullOrEmpty()) {
            toast("일시적인 오류로 인해 전화연결이 불가능합니다.")
            return
        }
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)))
    }catch (e: ActivityNotFoundException) {
        toast(getString(StringResourceIds.common_error_fail_phone_call))
    }
}

/**
 * Each call installs a new ThrottledClickListener, replacing the previous listener and its
 * timestamp.
 */
fun View.onClick(interval: Long = 500L, listener: () -> Unit): Unit = setOnClickListener(ThrottledClickListener(interval, listener))

/**
 * When the view detaches or its observer dies, awaitNextGlobalLayout cancels and a
 * CancellationException reaches the collector, ending the flow.
 */
fun View.onGlobalLayout(): Flow<Unit> = flow {
    while (currentCoroutineContext().isActive) {
        emit(Unit)
        awaitNextGlobalLayout()
    }
}

fun String.parseHtml(): CharSequence {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}

fun showBaseDialog(context: Context, message: String) {
    DialogBuilder(context)
        .setMessage(message)
        .setPositiveButton(StringResourceIds.confirm, null)
        .show()
}

/**
 * Both the confirm button and the cancel listener are wired to onClick, so either path runs it.
 */
fun showCallLimitedUser(context: Context, reason: String, onClick: () -> Unit) =
    DialogBuilder(context)
        .setIcon(Drawables.ic_error_small)
        .setMessage(
            """
                이용 정책을 위반하여
                서비스 이용이 제한되었습니다.
            """.trimIndent()
        )
        .setSubMessage(reason)
        .setOnCancelListener(DismissClickListener(onClick))
        .setCancelable(false)
        .setPositiveButton(StringResourceIds.confirm, ConfirmClickListener(onClick))
        .show()

/**
 * Adapts a no-argument callback to the one-argument listener type the builder takes; the dialog
 * argument is ignored.
 */
private class ConfirmClickListener(private val d: () -> Unit): (DialogInterface) -> Unit {
    override fun invoke(p1: DialogInterface) {
        d()
    }
}

private class DismissClickListener(private val d: () -> Unit): (DialogInterface) -> Unit {
    override fun invoke(p1: DialogInterface) {
        d()
    }
}

/**
 * Returns the dialog whether or not showSafely displayed it, so the caller must dismiss it, for
 * example with dismissSafely.
 */
internal fun Context.showLoadingDialog(): Dialog {
    val dialog = Dialog(this, Styles.ProgressDialog)
    dialog.setCancelable(false)
    dialog.addContentView(
        ProgressBar(this),
        LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
    )

    dialog.showSafely()
    return dialog
}

fun showUnknownErrorDialog(context: Context) =
    DialogBuilder(context)
        .setMessage(
            """
                알 수 없는 오류가 발생하였습니다.
                잠시 후에 다시 시도해주세요.
            """.trimIndent()
        )
        .setPositiveButton(android.R.string.ok, null)
        .show()

/**
 * The warning toast is shown before the launch attempt, so it appears even when the launch fails.
 */
internal fun Activity.starTalkMarketActivity() {
    toast(getString(StringResourceIds.kakao_talk_warning_message))

    // PaymentIntentFactory is resolved through Koin at call time. Any failure while starting the intent,
    // not only a missing activity, becomes a toast.
    val dependencyEntryPoint = object : KoinComponent {
        val value: PaymentIntentFactory by inject()
    }.value
    try {
        startActivity(dependencyEntryPoint.talkMarketIntent)
    } catch (e: Throwable) {
        toast(getString(StringResourceIds.common_error_fail_open_market, "카카오톡"))
    }

}

internal fun LocationItem.toLocation(): MapPoint {
    return MapPoint(lat, lng)
}
