/*
 * Helpers to create a StandardDialog or reconfigure one through a DialogBuilder lambda, force a
 * bottom sheet fully expanded, and give a context a themed inflater.
 */
package app.dialog4

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.LayoutInflaterCompat
import androidx.fragment.app.Fragment
import app.ui.util.extractActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import timber.log.Timber

/**
 * The updater fills the builder and then applyToDialog pushes its values. The dialog is returned
 * without being shown.
 */
fun Activity.standardDialog(updater: DialogBuilder.() -> Unit): Dialog {
    return StandardDialog(this).apply {
        DialogBuilder(this).also {
            updater.invoke(it)
            it.applyToDialog()
        }
    }
}

/**
 * Throws through requireActivity when the fragment is not attached.
 */
fun Fragment.standardDialog(updater: DialogBuilder.() -> Unit): Dialog = requireActivity().standardDialog(updater)

fun BottomSheetDialog.forceExpanded() {
    val screenSize = context.getScreenSize()
    behavior.apply {
        // Using the full screen height as the peek height, together with skipCollapsed, keeps the
        // sheet from resting in a partly collapsed state.
        peekHeight = screenSize.height
        skipCollapsed = true
        isFitToContents = true
        state = BottomSheetBehavior.STATE_EXPANDED
    }
}

fun Context.getScreenSize(): Size {
    val displayMetrics = resources.displayMetrics
    return Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
}

fun Dialog.update(updater: DialogBuilder.() -> Unit) {
    if (this is StandardDialog) {
        DialogBuilder(this).also {
            updater.invoke(it)
            it.applyToDialog()
        }
    } else {
        Timber.w("$this is not a StandardDialog")
    }
}

internal fun Context.wrapMaterialTheme(@StyleRes layoutStyleRes: Int): Context {
    val wrapped = ContextThemeWrapper(this, layoutStyleRes)
    // requireNotNull throws when no Activity can be found from the context.
    val delegate = AppCompatDelegate.create(wrapped, requireNotNull(wrapped.extractActivity()), null)

    // The AppCompat delegate becomes the factory of the inflater tied to the wrapped context, so
    // layouts inflated through it get AppCompat widget handling.
    LayoutInflaterCompat.setFactory2(
        LayoutInflater.from(wrapped),
        delegate as LayoutInflater.Factory2
    )
    return wrapped
}
