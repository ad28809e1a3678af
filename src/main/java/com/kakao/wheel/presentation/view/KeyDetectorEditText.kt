/*
 * An EditText that catches the Back key before the soft keyboard handles it, hides the keyboard,
 * drops focus and then calls a single optional callback.
 */
package com.kakao.wheel.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

class KeyDetectorEditText : AppCompatEditText {
    private var listener: (() -> Unit)? = null
    private var context: Context

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        this.context = context
    }

    constructor(context: Context, attr: AttributeSet, style: Int) : super(context, attr, style) {
        this.context = context
    }

    /**
     * This runs before the input method sees the key. For Back it hides the keyboard first, then
     * clears focus, then calls the callback, and returns true so the key goes no further. Any
     * other key returns false and is handled as usual.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        return if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                hideSoftInputFromWindow(windowToken, 0)
            }
            clearFocus()
            listener?.invoke()
            true
        } else {
            false
        }
    }

    /**
     * Only one callback is held, so each call replaces the one set before.
     */
    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }
}
