package app.ui.util

import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

/**
 * Lays a screen out under the system bars, with bar icons that stay readable on its background.
 */
object EdgeToEdgeUtils {
    /** Light background: dark bar icons. */
    @JvmStatic
    fun enableEdgeToEdgeOnDefaultBackground(activity: ComponentActivity) {
        activity.enableEdgeToEdge(
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )
    }

    /** Dark background: light bar icons. */
    @JvmStatic
    fun enableEdgeToEdgeOnDarkBackground(activity: ComponentActivity) {
        activity.enableEdgeToEdge(
            SystemBarStyle.dark(Color.TRANSPARENT),
            SystemBarStyle.dark(Color.TRANSPARENT)
        )
    }

    /** Dark top bar over a light body: light status-bar icons, dark navigation-bar icons. */
    @JvmStatic
    fun enableEdgeToEdgeOnDarkTop(activity: ComponentActivity) {
        activity.enableEdgeToEdge(
            SystemBarStyle.dark(Color.TRANSPARENT),
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )
    }
}
