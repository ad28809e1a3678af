package ui

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** The activity that the view's context wraps, or null when there is none. */
fun View.getActivity(): Activity? {
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
