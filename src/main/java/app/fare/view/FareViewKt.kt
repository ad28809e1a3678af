/*
 * Wires listeners and display state onto fare-entry views: a TabLayout of fare types, a
 * FareInputEditText and a TextView that shows a fixed-fare hint. The hint TextView keeps its state
 * in view tags: setFixedFareHints stores a focused and a not-focused hint, setOnFocusChanged
 * stores the field's focus state, and updateHintView reads all three to choose the text. Tab
 * selection hands the selected tab's tag, as a Call.FareType, to a TabSelectListener. Several
 * functions change the parent LinearLayout's descendantFocusability before requesting focus,
 * because a parent that blocks descendants stops its children from taking focus.
 */
@file:JvmName("FareViewKt")

package app.fare.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.util.showSoftInput
import app.model3.Call
import app.resources.Ids
import app.resources.StringResourceIds
import com.google.android.material.tabs.TabLayout
import com.kakao.wheel.presentation.complete.legacy.FareInputEditText
import timber.log.Timber

fun setOnTouchListener(view: View, touchListener: TouchListener) {
    view.setOnTouchListener { view, event ->
        touchListener.onTouch(event)
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the listener is told.
        false
    }
}

fun setFareInputTouchListener(editText: EditText, touchListener: TouchListener) {
    editText.setOnTouchListener { view, event ->
        touchListener.onTouch(event)
        // If the field already has focus, the keyboard is shown and the touch is consumed;
        // otherwise false lets default handling give the field focus.
        if (editText.hasFocus()) {
            editText.showSoftInput()
            true
        } else {
            false
        }
    }
}

fun setCustomDescendantFocusability(linearLayout: LinearLayout, focusability: Int) {
    // A value of zero is ignored and keeps the layout's current focusability.
    if (focusability == 0) return

    linearLayout.descendantFocusability = focusability
}

// Consumes touches on every tab view while tabs are disabled
fun setEnableTab(tabLayout: TabLayout, enabled: Boolean) {

    // The first child is read as the tab strip; if it is not a ViewGroup, nothing changes.
    val tabStrip = tabLayout.getChildAt(0) as? ViewGroup ?: return
    val count = tabStrip.childCount
    for (i in 0 until count) {
        // Each listener captures enabled when this runs, so every touch is consumed while
        // disabled; calling again replaces the listeners.
        tabStrip.getChildAt(i).setOnTouchListener { v, event ->
            !enabled
        }
    }
}

fun setOnSelectedListener(tabLayout: TabLayout, tabSelectListener: TabSelectListener) {

    Timber.d("selectTabPosition onTabSelected")
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab or tag passes null to the listener; a tag of any other type throws
            // ClassCastException.
            val fareType = tab?.tag as Call.FareType?
            tabSelectListener.onTabSelect(fareType)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    })
}

fun handleSoftKeyboard(view: View, isShow: Boolean) {
    val inputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (isShow) {
        val parent = view.parent
        if (parent is LinearLayout) {
            // The parent must allow descendant focus, or the requestFocus that follows is refused.
            parent.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            view.requestFocus()
        }
        inputMethodManager.showSoftInput(view, 0)
    } else {
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

}


fun setFocus(fareInputEditText: FareInputEditText, focus: Boolean) {
    fareInputEditText.setFocus(focus)
}

fun setFare(fareInputEditText: FareInputEditText, fare: Int) {
    fareInputEditText.setFare(fare)
}

fun setFixedFareHints(textView: TextView, hints: Pair<String?, String?>) {
    textView.setTag(Ids.fixed_fare_hint_focused, hints.first)
    textView.setTag(Ids.fixed_fare_hint_not_focused, hints.second)
    updateHintView(textView)
}

fun setTypeface(textView: TextView, style: Int) {
    textView.setTypeface(null, style)
}

fun updateHintView(textView: TextView) {
    // A missing focus tag counts as not focused, so the not-focused hint shows before any focus
    // change.
    val focused = textView.getTag(Ids.fixed_fare_text_focused) as? Boolean ?: false
    val hint = if (focused) {
        textView.getTag(Ids.fixed_fare_hint_focused) as? String
    } else {
        textView.getTag(Ids.fixed_fare_hint_not_focused) as? String
    }

    // When no hint is stored for the current focus state, the fixed_fare_empty string is shown
    // instead.
    textView.text = hint ?: textView.context.getString(StringResourceIds.fixed_fare_empty)
}

fun setOnFareChangeListener(
    fareInputEditText: FareInputEditText,
    fareChangeListener: FareChangeListener
) {
    fareInputEditText.setOnFareChangeListener { fare ->
        fareChangeListener.changeFare(fare)
    }
}

fun setOnEditorActionListener(
    fareInputEditText: FareInputEditText,
    editorActionsFixedFare: () -> Unit
) {
    fareInputEditText.setOnEditorActionListener { v, actionId, event ->
        actionId.let {
            // Only IME_ACTION_DONE runs the callback, but every editor action is consumed by the
            // true below.
            if (it == EditorInfo.IME_ACTION_DONE) {
                editorActionsFixedFare()
            }
        }
        true
    }
}

fun setOnFocusChanged(
    fareInputEditText: FareInputEditText,
    fixedFareText: TextView,
    focusListener: FocusChangeListener
) {
    fareInputEditText.setOnFocusChangeListener { v, hasFocus ->
        focusListener.changeFocus(hasFocus)
        // The focus state is stored before updateHintView reads it, so the hint matches the new
        // focus.
        fixedFareText.setTag(Ids.fixed_fare_text_focused, hasFocus)
        updateHintView(fixedFareText)
    }
}

fun callFareTypeRequestFocus(
    fareInputEditText: FareInputEditText,
    shouldRequesFocus: Boolean
) {
    val parentLayout = fareInputEditText.parent
    if (parentLayout is LinearLayout) {
        // With a LinearLayout parent, false blocks descendants, so the requestFocus below is
        // refused; true lets it succeed.
        parentLayout.descendantFocusability =
            if (shouldRequesFocus) ViewGroup.FOCUS_AFTER_DESCENDANTS else ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    fareInputEditText.requestFocus()
}

fun selectTab(tabLayout: TabLayout, position: Int) {
    Timber.d("selectTabPosition")

    val tab = tabLayout.getTabAt(position)
    // An out-of-range position gives a null tab and does nothing.
    tab?.select()
}

fun clearFare(fareInputEditText: FareInputEditText, shouldClear: Boolean) {
    // False leaves the current fare as it is.
    if (!shouldClear) return

    fareInputEditText.clear()
}
