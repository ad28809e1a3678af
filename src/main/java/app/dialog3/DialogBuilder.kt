/*
 * Provides a Kotlin DSL over a common dialog builder. The constructor runs the init lambda against
 * this instance, and each DSL call forwards its setting to the wrapped builder. The internal build
 * call then produces the Dialog. Button and text calls that take a string resource resolve it
 * through context and share the CharSequence path. Listeners are wrapped in per-button function
 * classes, and no-op objects serve as defaults.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import app.resources3.DialogBuilder as CommonDialogBuilder

class DialogBuilder(val context: Context, init: DialogBuilder.() -> Unit) {

    /**
     * Must stay declared above the init block, since Kotlin runs initializers in declaration order
     * and DSL calls inside init use this builder.
     */
    private val builder = CommonDialogBuilder(context)

    internal fun build(): Dialog {
        return builder.build()
    }

    fun cancelable(enabled: Boolean): Unit {
        builder.setCancelable(enabled)
    }

    fun dismiss(listener: (DialogInterface) -> Unit): Unit {
        builder.setOnDismissListener(listener)
    }

    fun view(view: View): Unit {
        builder.setView(view)
    }

    init {
        init()
    }

    /**
     * Default for a negative button added without a listener; invoking it does nothing.
     */
    private object NoOpNegativeListener : (DialogInterface) -> Unit {
        override fun invoke(it: DialogInterface) {
        }
    }

    /**
     * Wraps the caller's lambda in its own class before passing it to the common builder.
     */
    private class NegativeListenerWrapper(private val listener: (DialogInterface) -> Unit) : (DialogInterface) -> Unit {
        override fun invoke(dialogInterface: DialogInterface) {
            listener(dialogInterface)
        }
    }

    private object NoOpNegativeIntListener : (DialogInterface) -> Unit {
        override fun invoke(it: DialogInterface) {
        }
    }

    private object NoOpPositiveListener : (DialogInterface) -> Unit {
        override fun invoke(it: DialogInterface) {
        }
    }

    private class PositiveListenerWrapper(private val listener: (DialogInterface) -> Unit) : (DialogInterface) -> Unit {
        override fun invoke(dialogInterface: DialogInterface) {
            listener(dialogInterface)
        }
    }

    private object NoOpPositiveIntListener : (DialogInterface) -> Unit {
        override fun invoke(it: DialogInterface) {
        }
    }

    /**
     * The label is resolved once through context.getString and then handled like a literal label.
     */
    fun negative(@StringRes labelId: Int, listener: (DialogInterface) -> Unit = NoOpNegativeIntListener) {
        val label = context.getString(labelId)
        negative(label, listener)
    }

    fun negative(label: CharSequence, listener: (DialogInterface) -> Unit = NoOpNegativeListener) {
        builder.setNegativeButton(label, NegativeListenerWrapper(listener))
    }

    /**
     * As with negative, the resource is turned into text here rather than passed on as an id.
     */
    fun positive(@StringRes labelId: Int, listener: (DialogInterface) -> Unit = NoOpPositiveIntListener) {
        val label = context.getString(labelId)
        positive(label, listener)
    }

    fun positive(label: CharSequence, listener: (DialogInterface) -> Unit = NoOpPositiveListener) {
        builder.setPositiveButton(label, PositiveListenerWrapper(listener))
    }

    /**
     * Unlike the button calls, the resource id is passed to the common builder unresolved.
     */
    fun message(@StringRes messageId: Int) {
        builder.setMessage(messageId)
    }

    fun message(message: CharSequence) {
        builder.setMessage(message)
    }

    fun subMessage(@StringRes messageId: Int) {
        builder.setSubMessage(messageId)
    }

    fun subMessage(message: CharSequence) {
        builder.setSubMessage(message)
    }

    fun title(@StringRes titleId: Int) {
        builder.setTitle(titleId)
    }

    fun title(title: CharSequence) {
        builder.setTitle(title)
    }
}
