package app.text

import android.widget.EditText
import androidx.databinding.BindingAdapter
import app.ui.state.Event

/** Binding adapter that puts a text into a field once, with the cursor at its end. */
object EditTextBindings {

	@JvmStatic
	@BindingAdapter("updateText")
	fun updateText(view: EditText, event: Event<String>?) {
		val text = event?.getContentIfNotHandled() ?: return
		view.setText(text)
		view.setSelection(view.text.length)
	}
}
