package scheme

import android.os.Handler
import android.os.Looper

/**
 * What the start of the app keeps while it runs: the splash image chosen once (-1 until then), the
 * custom-scheme link it was opened with, and a handler on the main thread.
 */
object SplashImageStore {
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    var customSchemeData: CustomScheme? = null

    var determinedSplashImage: Int = -1

    fun clearUri() {
        customSchemeData = null
    }
}
