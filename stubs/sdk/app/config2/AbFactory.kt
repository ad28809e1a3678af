// Stand-in (stubs/sdk) for the A/B SDK's entry (app/analytics/AbTestVariationProvider): builds the
// config service that the factory config asks for (polled with a scheduled datafile download, or
// the cached datafile only), loads the datafile and hands a TiaraAbClient on it to the callback.
package app.config2

import android.content.Context
import app.abtest.TiaraAbClient
import app.config3.ScheduledConfigService
import app.config3.SimpleConfigService

interface AbFactoryCallback {
    fun onStart(client: TiaraAbClient?)
}

object AbFactory {
    fun asyncGetNewInstance(context: Context, config: TiaraABFactoryConfig, callback: AbFactoryCallback) {
        // A factory that is not running gives no client.
        if (!config.isRunning) return callback.onStart(null)
        val appContext = context.applicationContext
        val start = { manager: app.abconfig.ConfigManager ->
            callback.onStart(TiaraAbClient(manager, config.notificationCenter, config.errorHandler))
        }
        if (config.isOnPolling) {
            ScheduledConfigService(appContext, config.serviceId, config.deploy, config.datafileFallback, config.notificationCenter)
                .asyncInitialize(appContext, config.pollingIntervalMilliseconds, config.isUpdateConfigImmediately) { start(it) }
        } else {
            SimpleConfigService(appContext, config.serviceId, config.deploy, config.datafileFallback)
                .asyncInitialize { start(it) }
        }
    }
}
