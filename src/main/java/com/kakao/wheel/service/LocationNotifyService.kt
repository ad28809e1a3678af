/*
 * Forwards the device's next location to a start or end notifier for a given call id, as
 * background work. enqueueWork packs the call id and notify type into an Intent and queues it
 * under one job id; onHandleWork validates the extras and launches a coroutine on an injected
 * scope. That coroutine waits for the first location emission, converts it to a map coordinate and
 * calls the notifier matching the type. All collaborators are resolved lazily from the Koin scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.kakao.wheel.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import app.core.NewLocationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.ride2.toMapCoordinate
import org.koin.android.ext.android.getKoinScope
import timber.log.Timber
import usecase.LocationEndNotifier
import usecase.LocationStartNotifier

class LocationNotifyService : JobIntentService() {

    /**
     * Resolved on first use; synchronized because onHandleWork runs on a worker thread.
     */
    private val startNotifier by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<LocationStartNotifier>() }
    private val endNotifier by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<LocationEndNotifier>() }
    private val scope by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<CoroutineScope>() }
    private val locationRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<NewLocationManager>() }

    companion object {
        /**
         * JobIntentService expects every enqueue for this class to use the same job id.
         */
        val JOB_ID_LOCATION_NOTIFY = 10
        const val NOTIFY_START = 0
        const val NOTIFY_END = 1

        fun enqueueWork(context: Context, callId: String, notifyType: Int) {
            val intent = Intent(context, LocationNotifyService::class.java)
                .putExtra("call_id", callId)
                .putExtra("notify_type", notifyType)

            enqueueWork(
                context,
                LocationNotifyService::class.java,
                JOB_ID_LOCATION_NOTIFY,
                intent
            )
        }
    }

    override fun onHandleWork(intent: Intent) {
        if ((intent.hasExtra("call_id").not()) || (intent.hasExtra("notify_type").not())) return

        val callId = intent.getStringExtra("call_id")
        val notifyType = intent.getIntExtra("notify_type", -1)

        // Redundant with the hasExtra check above, but rejects the -1 default if the extra was
        // stored with a non-Int type.
        if (notifyType == -1) return

        // Nothing is sent while location is off or without a call id.
        if (locationRepository.isLocationOn && !callId.isNullOrEmpty()) {
            // onHandleWork returns once this is launched, so the job can finish before the
            // location arrives.
            scope.launch {
                runCatching {
                    locationRepository.locationUpdate.first()
                }.onSuccess { location ->
                    if (notifyType == NOTIFY_START) {
                        startNotifier(LocationStartNotifier.Params(callId, location.toMapCoordinate()))
                    } else if (notifyType == NOTIFY_END) {
                        endNotifier(LocationEndNotifier.Params(callId, location.toMapCoordinate()))
                    }
                }.exceptionOrNull()?.let {
                    // Only a failure while waiting for the location reaches this log; exceptions
                    // thrown in onSuccess are not caught by runCatching.
                    Timber.d("LocationNotifyService.catch - $it")
                }
            }
        }
    }
}
