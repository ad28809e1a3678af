package app.core

import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes

/**
 * The app's resources for code that holds no Context (view models).
 */
interface ResourceProvider {
    fun getString(resId: Int, vararg formatArgs: String): String
    fun getColor(resId: Int): Int
    fun getDrawable(resId: Int): Drawable?
    fun getStringArray(@ArrayRes resId: Int): Array<String>
}
