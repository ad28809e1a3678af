package scheme

import android.os.Handler
import android.os.Looper

/**
 * Process-wide start state: the deep link waiting for the launcher, the splash image chosen for
 * this process (-1 until chosen) and a main-thread Handler.
 */
object SplashImageStore {
    var customSchemeData: CustomScheme? = null
    var determinedSplashImage: Int = -1
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun clearUri() {
        customSchemeData = null
    }
}
