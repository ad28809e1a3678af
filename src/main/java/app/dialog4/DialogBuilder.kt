/*
 * Stages changes to a StandardDialog in a builder seeded from that dialog's current values, then
 * writes them back in one pass. The setters change only the builder's private fields, so nothing
 * reaches the dialog until applyToDialog runs. applyToDialog copies the fields, installs any list,
 * applies buttons and then runs validateRules. ButtonBuilder works the same way for a single
 * ButtonSpec: it copies the current spec, lets a lambda change it, and returns a replacement
 * through toButtonSpec.
 */
package app.dialog4

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.dialog4.StandardDialog.ListBuilder
import androidx.core.view.isVisible

class DialogBuilder(val dialog: StandardDialog) {
    /**
     * Null means cancelable was never called, so applyToDialog leaves the dialog's existing cancel
     * setting untouched.
     */
    private var cancelable: Boolean? = null
    private var icon: ImageSpec? = dialog.icon
    /**
     * The setup lambda is stored, not run; it reaches the dialog only through setList in
     * applyToDialog, and null keeps whatever list the dialog already has.
     */
    private var list: (ListBuilder.() -> Unit)? = null
    private var listTopDivider: Boolean = dialog.showListTopDivider
    private var negativeButton = dialog.negativeButtonSpec
    private var neutralButton = dialog.neutralButtonSpec
    private var positiveButton = dialog.positiveButtonSpec
    private var title = dialog.title
    private var message: CharSequence? = dialog.message
    private var messageGravity: Int = dialog.messageGravity
    private var backPressedCallback = dialog.backPressedCallback
    private var customView: View? = dialog.customView

    private val context: Context = dialog.context
    private val inflater: LayoutInflater = dialog.inflater

    /**
     * Uses getText rather than getString, so styled spans in the string resource are kept.
     */
    fun message(resId: Int, gravity: Int = Gravity.CENTER) = message(context.getText(resId), gravity)

    fun title(resId: Int, descriptive: Boolean = false) = title(context.getText(resId), descriptive)

    fun message(
        text: CharSequence?,
        gravity: Int = Gravity.CENTER,
    ) {
        this.message = text
        this.messageGravity = gravity
    }

    /**
     * @param titleText
     * Set the dialog's title text
     *
     * @param descriptive
     * Defaults to a normal title; [descriptive] selects a descriptive title instead
     */
    fun title(
        titleText: CharSequence,
        descriptive: Boolean = false,
    ) {
        // The flag only chooses the DialogTitle subclass; both subclasses wrap the same text.
        this.title = when (descriptive) {
            true -> DialogTitle.DescriptiveTitle(titleText)
            false -> DialogTitle.NormalTitle(titleText)
        }
    }

    /**
     * Sets the view of the dialog.
     */
    fun customView(view: View?) {
        this.customView = view
    }

    /**
     * Set the dialog's [View] via an XML resource
     * @see [customView]
     */
    fun customView(resId: Int) {
        // Inflating with a null parent means the root element's layout_ attributes have no parent
        // to apply to.
        this.customView = inflater.inflate(resId, null)
    }

    fun applyToDialog() {
        dialog.apply {
            this.icon = this@DialogBuilder.icon
            this.title = this@DialogBuilder.title
            this.message = this@DialogBuilder.message
            this.messageGravity = this@DialogBuilder.messageGravity
            this.showListTopDivider = this@DialogBuilder.listTopDivider
            this.customView = this@DialogBuilder.customView
            this.backPressedCallback = this@DialogBuilder.backPressedCallback

            // This runs after message is assigned, because the divider check below reads the
            // dialog's message and list visibility.
            this@DialogBuilder.list?.let { dialog.setList(it) }

            // A message above a visible list forces the divider on, overriding listTopDivider. For
            // example, listTopDivider(false) with both a message and a list still shows the
            // divider.
            if (dialog.message != null && binding.vwList.isVisible) {
                dialog.showListTopDivider(true)
            }

            // Applied only when cancelable was called, so an unset value never resets the dialog's
            // own setting.
            cancelable?.also { setCancelable(it) }
            setButton(this@DialogBuilder.negativeButton, this@DialogBuilder.neutralButton, this@DialogBuilder.positiveButton)
            // Runs last, so the rules are checked against the fully applied state.
            validateRules()
        }
    }

    /** Allow canceling the dialog by tapping outside of its boundaries, or pressing the back button */
    fun cancelable(value: Boolean) {
        this.cancelable = value
    }

    /** Set the icon via an [ImageSpec] */
    fun icon(value: ImageSpec?) {
        this.icon = value
    }

    fun list(setup: ListBuilder.() -> Unit) {
        this.list = setup
    }

    fun listTopDivider(value: Boolean) {
        this.listTopDivider = value
    }

    /**
     * The builder starts from the current negative spec, so the lambda changes only the properties
     * it touches. The resulting spec then replaces the stored one. The neutral and positive
     * variants below follow the same pattern.
     */
    fun negativeButton(newSpec: ButtonBuilder.() -> Unit) = with(ButtonBuilder(context, negativeButton)) {
        newSpec()
        negativeButton = toButtonSpec()
    }

    fun neutralButton(newSpec: ButtonBuilder.() -> Unit) = with(ButtonBuilder(context, neutralButton)) {
        newSpec()
        neutralButton = toButtonSpec()
    }

    /** Set the [DialogTitle] to [DialogTitle.NoTitle] */
    fun noTitle() {
        title = DialogTitle.NoTitle
    }

    /**
     * Stored until applyToDialog copies it to the dialog's backPressedCallback.
     */
    fun onBackPress(onBackPressed: (android.app.Dialog) -> Boolean) {
        backPressedCallback = onBackPressed
    }

    fun positiveButton(newSpec: ButtonBuilder.() -> Unit) = with(ButtonBuilder(context, positiveButton)) {
        newSpec()
        positiveButton = toButtonSpec()
    }

    /**
     * Copies every field of the given spec, so toButtonSpec with no changes reproduces it.
     */
    class ButtonBuilder(private val context: Context, spec: ButtonSpec) {
        private var text = spec.text
        private var visible = spec.visible
        private var destructive = spec.destructive
        private var enabled = spec.enabled
        private var listener = spec.listener
        private var dismissOnClick: Boolean = spec.dismissOnClick

        fun text(text: CharSequence, visible: Boolean? = null) {
            this.text = text
            // Setting text without a visible argument makes the button visible. Only an explicit
            // false keeps it hidden.
            this.visible = visible ?: true
        }

        fun text(resId: Int, visible: Boolean? = null) = text(context.getText(resId), visible)

        fun destructive(value: Boolean) {
            this.destructive = value
        }

        fun dismissOnClick(value: Boolean) {
            this.dismissOnClick = value
        }

        fun enabled(value: Boolean) {
            this.enabled = value
        }


        fun onClick(listener: (StandardDialog) -> Unit) {
            // Wraps the listener so its argument is cast to StandardDialog before the call.
            this.listener = { listener(it as StandardDialog) }
        }

        /**
         * Takes a snapshot of the current fields. Later builder calls do not alter a spec that has
         * already been returned.
         */
        internal fun toButtonSpec() = ButtonSpec(
            text = this.text,
            visible = this.visible,
            destructive = this.destructive,
            enabled = this.enabled,
            listener = this.listener,
            dismissOnClick = this.dismissOnClick,
        )

        fun visible(value: Boolean) {
            this.visible = value
        }
    }
}
