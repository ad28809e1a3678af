package com.kakao.wheel.presentation.chat

import android.app.Dialog
import android.os.SystemClock
import android.view.View

// Dismisses the dialog, ignoring clicks that follow the last handled one within delayMillis.
class DebouncedClickListener(private val delayMillis: Long, private val dialog: Dialog) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val uptime = SystemClock.uptimeMillis()
        // With delay 500 and last click at 10000, a click at 10300 is ignored and one at 10500 is
        // handled.
        if (uptime - lastClickTime < delayMillis) return

        dialog.dismiss()
        // The window starts after `dismiss()` returns.
        lastClickTime = SystemClock.uptimeMillis()
    }
}
