/*
 * Data-binding adapters that map custom layout attributes onto Android views: keyboard visibility,
 * RecyclerView adapters and scrolling, listener wiring, and simple property setters. Listener
 * adapters wrap the bound callback objects in platform listeners and forward events through small
 * private helpers. The top-level lastClickTime is shared by every view bound with onClickFiltered,
 * so its filter spans views as well as repeated taps on one view.
 */
package app.binding

import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.Event
import app.ui.util.hideSoftInput
import app.ui.util.showSoftInput

/**
 * Wall-clock time of the last click seen by any onClickFiltered listener; -1 means no click yet,
 * which lets the first click through.
 */
private var lastClickTime: Long = -1

@BindingAdapter("handleSoftKeyboard")
fun handleSoftKeyboard(view: View, isVisible: Boolean) {
	val imm = view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	if (isVisible) {
		imm.showSoftInput(view, 0)
	} else {
		imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
	}
}

/**
 * Acts only on an event not yet handled: content from getContentIfNotHandled shows the keyboard
 * when true and hides it when false or null. A null event does nothing.
 */
@BindingAdapter("handleSoftKeyboard")
fun handleSoftKeyboard(view: View, data: Event<Boolean>?) {
	data?.let {
		if (!it.hasBeenHandled) {
			if (it.getContentIfNotHandled() == true) {
				view.showSoftInput()
			} else {
				view.hideSoftInput()
			}
		}
	}
}

@BindingAdapter("activateText")
fun activateText(view: View, data: Boolean) {
	view.isActivated = data
}

fun dispatchFocusChange(listener: FocusListener?, view: View, focus: Boolean) {
	notifyFocusChange(listener, view, focus)
}

@BindingAdapter("backgroundRes")
fun backgroundRes(view: View, res: Int) {
	view.setBackgroundResource(res)
}

@Suppress("UNCHECKED_CAST")
@BindingAdapter(value = ["adapter", "items"], requireAll = true)
fun <T> changeAdapter(
	recyclerView: RecyclerView,
	ad: BaseChatAdapter<out ViewDataBinding>?,
	items: List<T>?
) {
	// The adapter is reassigned on every binding, then the items are pushed into it; a null list
	// leaves the adapter's data as it was.
	recyclerView.adapter = ad
	(ad as BaseChatAdapter<ViewDataBinding>?)?.run {
		items?.let { updateItems(it) }
	}
}

@BindingAdapter("radioCheckedChangedListener")
fun checkedChanged(view: RadioGroup, listener: RadioGroup.OnCheckedChangeListener) {
	view.setOnCheckedChangeListener(listener)
}

@BindingAdapter("clearEditText")
fun clearEditText(editText: EditText, clear: Boolean) {
	if (clear) editText.setText(null)
}

@BindingAdapter("clearFocus")
fun clearFocus(view: TextView, shouldClearFocus: Boolean) {
	if (shouldClearFocus) view.clearFocus()
}

@BindingAdapter(
	"setOnFocusChangeListener",
	"textWatcher",
	"editorAction"
)
fun EditText.eventsChange(
	focusListener: FocusListener?,
	textChange: TextChangeListener?,
	editorAction: EditorActionListener?
) {
	onFocusChangeListener = FocusChangeListener(focusListener)
	// addTextChangedListener appends, so each run of this adapter adds another watcher, while the
	// focus and editor-action listeners are replaced. Only onTextChanged forwards, passing an
	// empty string for null text.
	addTextChangedListener(object : TextWatcher {
		override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
		}

		override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
			textChange?.onTextChanged(charSequence?.toString() ?: "")
		}

		override fun afterTextChanged(editable: Editable?) {}
	})
	setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
		dispatchEditorAction(editorAction, v, actionId, event)
	}
}

private fun notifyFocusChange(listener: FocusListener?, view: View, focus: Boolean) {
	listener?.onFocusChange(focus)
}

private fun dispatchEditorAction(
	listener: EditorActionListener?,
	v: TextView,
	actionId: Int,
	event: KeyEvent?
): Boolean {
	// Returning true when a listener exists marks the editor action as consumed; false lets the
	// default IME handling run.
	return listener?.let {
		it.onEditorActionListener(actionId)
		true
	} ?: false
}

@BindingAdapter("imgSrc")
fun imgSrc(view: ImageView, src: Int) {
	view.setImageResource(src)
}

@BindingAdapter(value = ["initAdapter", "initAdapterItems"], requireAll = false)
fun <T> initAdapter(
	recyclerView: RecyclerView,
	ad: BaseChatAdapter<out ViewDataBinding>?,
	items: List<T>?
) {
	recyclerView.run {
		// Unlike changeAdapter, an adapter already set is kept; the items still go to ad, which
		// may not be the adapter the RecyclerView holds.
		if (adapter == null) adapter = ad
		ad?.run {
			items?.let { updateItems(it) }
		}
	}
}

@BindingAdapter("bold")
fun isBold(view: TextView, isBold: Boolean) {
	// false sets Typeface.DEFAULT, replacing whatever typeface the view had.
	view.typeface = when {
		isBold -> Typeface.DEFAULT_BOLD
		else -> Typeface.DEFAULT
	}
}

@BindingAdapter("isEnabled")
fun isEnabled(view: View, isEnabled: Boolean) {
	view.isEnabled = isEnabled
}

@BindingAdapter("onCheckedChangeListener")
fun onCheckedChangeListener(switch: SwitchCompat, listener: ChangeListener) {
	switch.setOnCheckedChangeListener { _, isChecked ->
		notifySwitchCheckedChanged(listener, isChecked)
	}
}

@BindingAdapter("onCheckedChangeListener")
fun onCheckChanged(view: CheckBox, listener: ChangeListener) {
	view.setOnCheckedChangeListener { _, isChecked ->
		notifyCheckedChanged(listener, isChecked)
	}
}

@BindingAdapter("onClickFiltered")
fun onClickFiltered(view: View, listener: ClickListener) {
	view.setOnClickListener(object : View.OnClickListener {

        private var lastViewClickTime: Long = 0

        override fun onClick(v: View?) {
            // First gate: taps on this same view less than 500 ms apart by uptime return early,
            // updating neither timestamp.
            val clickTimeDiff:Long=SystemClock.uptimeMillis() - lastViewClickTime

            if (clickTimeDiff < 500) { //to avoid FastDoubleClick
                return
            }

            val currentClickTime = System.currentTimeMillis();
            val elapsedTime = currentClickTime - lastClickTime;
            // Second gate uses the shared wall-clock time: view A clicked at t=1000 and view B at
            // t=1300 gives 300, so B's action is dropped. Both timestamps are then updated even
            // when the action was dropped.
            if (lastClickTime < 0 || elapsedTime > 500) {
				listener.onAction();
            }

            lastClickTime = currentClickTime;
            lastViewClickTime=SystemClock.uptimeMillis()
        }
    })
}

@BindingAdapter("onEndOfListStateChanged")
fun RecyclerView.onEndOfListStateChanged(listener: EndOfListListener) {
	addOnScrollListener(object : RecyclerView.OnScrollListener() {
		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			// canScrollVertically(1) is false once the list cannot move further down, so true
			// means at the end; it is reported on every scroll-state change, not only on reaching
			// the end.
			listener.onEndOfListStateChanged(!canScrollVertically(1))
		}
	})
}

@BindingAdapter("onLongClick")
fun onLongClick(view: View, listener: ClickListener) {
	view.setOnLongClickListener { v: View -> dispatchLongClick(listener, v) }
}

@BindingAdapter("removeAllView")
fun removeAllView(linearLayout: LinearLayout, removeAllView: Boolean) {
	if (removeAllView) linearLayout.removeAllViews()
}

@BindingAdapter("scrollToItem", "offset", requireAll = false)
fun scrollToItem(view: RecyclerView, position: Int, offset: Int?) {
	// Only LinearLayoutManager and its subclasses are scrolled; any other layout manager, or none,
	// leaves the position unchanged. A missing offset means 0.
	view.layoutManager.let {
		when (it) {
			is LinearLayoutManager -> {
				it.scrollToPositionWithOffset(position, offset ?: 0)
			}
			else -> {}
		}
	}
}

@BindingAdapter("activated")
fun setActivated(view: View, data: Boolean) {
	view.isActivated = data
}

@BindingAdapter("customFocusability")
fun setCustomDescendantFocusability(view: LinearLayout, customDescendantFocusability: Int) {
	when (customDescendantFocusability) {
		// 0 is treated as not set and keeps the layout's current descendant focusability; any
		// other value is written directly.
		0 -> return
		else -> {
			view.descendantFocusability = customDescendantFocusability
		}
	}
}

@BindingAdapter("decorator")
fun setDecorator(view: RecyclerView, decoration: RecyclerView.ItemDecoration) {
	view.addItemDecoration(decoration)
}

@BindingAdapter("setNestedScrollEnabled")
fun setNestedScrollEnabled(view: View, enabled: Boolean) {
	ViewCompat.setNestedScrollingEnabled(view, enabled)
}

@BindingAdapter("onLayoutChange")
fun setOnLayoutChange(view: View, listener: ClickListener) {
	view.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
		dispatchLayoutChange(
			listener,
			v,
			left,
			top,
			right,
			bottom,
			oldLeft,
			oldTop,
			oldRight,
			oldBottom
		)
	}
}

@BindingAdapter("radioChecked")
fun setRadioChecked(view: RadioButton, isChecked: Boolean) {
	if (isChecked == view.isChecked) return
	view.isChecked = isChecked
}

@BindingAdapter("textRes")
fun textRes(view: TextView, textRes: Int) {
	view.setText(textRes)
}

/**
 * This attribute takes a visibility constant such as VISIBLE or GONE, while viewVisibility below
 * takes a Boolean.
 */
@BindingAdapter("viewVisible")
fun viewVisibility(view: View, visibility: Int) {
	view.visibility = visibility
}

@BindingAdapter("viewVisibility")
fun viewVisible(view: View, visible: Boolean) {
	// false maps to GONE, so the view also gives up its layout space.
	view.visibility = if (visible) View.VISIBLE else View.GONE
}

private fun dispatchLayoutChange(
	listener: ClickListener,
	v: View,
	left: Int,
	top: Int,
	right: Int,
	bottom: Int,
	oldLeft: Int,
	oldTop: Int,
	oldRight: Int,
	oldBottom: Int
) {
	// Old and new bounds are ignored; the listener only learns that a layout change was reported.
	listener.onAction()
}

private fun notifyCheckedChanged(listener: ChangeListener, isChecked: Boolean) {
	listener.onCheckedChangeListener(isChecked)
}

private fun notifySwitchCheckedChanged(listener: ChangeListener, isChecked: Boolean) {
	listener.onCheckedChangeListener(isChecked)
}

private fun dispatchLongClick(listener: ClickListener, v: View): Boolean {
	listener.onAction()
	// Returning true consumes the long press, so no click is delivered after it.
	return true
}
