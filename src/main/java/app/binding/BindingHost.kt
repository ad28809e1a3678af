package app.binding

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** Resource look-ups for objects that act on views without being views (the map controller). */
interface BindingHost {
    fun getColorValue(id: Int): Int
    fun getContext(): Context?
    fun getDp(id: Int): Int
    fun getSp(id: Int): Int
    fun resolve(id: Int): Int
}

/** BindingHost over a context: dp and sp in pixels, colour values, theme attributes resolved. */
class ViewHelper(private val context: Context) : BindingHost {
    override fun getColorValue(id: Int): Int = ContextCompat.getColor(context, id)

    override fun getContext(): Context = context

    override fun getDp(id: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, id.toFloat(), context.resources.displayMetrics).toInt()

    override fun getSp(id: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, id.toFloat(), context.resources.displayMetrics).toInt()

    override fun resolve(id: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(id, value, true)
        return value.data
    }
}
