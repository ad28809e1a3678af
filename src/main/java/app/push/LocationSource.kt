/*
 * Provides device location through the NewLocationManager contract, backed by the fused location
 * provider. One callbackFlow registers for updates on the main looper and retries three seconds
 * after any failure. It is shared with a replay of one, so every collector and getSingleLocation
 * see the latest fix. A separate settings check, started from showGpsDialog, asks the system to
 * show a dialog when location settings must change, and the answer returns to the activity under
 * REQ_GPS_ON.
 */
package app.push

import app.core.NewLocationManager
import app.config.AppConfig
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import com.kakao.wheel.application.WheelApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn
import scheme.AppLogger
import scheme.WheelDispatcher

class LocationSource(
    private val context: Context,
    wheelDispatcher: WheelDispatcher,
    coroutineScope: CoroutineScope,
    private val wheelBuildConfig: AppConfig,
) : NewLocationManager {
    /**
     * This request is created once, and buildRequest changes this same object through its setters
     * rather than building a new request each call.
     */
    private val locationRequest = LocationRequest.create()
        .apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            isWaitForAccurateLocation = false
        }
    private val fusedClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * With halfInterval true the interval is half the configured value by integer division, so
     * 60001 becomes 30000 before it is passed as milliseconds. The fastest interval is fixed at
     * one second, so deliveries may come that often when fixes are available sooner.
     */
    private fun buildRequest(halfInterval: Boolean): LocationRequest {
        val interval = if (halfInterval) {
            wheelBuildConfig.intervalNoshowAlarm / 2
        } else {
            wheelBuildConfig.intervalNoshowAlarm
        }
        return locationRequest
            .setInterval(interval.toLong())
            .setFastestInterval(1 * 1000L)
    }

    // 위치 서비스가 켜져 있는지 체크한다 (설정값)
    private fun checkSettings(): Task<LocationSettingsResponse> {
        val settingsClient = LocationServices.getSettingsClient(WheelApplication.context)
        // This request only describes the accuracy the settings check asks for; the actual updates
        // never use it.
        val locationRequest = LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(30 * 1000L)
            .setFastestInterval(5 * 1000L)
        return settingsClient.checkLocationSettings(
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build()
        )
    }

    // 위치 설정을 확인하고, 해결이 필요한 경우 예외를 전달한다.
    private fun resolveSettings(processResolvableApiException: (ResolvableApiException) -> Unit) {
        val task = checkSettings()
        task.addOnCompleteListener {
            handleSettingsResult(processResolvableApiException, it)
        }
    }

    /**
     * On success getResult returns normally and nothing happens. Of the failures, only
     * RESOLUTION_REQUIRED reaches the callback, and any other status code is dropped without a
     * report.
     */
    private fun handleSettingsResult(
        processResolvableApiException: (ResolvableApiException) -> Unit,
        it: Task<LocationSettingsResponse>,
    ) {
        try {
            it.getResult(ApiException::class.java)
        } catch (exception: ApiException) {
            when (exception.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    processResolvableApiException(exception as ResolvableApiException)
                }
            }
        }
    }

    /**
     * Each time sharing starts, a new callback is registered with the half-interval request.
     * awaitClose keeps the producer open and unregisters that callback when collection stops, so
     * the provider is not left delivering to a closed channel.
     */
    private val locationUpdates = callbackFlow<Location> {

        val callback = LocationUpdateCallback(scope = this)
        fusedClient.requestLocationUpdates(
            buildRequest(true),
            callback,
            Looper.getMainLooper()
        )
        awaitClose {
            fusedClient.removeLocationUpdates(callback)
        }
    }
        .retryWhen { _, _ ->
            delay(3000)
            // Any upstream exception is retried after three seconds without limit, so collectors
            // never receive the error.
            true
        }
        .flowOn(wheelDispatcher.io)
        .shareIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(5000L),
            replay = 1
        )

    /**
     * The upstream stops five seconds after the last collector leaves, so short gaps between
     * collectors do not re-register the callback. The replayed location stays cached after it
     * stops and goes to the next collector at once.
     */
    override val locationUpdate: SharedFlow<Location>
        get() = locationUpdates

    /**
     * Returns the cached replay at once when there is one, which may be older than the current
     * position; otherwise it waits for the next fix. After ten seconds withTimeout throws
     * TimeoutCancellationException instead of returning null.
     */
    override suspend fun getSingleLocation(): Location? {
        return withTimeout(10000L) {
            locationUpdate.first()
        }
    }

    override val isLocationOn: Boolean
        get() {
            // Only the GPS provider is checked, so network location on with GPS off reports false.
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

    override fun showGpsDialog(activity: Activity) {
        // If settings are already satisfied or fail without a resolution, no dialog appears.
        // Otherwise the dialog's answer returns to the activity with REQ_GPS_ON.
        resolveSettings {
            it.startResolutionForResult(activity, REQ_GPS_ON) //GPS가 꺼졋으면 동의창을 띄워주기 위함
        }
    }

    companion object {
        const val REQ_GPS_ON = 1121
    }

    class LocationUpdateCallback(private val scope: ProducerScope<Location>) : LocationCallback() {
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            // Super is called only while location is available; the unavailable case is ignored.
            if (locationAvailability.isLocationAvailable) {
                super.onLocationAvailability(locationAvailability)
            }
            // 위치 정확도가 높지 않아서 이벤트를 필터링하고 싶다면 여기서 확인한다.
        }

        override fun onLocationResult(locationResult: LocationResult) {
            val resultLocations = locationResult.locations
            // Only the first location of a batch is emitted. trySend does not suspend, and a
            // failed send, such as on a closed channel, is dropped.
            val lastOrNull = resultLocations.firstOrNull()
            if (lastOrNull != null) {
                try {
                    scope.trySend(lastOrNull)
                } catch (e: Exception) {
                    AppLogger.log(e)
                }
            }

        }
    }
}
