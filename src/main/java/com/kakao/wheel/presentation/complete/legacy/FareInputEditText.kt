/*
 * A numeric field for entering a fare in thousands of won: the user types digits, and a text
 * watcher strips the formatting, stores the number times 1000 as the fare, and rewrites the text
 * as grouped digits followed by ",000원". The watcher's suppressChange flag keeps its own rewrite
 * from being processed again, and setAndNotify is the one place where the fare changes. setFare,
 * clear and setFocus work by setting text and letting the watcher update the fare. The cursor is
 * pinned before the suffix, the selection menu is disabled and the input type is locked to
 * numbers.
 */
package com.kakao.wheel.presentation.complete.legacy

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText
import java.text.NumberFormat

class FareInputEditText : AppCompatEditText {
    private var fare = 0
    private var fareChangeListener: ((Int) -> Unit)? = null

    fun getFare(): Int = fare

    fun setOnFareChangeListener(listener: (Int) -> Unit) {
        this.fareChangeListener = listener
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    fun init() {
        super.setInputType(InputType.TYPE_CLASS_NUMBER)
        minWidth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                resources.displayMetrics
            ).toInt()
        minHeight = 0
        setPadding(0, 0, 0, 0)
        setBackgroundDrawable(null)
        // The limit counts the 5-character suffix too, so at most 3 digits can be typed, as in
        // "999,000원".
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
        addTextChangedListener(object : TextWatcher {
            // Set around the watcher's own setText, which calls back into this watcher
            // synchronously.
            private var suppressChange = false
            // Restored when the new text fails to parse.
            private var previousText: CharSequence? = null

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                if (suppressChange) return
                previousText = s.toString()
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                if (suppressChange) return
                // An emptied field sets the fare to 0 and stays blank rather than being rewritten.
                if (TextUtils.isEmpty(s)) {
                    setAndNotify(0)
                    return
                }
                // Typing 5 after the 2 of "12,000원" gives "125,000원", which reduces here to "125"
                // and becomes a fare of 125000.
                val sourceText = s.toString().replace(",", "").replace("000원", "")
                var value: Int
                var text: CharSequence?
                try {
                    value = if (sourceText.isEmpty()) 0 else Integer.valueOf(sourceText)
                    setAndNotify(value * 1000)
                    // Zero shows only the suffix; other values are grouped in the default locale
                    // before the suffix is appended.
                    text = if (value == 0) ",000원" else NumberFormat.getNumberInstance().format(value.toLong()) + ",000원"
                } catch (ex: NumberFormatException) {
                    text = previousText
                }
                suppressChange = true
                setText(text)
                suppressChange = false
            }
        })
        setCustomSelectionActionModeCallback(NoOpActionModeCallback())
    }

    /**
     * The listener fires only when the value actually changes.
     */
    private fun setAndNotify(value: Int) {
        if (value == fare) return
        fare = value
        if (null != fareChangeListener) fareChangeListener!!(fare)
    }

    fun clear() {
        setText(",000원")
    }

    /**
     * A value of 15000 is written as "15", which the watcher shows as "15,000원" and stores as
     * 15000; an unchanged fare is skipped.
     */
    fun setFare(value: Int) {
        if (value == fare) return
        setText((if (value >= 1000) value / 1000 else value).toString())
    }

    /**
     * With a zero fare, gaining focus shows the bare suffix and losing focus empties the field;
     * the listener fires in every case.
     */
    fun setFocus(focus: Boolean) {
        if (focus && fare == 0)
            setText(",000원")
        else if (false == focus && fare == 0)
            setText(null)
        if (null != fareChangeListener) fareChangeListener!!(fare)
    }

    /**
     * Drops outside requests; init sets the type through super instead.
     */
    override fun setInputType(type: Int) {}

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val txt = text.toString().trim()
        if (TextUtils.isEmpty(txt))
            setSelection(0)
        else {
            // For "125,000원" (length 8) the target is 3, right after the digits.
            val targetSelection = Math.max(0, txt.length - 5) // position before ",000원"
            // setSelection calls back into this method, so this check is what stops the recursion.
            if (selStart != targetSelection || selEnd != targetSelection)
                setSelection(targetSelection)
        }
    }

    /**
     * Returning false from onCreateActionMode cancels the action mode, so no selection menu
     * appears.
     */
    class NoOpActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(
            actionMode: ActionMode,
            menu: Menu
        ): Boolean {
            return false
        }

        override fun onPrepareActionMode(
            actionMode: ActionMode,
            menu: Menu
        ): Boolean {
            return false
        }

        override fun onActionItemClicked(
            actionMode: ActionMode,
            menuItem: MenuItem
        ): Boolean {
            return false
        }

        override fun onDestroyActionMode(actionMode: ActionMode) {}
    }
}
