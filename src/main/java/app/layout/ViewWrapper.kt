/*
 * Builds a size resolver for a view; autoRemoveOnPause defaults to true.
 */
package app.layout

import android.view.View

@JvmOverloads
fun <T : View> create(view: T, autoRemoveOnPause: Boolean = true): ViewSizeResolver<T> {
    return RealViewSizeResolver(view, autoRemoveOnPause)
}
