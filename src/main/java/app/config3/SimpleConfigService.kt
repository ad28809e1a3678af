package app.config3

import android.content.Context
import app.config2.DeployConfig
import datafile.cache.DatafileDownloader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SimpleConfigService(context: Context, serviceId: String, deploy: DeployConfig, datafile: String?) :
    BaseConfigService(context, serviceId, deploy, datafile) {
    /**
     * Loads the cached datafile, if any, in the background and saves it to the config store.
     *
     * If the service is already ready, this function returns immediately.
     *
     * @param isApply Whether the loaded config file should also be applied
     */
    fun syncInitialize(isApply: Boolean) {
        if (isReady()) return

        GlobalScope.launch(DatafileDownloader.networkDispatcher) {
            // No cached datafile means nothing is saved or applied, and the service is left as it
            // was.
            val data = cachedDatafile() ?: return@launch
            configStore().save(data)
            if (isApply) {
                applyDatafile(data)
            }
        }
    }

    fun asyncInitialize(asyncCallback: (SimpleConfigService) -> Unit) {
        if (isReady()) {
            // When already ready, the callback runs at once on the caller's thread rather than on
            // the network dispatcher.
            asyncCallback(this)
            return
        }
        GlobalScope.launch(DatafileDownloader.networkDispatcher) {
            val data = cachedDatafile()
            if (data != null) {
                configStore().save(data)
                applyDatafile(data)
            }
            // Runs even when no cached datafile was found, so callers must not assume data was
            // applied.
            asyncCallback(this@SimpleConfigService)
        }
    }
}
