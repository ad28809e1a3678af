/*
 * Sends log messages and throwables to Timber under one tag, at error or debug level, but only
 * when AppConfig.isDebug is true.
 */
package scheme

import app.config.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import timber.log.Timber

object AppLogger: KoinComponent {

    /**
     * Resolved from Koin on the first log call, so Koin must be started before AppLogger is used.
     */
    private val config by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<AppConfig>()
    }

    fun log(message: String, isError: Boolean = true) {
        if (config.isDebug) {
            if (isError)
                Timber.tag("WheelLog").e(message)
            else
                Timber.tag("WheelLog").d(message)
        }
    }

    fun log(throwable: Throwable, isError: Boolean = true) {
        if (config.isDebug) {
            if (isError)
                Timber.tag("WheelLog").e(throwable)
            else
                Timber.tag("WheelLog").d(throwable)
        }
    }

}
