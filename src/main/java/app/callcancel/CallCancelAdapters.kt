package app.callcancel

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.databinding.BindingAdapter
import app.ui.state.Event

/** Binding adapters of the cancel-reason screen. */
object CallCancelAdapters {

	/** Scrolls the form to its end once the layout has settled, e.g. after the free-text reason opens. */
	@JvmStatic
	@BindingAdapter("scrollDownDelayed")
	fun scrollDownDelayed(view: NestedScrollView, event: Event<Unit>?) {
		event?.getContentIfNotHandled() ?: return
		view.post { view.fullScroll(View.FOCUS_DOWN) }
	}
}
