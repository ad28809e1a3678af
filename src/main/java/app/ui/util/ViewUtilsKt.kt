/*
 * Extension helpers for views, dialogs and the soft keyboard. Keyboard helpers fetch
 * InputMethodManager from the view or activity context. Dialog helpers use extractActivity to skip
 * show or dismiss when no Activity is found or it is destroyed. The Rect operators allow val
 * (left, top, right, bottom) = rect. createGuideTv builds a bulleted, indented text line for a
 * LinearLayout.
 */
@file:JvmName("ViewUtilsKt")

package app.ui.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Context.INPUT_METHOD_SERVICE
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import app.resources.DimenRes
import app.time3.MoneyFormatter

internal val View.activity: Activity? get() = context.extractActivity()

/**
 * Focus is requested immediately, while the keyboard request is posted on the view's queue delay
 * milliseconds later.
 */
internal fun View.showSoftInputWithDelay(delay: Long = 100L) {
    requestFocus()
    postDelayed({
        val imm = context
            .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, 1)
    }, delay)
}

fun View.showSoftInput() {
    val imm = context
        .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideSoftInput() {
    val imm = context
        .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * With nothing focused, a new unattached View supplies the token, which is null.
 */
fun Activity.hideSoftInput() {
    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    // this takes the 'window' token from the currently focused
    // view in your activity
    imm.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
}

@SuppressLint("NewApi")
fun Dialog.showSafely() {
    val activity = context.extractActivity()
    // When no Activity is reachable through the context wrappers, the dialog is never shown.
    if (activity != null && !activity.isDestroyed) {
        show()
    }
}

@SuppressLint("NewApi")
fun Dialog.dismissSafely() {
    val activity = context.extractActivity()
    // isShowing is also required, so dismissing a hidden dialog does nothing.
    if (activity != null && !activity.isDestroyed && isShowing) {
        dismiss()
    }
}

internal operator fun Rect.component1(): Int = left
internal operator fun Rect.component2(): Int = top
internal operator fun Rect.component3(): Int = right
internal operator fun Rect.component4(): Int = bottom

/**
 * Newlines become <br /> before HTML parsing, because parsing folds plain newlines into spaces.
 * The result is flattened to plain text before indenting, so "a\nb" ends up as a bullet, a, a line
 * break, b.
 */
fun Context.createGuideTv(guideString: String): TextView {
    val guideTv = TextView(this)
    guideTv.text = MoneyFormatter.createIndentedText(
        "&#8226; ${guideString.replace("\n", "<br />")}".parseHtml().toString(), 0, 20
    )
    guideTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    guideTv.setTextColor(ContextCompat.getColor(this, ColorRes.gray_400))
    // The dimension is added as extra spacing, with a multiplier of 1.
    guideTv.setLineSpacing(
        resources.getDimensionPixelSize(DimenRes.inform_line_spacing).toFloat(),
        1.toFloat()
    )
    val tvLp = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    tvLp.setMargins(0, dpToPx(6), 0, 0)
    guideTv.layoutParams = tvLp

    return guideTv
}
