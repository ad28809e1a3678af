/*
 * Holds the settings for one configured instance: service id, deploy settings, error handling,
 * notifications, run and polling flags, a fallback datafile string and a polling interval. A
 * Builder collects optional values through chained setters that each return the builder. Its build
 * method then adds the required serviceId and deploy values.
 */
package app.config2

import app.errors.DefaultErrorHandler
import app.errors.ErrorHandler
import decision.notification.NotificationCenter

data class TiaraABFactoryConfig(
    val serviceId: String,
    val deploy: DeployConfig,
    val errorHandler: ErrorHandler,
    val notificationCenter: NotificationCenter,
    val isRunning: Boolean,
    val datafileFallback: String?,
    val isUpdateConfigImmediately: Boolean,
    val isOnPolling: Boolean,
    val pollingIntervalMilliseconds: Long,
) {

    /**
     * Unset values fall back to these defaults: running true, immediate update and polling false,
     * no fallback, and 15*60*1000 = 900000 ms polling.
     */
    class Builder(
        private var errorHandler: ErrorHandler? = null,
        private var notificationCenter: NotificationCenter? = null,
        private var running: Boolean = true,
        private var datafileFallback: String? = null,
        private var updateConfigImmediately: Boolean = false,
        private var onPolling: Boolean = false,
        private var pollingIntervalMilliseconds: Long = 15 * 60 * 1000L,
    ) {

        companion object

        fun setErrorHandler(errorHandler: ErrorHandler) = apply { this.errorHandler = errorHandler }

        fun setNotificationCenter(notificationCenter: NotificationCenter) = apply { this.notificationCenter = notificationCenter }

        fun isRunning(running: Boolean) = apply { this.running = running }

        fun setDatafileFallback(datafileFallback: String) = apply { this.datafileFallback = datafileFallback }

        fun isUpdateConfigImmediately(updateConfigImmediately: Boolean) = apply { this.updateConfigImmediately = updateConfigImmediately }

        fun isOnPolling(onPolling: Boolean) = apply { this.onPolling = onPolling }

        // Intervals not above the default of 15 minutes are ignored.
        fun setPollingIntervalMilliseconds(pollingIntervalMilliseconds: Long) = apply {
            // The check is strict: 900000 itself leaves the value unchanged, 600000 is dropped,
            // and 1200000 is stored.
            if (pollingIntervalMilliseconds > 15 * 60 * 1000L)  {
                this.pollingIntervalMilliseconds = pollingIntervalMilliseconds
            }
        }

        /**
         * Each call without a preset handler or notification center constructs a fresh
         * DefaultErrorHandler and NotificationCenter, so separate builds share neither.
         */
        fun build(serviceId: String, deploy: DeployConfig) = TiaraABFactoryConfig(
            serviceId = serviceId,
            deploy = deploy,
            errorHandler = errorHandler ?: DefaultErrorHandler(),
            notificationCenter = notificationCenter ?: NotificationCenter(),
            isRunning = running,
            datafileFallback = datafileFallback,
            isUpdateConfigImmediately = updateConfigImmediately,
            isOnPolling = onPolling,
            pollingIntervalMilliseconds = pollingIntervalMilliseconds,
        )
    }

}
