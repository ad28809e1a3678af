/*
 * Top-level Kotlin extension helpers for Android UI code: dp conversion, visibility toggles,
 * RecyclerView diff delegates, theme attribute lookups, dialogs, intents, text spans, Phrase
 * templating, toasts, click throttling, a pre-draw hook and Korean fare wording. Most helpers
 * stand alone. The dialog helpers all end in the top-level dialog(context, init), which builds a
 * DialogBuilder and shows the dialog at once. Every toast overload ends in Context.toast(text),
 * which drops empty text. The diff delegates tie a list property to its adapter, so each
 * assignment dispatches minimal change events.
 */
@file:JvmName("UiExtensionsKt")

package app.dialog3

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringResourceIds
import app.resources.Styles
import com.squareup.phrase.Phrase
import app.time3.MoneyFormatter
import app.ui.util.showSafely
import app.ui.util.starTalkMarketActivity
import com.kakao.sdk.share.ShareClient
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The result is truncated by toInt, so at density 1.5 a value of 3dp gives 4.5 and returns 4.
 */
fun Context.dpToPx(dp: Float): Int {
    val metrics = resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
}

fun Context.dpToPx(dp: Int) = dpToPx(dp.toFloat())

/**
 * The animation flag picks the hidden state, GONE when true and INVISIBLE when false. The result
 * is the new visibility as a boolean. A view hidden in the other state throws, for example
 * animation=true while the view is INVISIBLE.
 */
fun View.visibleToggle(animation: Boolean=true): Boolean {
    return when {
        // visible -> gone or invisible
        visibility == View.VISIBLE -> {
            visibility = if (animation) View.GONE else View.INVISIBLE
            false
        }
        // gone -> visible
        animation && visibility == View.GONE -> {
            visibility = View.VISIBLE
            true
        }
        // invisible -> visible
        !animation && visibility == View.INVISIBLE -> {
            visibility = View.VISIBLE
            true
        }

        else -> throw IllegalStateException("Visible state is invalid.")
    }
}

/**
 * With attachToRoot true, LayoutInflater returns the parent (this ViewGroup) rather than the
 * inflated view, so T must match the receiver unless attachToRoot is false. A wrong T fails with
 * ClassCastException at the caller.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> ViewGroup.inflate(
        layoutId: Int, attachToRoot: Boolean = true
): T {
    val layoutInflater = LayoutInflater.from(context)
    return layoutInflater.inflate(layoutId, this, attachToRoot) as T
}

/**
 * Adds edge by edge and mutates the receiver, so (0,0,10,10) with (1,2,3,4) becomes (1,2,13,14).
 */
fun Rect.plusAssign(other: Rect) {
    left += other.left
    top += other.top
    right += other.right
    bottom += other.bottom
}

fun Activity.isFinishingOrDestroyed(): Boolean {
    return isFinishing || isDestroyed
}

/**
 * The getter is true only for VISIBLE, so an INVISIBLE view reads false. The setter always hides
 * with GONE.
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(show) {
        visibility = if (show) View.VISIBLE else View.GONE
    }

fun View.visible(show: Boolean, goneInvisible: Boolean) {
    visibility = when (show) {
        true -> View.VISIBLE
        false -> if (goneInvisible) View.GONE else View.INVISIBLE
    }
}

inline fun <R : RecyclerView.Adapter<*>, T : Any> R.equalityDiffObservable(
        defaultValue: List<T>
): ReadWriteProperty<Any?, List<T>> {
    return diffObservable(defaultValue) { lhs, rhs -> lhs == rhs }
}

/**
 * Returns a delegate. Each assignment synchronously diffs the old and new list on the calling
 * thread and dispatches the result to this adapter. The comparator decides item identity
 * (areItemsTheSame), while content equality always uses ==.
 */
fun <R : RecyclerView.Adapter<*>, T : Any> R.diffObservable(
        defaultValue: List<T>,
        comparator: (T, T) -> Boolean = { lhs, rhs -> lhs == rhs }
): ReadWriteProperty<Any?, List<T>> {

    return object : ObservableProperty<List<T>>(defaultValue) {

        /**
         * afterChange runs after the backing value is replaced, so an adapter whose getItemCount
         * reads the delegated property already sees the new list when the updates arrive.
         */
        override fun afterChange(property: KProperty<*>, oldValue: List<T>, newValue: List<T>) {
            val diffUtilCallback =
                    object : DiffUtil.Callback() {

                        override fun getOldListSize() = oldValue.size
                        override fun getNewListSize() = newValue.size

                        override fun areContentsTheSame(
                                oldItemPosition: Int, newItemPosition: Int
                        ): Boolean {
                            return oldValue[oldItemPosition] == newValue[newItemPosition]
                        }

                        override fun areItemsTheSame(
                                oldItemPosition: Int, newItemPosition: Int
                        ): Boolean {

                            return comparator(
                                    oldValue[oldItemPosition], newValue[newItemPosition]
                            )
                        }
                    }

            // calculateDiff runs on the current thread, and its cost grows with both list sizes.
            DiffUtil.calculateDiff(diffUtilCallback).dispatchUpdatesTo(this@diffObservable)
        }
    }
}

/**
 * If the theme does not set the attribute, getResourceId yields the default 0 and getDrawable
 * throws NotFoundException, which is caught and becomes null. The TypedArray is recycled before
 * use because only the int id is needed.
 */
fun Context.getDrawableFromAttribute(attribute: Int): Drawable? {
    return try {
        val attrs = intArrayOf(attribute)
        val typedArray = this.theme.obtainStyledAttributes(attrs)
        val resId = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        ContextCompat.getDrawable(this, resId)
    } catch (ex: Resources.NotFoundException) {
        null
    }
}

/**
 * Uses the same lookup as getDrawableFromAttribute, but a missing attribute or resource falls back
 * to Color.BLACK.
 */
fun Context.getColorFromAttribute(attribute: Int): Int {
    return try {
        val attrs = intArrayOf(attribute)
        val typedArray = this.theme.obtainStyledAttributes(attrs)
        val resId = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        ContextCompat.getColor(this, resId)
    } catch (ex: Resources.NotFoundException) {
        Color.BLACK
    }
}

/**
 * Clears both flags, so the view neither accepts input nor handles clicks until enable() sets both
 * back.
 */
fun View.disable() {
    isEnabled = false
    isClickable = false
}

fun View.enable() {
    isEnabled = true
    isClickable = true
}

fun Context.getScreenWidth(): Int {
    val metrics = resources.displayMetrics
    return metrics.widthPixels
}

fun Context.getScreenSize(): Size {
    val metrics = resources.displayMetrics
    return Size(metrics.widthPixels, metrics.heightPixels)
}

// Walks up the ContextWrapper chain to find the hosting Activity.
fun Context.extractActivity(): Activity? {
    // Unwraps one baseContext per step and returns the first Activity found. A context that is
    // neither an Activity nor a ContextWrapper ends the search with null.
    var context: Context? = this
    do {
        (context as? Activity)?.let { return it }
        val wrapper = context as? ContextWrapper ?: return null
        context = wrapper.baseContext
    } while (context != null)
    return null
}

@Throws(PackageManager.NameNotFoundException::class)
fun Context.getMetaData(key: String): String? {
    return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString(key)
}

/**
 * Shown immediately through dialog(). It is cancelable, has a single confirm button, and
 * dismissListener is handed to the builder's dismiss hook.
 */
fun errorDialog(
        activity: Activity, msg: CharSequence, dismissListener: () -> Unit = {}
): Dialog = activity.dialog {
    message(msg)
    cancelable(true)
    positive(StringResourceIds.confirm)
    dismiss { dismissListener() }
}

fun errorDialog(
        activity: Activity,
        messageId: Int=StringResourceIds.common_error_temporary_fail,
        dismissListener: () -> Unit = {}
): Dialog = errorDialog(activity, activity.getText(messageId), dismissListener)

fun Activity.dialog(
        init: DialogBuilder.()->Unit
): Dialog {
    return app.dialog3.dialog(this, init)
}

/**
 * A detached fragment has a null context, so nothing is built or shown and null is returned.
 */
fun Fragment.dialog(
        init: DialogBuilder.() ->Unit
): Dialog? {
    return context?.let { dialog(it, init) }
}

/**
 * The dialog is returned already shown, so callers can keep it in order to dismiss it later.
 */
fun dialog(
        context: Context, init: DialogBuilder.()->Unit
): Dialog {
    val dialog = DialogBuilder(context, init).build()
    dialog.showSafely()
    return dialog
}

fun String.parseHtml(): CharSequence {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)!!
}

/**
 * Flags, extras and data are set only when supplied. Flags replace the Intent's flags rather than
 * adding to them.
 */
inline fun <reified T: Activity> Context.createIntent(
        flags: Int=0, bundle: Bundle?=null, uri: Uri?=null
): Intent {
    val intent = Intent(this, T::class.java)
    if (flags != 0) {
        intent.flags = flags
    }
    if (bundle != null) {
        intent.putExtras(bundle)
    }
    if (uri != null) {
        intent.data = uri
    }
    return intent
}

/**
 * An Application context has no activity task, so FLAG_ACTIVITY_NEW_TASK is OR-ed in. Without it,
 * Android throws when starting an activity from a non-Activity context.
 */
inline fun <reified T : Activity> Context.startActivity(
    additionalFlags: Int = 0,
    bundle: Bundle? = null,
    uri: Uri?=null
) {
    var flags = additionalFlags
    if (this is Application) {
        flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
    }
    val intent: Intent = Intent(this, T::class.java)
    if (flags != 0) {
        intent.flags = flags
    }
    if (bundle != null) {
        intent.putExtras(bundle)
    }
    if (uri != null) {
        intent.data = uri
    }
    startActivity(intent)
}

/**
 * ACTION_DIAL opens the dialer with the number filled in and does not place the call. A null or
 * empty number shows a hardcoded message instead. If no dialer is installed, the resulting
 * ActivityNotFoundException shows the string-resource error.
 */
fun Context.makePhoneCall(phone: String?) {
    try {
        if (phone != null && phone.isNotEmpty()) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } else {
            toast("일시적인 오류로 인해 전화연결이 불가능합니다.")
        }
    } catch (ex: ActivityNotFoundException) {
        toast(getString(StringResourceIds.common_error_fail_phone_call))
    }
}

/**
 * Each styling helper wraps the whole text in a new SpannableString through span().
 */
fun CharSequence.bold() = span(StyleSpan(Typeface.BOLD))
fun CharSequence.italic() = span(StyleSpan(Typeface.ITALIC))
fun CharSequence.strikethru() = strikethrough()

fun CharSequence.strikethrough() = span(StrikethroughSpan())
fun CharSequence.underline() = span(UnderlineSpan())

fun CharSequence.colorize(
        @ColorInt color: Int, range: IntRange=0..length
): CharSequence = span(ForegroundColorSpan(color), range)

/**
 * range.endInclusive is passed as the exclusive end, so the default 0..length covers every
 * character. For "abc", 0..3 styles all three. This matches the ranges built by where().
 */
fun CharSequence.span(
        span: Any, range: IntRange=0..length
): CharSequence = SpannableString(this).apply {
    setSpan(span, range.start, range.endInclusive, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * The first match ignores case, and the returned range ends one past the match, ready for span().
 * For example, "Hello World".where("world") gives 6..11.
 */
inline fun CharSequence.where(what: String): IntRange? {
    val index = indexOf(what, ignoreCase = true)
    return if (index >= 0) {
        index..(index + what.length)
    } else {
        null
    }
}

fun String.toUri(): Uri = Uri.parse(this)

inline fun bundle(bundleBuilder: Bundle.()->Unit): Bundle {
    return Bundle().apply(bundleBuilder)
}

inline fun activityLifecycleCallback(
        builder: LifecycleCallbacks.()->Unit
): Application.ActivityLifecycleCallbacks {
    return LifecycleCallbacks().apply(builder).build()
}

inline fun Context.getDrawableCompat(id: Int): Drawable? {
    return ContextCompat.getDrawable(this, id)
}

// Keywords: concrete format, util format
inline fun format(
        @StringRes id: Int, context: Context, vararg dictionary: Pair<String, Any>
): CharSequence {
    // getText keeps styling from the string resource, unlike getString.
    return context.getText(id).format(*dictionary)
}

/**
 * putOptional skips keys that the pattern lacks, and values that are not CharSequence are
 * stringified, so "{count} items" with "count" to 3 gives "3 items". A malformed pattern or an
 * unfilled placeholder makes Phrase throw IllegalArgumentException, and the text comes back
 * unformatted.
 */
fun CharSequence.format(vararg dictionary: Pair<String, Any>): CharSequence {
    return try {
        with(Phrase.from(this)) {
            dictionary.forEach { putOptional(it.first, (it.second as? CharSequence) ?: it.second.toString()) }
            format()!!
        }
    } catch (iae: IllegalArgumentException) {
        this
    }
}

fun Context.toast(@StringRes id: Int, duration: Int=Toast.LENGTH_SHORT) {
    toast(getString(id), duration)
}

fun Context.toast(text: CharSequence, duration: Int=Toast.LENGTH_SHORT) {
    // Empty text is ignored, so an empty string resource shows nothing.
    if (text.isEmpty()) return
    Toast.makeText(this, text, duration).show()
}

/**
 * A fragment without an activity makes this Fragment overload and the next one do nothing.
 */
fun Fragment.toast(@StringRes id: Int, duration: Int=Toast.LENGTH_SHORT) {
    activity?.toast(id, duration)
}

fun Fragment.toast(text: CharSequence, duration: Int=Toast.LENGTH_SHORT) {
    activity?.toast(text, duration)
}

fun View.toast(text: CharSequence, duration: Int=Toast.LENGTH_SHORT) {
    context.toast(text, duration)
}

fun View.toast(@StringRes id: Int, duration: Int=Toast.LENGTH_SHORT) {
    context.toast(id, duration)
}

/**
 * Only the first child is measured. With height 800, padding 16+16 and a child of 780, 800 < 812
 * gives true. No child gives false.
 */
inline fun NestedScrollView.canScroll(): Boolean {
    var canScroll = false
    val child = getChildAt(0)
    if (child != null) {
        val childHeight = child.height
        canScroll = height < childHeight + paddingTop + paddingBottom
    }
    return canScroll
}

/**
 * Tries update first and inserts only when no row matched, returning the new row id. It returns -1
 * both after a successful update and when the insert fails.
 */
inline fun SQLiteDatabase.upsert(
        table: String,
        values: ContentValues,
        whereClause: String?,
        whereArgs: Array<out String?>?
): Long {
    val count = update(table, values, whereClause, whereArgs)
    return if (count == 0) {
        insert(table, null, values)
    } else {
        -1
    }
}

/**
 * Converts the inclusive IntRange to an exclusive end with +1, so 2..4 replaces characters 2, 3
 * and 4. span() instead treats endInclusive as the exclusive end.
 */
public inline fun SpannableStringBuilder.replace(
    range: IntRange,
    replacement: CharSequence
): SpannableStringBuilder {
    return replace(range.start, range.endInclusive + 1, replacement)
}

/**
 * templateId must parse as a Long or toLong throws NumberFormatException. The callback toasts the
 * error message, or else starts the result's intent.
 */
fun Activity.sendSafeMsgV2(templateId: String, msg: String, buttonText: String) {

    val templateArgs = hashMapOf<String, String>()
    templateArgs["description"] = msg
    templateArgs["button_text"] = buttonText

    if (ShareClient.instance.isKakaoTalkSharingAvailable(this)) {

        ShareClient.instance.shareCustom(
            this, templateId.toLong(), templateArgs
        ) { linkResult, error ->
            if (error != null) {
                error.message?.let { toast(it) }
            } else if (linkResult != null) {
                startActivity(linkResult.intent)
            }
        }
    } else {
        starTalkMarketActivity()
    }
}

/**
 * A click within delay ms of the last handled click is ignored. The time is recorded after the
 * listener returns, so the window is counted from when handling finished. For example, with delay
 * 500, a click handled at 1000 blocks one at 1300 but allows one at 1600. Any existing click
 * listener is replaced.
 */
inline fun View.onClick(delay: Long=500L, crossinline listener: ()->Unit) {
    val clickListener = object : View.OnClickListener {

        private var lastClickTime: Long = 0L

        override fun onClick(v: View?) {
            if ((SystemClock.uptimeMillis() - lastClickTime) < delay) return
            listener()
            lastClickTime = SystemClock.uptimeMillis()
        }
    }
    setOnClickListener(clickListener)
}

/**
 * Copies the configuration's LocaleList into a list, keeping its order.
 */
fun Context.getLocales(): List<Locale> {
    val list = resources.configuration.locales
    return (0 until list.size()).map {
        list.get(it)
    }
}

/**
 * Below 10000, MoneyFormatter is used with a 원 suffix. From 10000 up, the amount is given in 만
 * (10,000) and 천 (1,000) units and everything below a thousand is dropped. For example, 23500
 * gives manCount 2 and cheonCount 3, which is "2만 3천원", and 30400 gives "3만원".
 */
fun formatFixedFareWord(fareWon: Int) = if (fareWon < 10000) {
    "${MoneyFormatter.formatMoney(fareWon)}원"
} else {
    val manCount = fareWon / 10000
    val cheonCount = (fareWon % 10000) / 1000

    if (cheonCount == 0) {
        "${manCount}만원"
    } else {
        "${manCount}만 ${cheonCount}천원"
    }
}

/**
 * Fires once, at the first pre-draw where the view has a non-zero size, and removes itself before
 * calling the listener. Returning true lets every frame draw, including those before the view has
 * a size.
 */
inline fun View.setOnDrawListener(crossinline listener: () -> Unit) {
    val onPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            if (width > 0 && height > 0) {
                viewTreeObserver.removeOnPreDrawListener(this)
                listener()
            }
            return true
        }
    }
    viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
}

fun Activity.setSoftInputMode(adjustResize: Boolean) {
    if (adjustResize) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    } else {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }
}

/**
 * The dialog cannot be cancelled, so back presses do not close it. The caller must dismiss the
 * returned dialog.
 */
fun Context.showLoadingDialog(): Dialog {
    val dialog = Dialog(this, Styles.ProgressDialog)
    dialog.setCancelable(false)
    dialog.addContentView(
        ProgressBar(this),
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    )
    dialog.showSafely()
    return dialog
}
