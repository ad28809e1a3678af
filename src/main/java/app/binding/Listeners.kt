package app.binding

import android.view.View

/** What a bound view hands on when it is clicked (or long-clicked, or laid out). */
fun interface ClickListener {
	fun onAction()
}

/** A bound check box or switch's new state. */
fun interface ChangeListener {
	fun onCheckedChangeListener(isChecked: Boolean)
}

/** Whether a bound list has been scrolled to its end. */
fun interface EndOfListListener {
	fun onEndOfListStateChanged(isEndOfList: Boolean)
}

/** A bound text field's focus. */
fun interface FocusListener {
	fun onFocusChange(focus: Boolean)
}

/** A bound text field's new text. */
fun interface TextChangeListener {
	fun onTextChanged(text: CharSequence)
}

/** A bound text field's editor action (done, search, ...). */
fun interface EditorActionListener {
	fun onEditorActionListener(actionId: Int)
}

/** Hands a view's focus changes on to a FocusListener. */
class FocusChangeListener(private val listener: FocusListener?) : View.OnFocusChangeListener {
	override fun onFocusChange(v: View, hasFocus: Boolean) {
		listener?.onFocusChange(hasFocus)
	}
}
