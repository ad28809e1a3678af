package app.chat

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.Event

/** Binding adapters of the chat screen. */
object ChatBindingAdapters {

	@JvmStatic
	@BindingAdapter("stackFromEnd")
	fun layoutManagerStackFromEnd(view: RecyclerView, stackFromEnd: Boolean) {
		view.layoutManager = LinearLayoutManager(view.context).apply { this.stackFromEnd = stackFromEnd }
	}

	@JvmStatic
	@BindingAdapter("resetText")
	fun resetText(view: EditText, event: Event<Unit>?) {
		event?.getContentIfNotHandled() ?: return
		view.setText(null)
	}

	@JvmStatic
	@BindingAdapter("scrollToBottom")
	fun scrollToBottom(view: RecyclerView, event: Event<Unit>?) {
		event?.getContentIfNotHandled() ?: return
		val count = view.adapter?.itemCount ?: 0
		if (count > 0) view.scrollToPosition(count - 1)
	}

	/** Lets a long message scroll inside the field instead of the list taking the drag. */
	@SuppressLint("ClickableViewAccessibility")
	@JvmStatic
	@BindingAdapter("customMessageListener")
	fun setCustomMessageListener(view: EditText, enabled: Boolean) {
		if (!enabled) {
			view.setOnTouchListener(null)
			return
		}
		view.setOnTouchListener { v, event ->
			if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
				v.parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
			}
			false
		}
	}
}
