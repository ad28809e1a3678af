/*
 * Toast helpers for Context, Fragment and View that all end in the Context text overload, which
 * logs through Timber and skips empty text, plus an insets helper.
 */
package app.ui.state

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import timber.log.Timber

fun Context.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    if (text.isNotEmpty()) {
        Timber.d("[Toast] $text")
        Toast.makeText(this, text, duration).show()
    }
}

/**
 * Resolves the string first so resource toasts also get the empty check and the log.
 */
fun Context.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    toast(getString(resId), duration)
}

/**
 * Does nothing while the fragment has no activity.
 */
fun Fragment.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    activity?.toast(resId, duration)
}

fun Fragment.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    activity?.toast(text, duration)
}

fun View.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) =
    context.toast(text, duration)

fun View.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    context.toast(resId, duration)

fun WindowInsetsCompat.getSystemBarAndImeInsets(): Insets {
    // Both type masks go into one query, so the returned insets cover system bars and the keyboard
    // together.
    return getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
}
