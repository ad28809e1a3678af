/*
 * ButtonSpec holds an immutable description of one dialog button: label, visibility, destructive
 * flag, enabled state, click callback, and whether a click dismisses. The secondary constructor
 * resolves a string resource through a Context and passes every other value unchanged to the
 * primary constructor. With the defaults, a button is hidden and enabled, and its listener does
 * nothing.
 */
package app.dialog4

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

/**
 * Represents a dialog button
 */
data class ButtonSpec(
    val text: CharSequence = "",
    val visible: Boolean = false,
    val destructive: Boolean = false,
    val enabled: Boolean = true,
    val listener: (dialog: DialogInterface) -> Unit = EmptyListener,
    val dismissOnClick: Boolean = true
) {
    /**
     * Because the default listener is a singleton, data-class equality treats two specs that both
     * use the default listener as equal.
     */
    private object EmptyListener : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // empty
        }
    }

    /**
     * This is a separate object, so a spec built from a resource with the default listener is not
     * equal to the same spec built from text.
     */
    private object EmptyDismissListener : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // empty
        }
    }

    /**
     * The text is resolved once, at construction, so any styled spans returned by getText are
     * kept.
     */
    constructor(
        context: Context,
        @StringRes textRes: Int,
        visible: Boolean = false,
        destructive: Boolean = false,
        enabled: Boolean = true,
        listener: (dialog: DialogInterface) -> Unit = EmptyDismissListener,
        dismissOnClick: Boolean = true
    ) : this(
        text = context.getText(textRes),
        visible = visible,
        destructive = destructive,
        enabled = enabled,
        listener = listener,
        dismissOnClick = dismissOnClick
    )
}
