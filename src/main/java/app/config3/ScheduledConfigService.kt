/*
 * Keeps a config datafile current by scheduling a WorkManager job that downloads it periodically,
 * and optionally watches the app's files directory so that each rewrite of the cached file is
 * applied at once. Either initializer returns early when isReady() is true. Otherwise it may start
 * the watcher and then enqueues the job. The shared fileObserver field holds the single active
 * watcher, and stopUpdate cancels the job and clears that watcher.
 */
package app.config3

import android.content.Context
import app.config2.DeployConfig
import android.os.FileObserver
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.kakao.tiara.ab.android.config.worker.UpdateDatafileWorker
import datafile.cache.DatafileDownloader
import decision.notification.NotificationCenter
import decision.notification.UpdateConfigNotification
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ScheduledConfigService(
    context: Context,
    serviceId: String,
    deploy: DeployConfig,
    datafile: String?,
    private val notificationCenter: NotificationCenter
) : BaseConfigService(context, serviceId, deploy, datafile) {
    private var fileObserver: FileObserver? = null
    /**
     * Built from the package name and fileName(), for example "com.x-cfg.json-work", so the
     * unique-work calls below replace and cancel only this service's own job.
     */
    private val workName: String = "${context.packageName}-${fileName()}-work"

    private fun startFileWatch(context: Context) {
        val path = context.filesDir.path
        // Stops any earlier watcher before a new one takes its place, so a repeated call leaves
        // only one observer firing.
        fileObserver?.stopWatching()
        fileObserver = FileChangeObserver(path, notificationCenter).let {
            it.startWatching()
            it
        }
    }

    private fun scheduleUpdate(context: Context, updateInterval: Long) {
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            UpdateDatafileWorker::class.java, updateInterval, TimeUnit.MILLISECONDS
        ).setInputData(
            workDataOf("url" to url(), "fileName" to fileName())
        ).build()
        // REPLACE swaps out any job already enqueued under workName, so calling again changes the
        // interval instead of adding a second job.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest)
    }

    private fun scheduleDelayedUpdate(context: Context, updateInterval: Long, initialDelay: Long) {
        // Same job as scheduleUpdate, but the first run waits initialDelay milliseconds.
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            UpdateDatafileWorker::class.java, updateInterval, TimeUnit.MILLISECONDS
        ).setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .setInputData(
                workDataOf("url" to url(), "fileName" to fileName())
            )
            .build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest)
    }

    private fun cancelUpdate(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(workName)
    }

    /**
     * Schedules periodic datafile updates and, if `isApply` is `true`, starts watching the cached datafile
     * so that updates written to it are applied.
     *
     * If the service is already ready, this function returns immediately.
     *
     * @param isApply Whether changes to the cached datafile should be applied as they are written
     */
    fun syncInitialize(context: Context, updateInterval: Long, isApply: Boolean) {
        if (isReady()) return

        if (isApply) {
            startFileWatch(context)
        }
        scheduleUpdate(context, updateInterval)
    }

    /**
     * Inner class, so onEvent can reach the service's configStore(), applyDatafile and logger
     * directly.
     */
    inner class FileChangeObserver(path: String, private val notificationCenter: NotificationCenter) : FileObserver(
        path,
        MODIFY
    ) {
        private val event = UpdateConfigNotification()
        override fun onEvent(event: Int, targetFile: String?) {
            // MODIFY fires for any file in filesDir, so only the config store's own file name goes
            // on.
            if (targetFile != configStore().fileName) return
            val saved = configStore().datafile

            if (saved != null) {
                applyDatafile(saved)
                logger.debug("config cache file updated - $saved")
            }
            // Listeners are notified for every matching event, even when no saved datafile could
            // be read.
            notificationCenter.notify(this.event)
        }

    }

    fun asyncInitialize(
        context: Context,
        updateInterval: Long,
        applyImmediately: Boolean,
        asyncCallback: (ScheduledConfigService) -> Unit
    ) {
        if (isReady()) return

        GlobalScope.launch(DatafileDownloader.networkDispatcher) {
            val data = cachedDatafile()
            if (data != null) {
                configStore().save(data)
                applyDatafile(data)
            }
            if (applyImmediately) {
                startFileWatch(context)
            }
            // The delay equals the interval because the cached datafile has just been applied, so
            // the first download comes one full interval later.
            scheduleDelayedUpdate(context, updateInterval, updateInterval)
            // Runs on the network dispatcher's thread, not the caller's.
            asyncCallback(this@ScheduledConfigService)
        }
    }

    fun stopUpdate(context: Context) {
        cancelUpdate(context)
        fileObserver?.stopWatching()
        fileObserver = null
    }
}
