package app.push

import android.Manifest
import app.core.LocationManager2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import app.events.LocationConnectionFailed
import app.events.RxBus
import app.resources3.PermissionHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import com.kakao.wheel.application.WheelApplication

/**
 * Connects a GoogleApiClient at construction. On connect it reads the fused last location, then
 * requests updates. The first non-null update is cached and posted on RxBus, and then the updates
 * are removed.
 */
class GpsLocationProvider(
    private val context: Context
) : LocationManager2,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
    private var lastLocation: Location? = null
    /**
     * Callbacks are registered before connect(), so onConnected and onConnectionFailed are
     * delivered for this first attempt.
     */
    private val locationClient: GoogleApiClient = GoogleApiClient.Builder(WheelApplication.context)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build()
        .also { it.connect() }
    /**
     * Removes itself after the first non-null result, so each onConnected yields at most one fresh
     * fix. It is not removed if the client has disconnected by then.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result without a location leaves the cache unchanged and keeps the updates
            // registered.
            val lastLocation = result.lastLocation ?: return
            this@GpsLocationProvider.lastLocation = lastLocation
            RxBus.post(lastLocation)
            if (locationClient.isConnected) {
                LocationServices.getFusedLocationProviderClient(WheelApplication.context).removeLocationUpdates(this)
            }
        }
    }

    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * [com.google.android.gms.location.SettingsClient.checkLocationSettings] method, with the results provided through a `Task`.
     */
    override fun showGpsDialog(activity: Activity) {
        resolveLocationSettings {
            it.startResolutionForResult(
                activity,
                REQUEST_CHECK_SETTINGS
            )
        }
    }

    override fun showGpsDialog(fragment: Fragment) {
        resolveLocationSettings {
            // Going through the fragment delivers the result to that fragment with
            // REQUEST_CHECK_SETTINGS, not to its host activity.
            fragment.startIntentSenderForResult(it.resolution.intentSender, REQUEST_CHECK_SETTINGS, null, 0, 0, 0, null)
        }
    }

    private fun createSettingsTask(): Task<LocationSettingsResponse> {
        val settingsClient = LocationServices.getSettingsClient(WheelApplication.context)
        // This request is used only for the settings check: 30000 ms is 30 s and 5000 ms is 5 s.
        // The real update request in onLastLocationComplete sets only the priority.
        val request = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // Sets the desired interval for active location updates. This interval is inexact. You may not receive updates at all if no location sources are available, or you may receive them slower than requested. You may also receive updates faster than requested if other applications are requesting location at a faster interval.
            interval = 30000L
            // Sets the fastest rate for active location updates. This interval is exact, and your application will never receive updates faster than this value.
            fastestInterval = 5000L
        }
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(request)
            .setAlwaysShow(true)

        return settingsClient.checkLocationSettings(builder.build())
    }

    /**
     *  Determines whether one Location reading is better than the current Location fix
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
    private fun pickBetterLocation(location: Location, currentBestLocation: Location?): Location {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return location
        }

        // Check whether the new location fix is newer or older
        val timeDelta = location.time - currentBestLocation.time
        // MAX_LOCATION_AGE_MS is 120000 ms. For example, a fix at t=200000 against a best fix at
        // t=50000 gives a delta of 150000, so the new fix wins whatever its accuracy.
        val isSignificantlyNewer = timeDelta > MAX_LOCATION_AGE_MS
        val isSignificantlyOlder = timeDelta < -MAX_LOCATION_AGE_MS
        val isNewer = timeDelta > 0

        // If it's been more than MAX_LOCATION_AGE_MS since the current location, use the new location
        // because the user has likely moved
        return when {
            isSignificantlyNewer -> location
            isSignificantlyOlder -> currentBestLocation
            else -> {
                // Check whether the new location fix is more or less accurate
                val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
                val isLessAccurate = accuracyDelta > 0
                val isMoreAccurate = accuracyDelta < 0

                val isFromSameProvider = isSameProvider(location.provider, currentBestLocation.provider)

                when {
                    // A more accurate fix always wins
                    isMoreAccurate -> location
                    // Within the 2-minute window, a newer fix of equal or better whole-metre
                    // accuracy replaces the current one.
                    isNewer && !isLessAccurate -> location
                    else -> currentBestLocation
                }
            }
        }
    }

    /** Checks whether two providers are the same */
    private fun isSameProvider(provider1: String?, provider2: String?): Boolean {
        // Two null providers count as the same. A null and a non-null provider do not.
        return provider1?.let { provider1 == provider2 } ?: (provider2 == null)
    }

    /**
     * The cached fix is always stored when the task succeeds, but it is posted only if it is under
     * RECENT_LOCATION_MS (300000 ms, 5 min) old.
     */
    private fun onLastLocationComplete(task: Task<Location>) {
        if (task.isSuccessful) {
            lastLocation = task.result
            lastLocation?.let {
                if (System.currentTimeMillis() - it.time < RECENT_LOCATION_MS) {
                    RxBus.post(it)
                }
            }
        }
        // Updates are requested even when the last-location task failed or returned null.
        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        // Callbacks are delivered on the looper of the thread running this completion listener.
        LocationServices.getFusedLocationProviderClient(WheelApplication.context)
            .requestLocationUpdates(request, locationCallback, Looper.myLooper())
    }

    /**
     *  Check if the device's location settings are adequate for the app's needs using the
     *  [com.google.android.gms.location.SettingsClient.checkLocationSettings] method, with the results provided through a `Task`.
     */
    private fun resolveLocationSettings(onResolvable: (ResolvableApiException) -> Unit) = createSettingsTask()
        .addOnCompleteListener { task -> handleSettingsResult(onResolvable, task) }

    /** Handle the onCompleteListener to check if solve is available and delegate to deal with it */
    private fun handleSettingsResult(onResolvable: (ResolvableApiException) -> Unit, task: Task<LocationSettingsResponse>) {
        try {
            // Success needs no handling. A failure is rethrown as an ApiException so its status
            // code can be inspected.
            task.getResult(ApiException::class.java)
        } catch (exception: ApiException) {
            when (exception.statusCode) {
                // The cast relies on RESOLUTION_REQUIRED failures being resolvable. Any other
                // status code ends silently, with no callback.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    // Location settings are not satisfied. Show dialog to the user for location settings adjustment
                    (exception as ResolvableApiException).let(onResolvable)
                }
                // Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog.
                // Do nothing
            }
        }
    }

    /**
     * Returns the most accurate and timely previously detected location
     * among all providers, or null without the fine location permission.
     * @return The most accurate and / or timely previously detected location.
     */
    @SuppressLint("MissingPermission")
    override fun getLastKnownLocation(): Location? {
        // Without the permission this returns null, even if a fix is cached in lastLocation.
        if (!PermissionHelper.INSTANCE.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) return null

        val locationService = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val allProviders = locationService.allProviders

        // Providers with no cached fix are skipped. If none has one, the result is null.
        val locationList = allProviders.mapNotNull {
            locationService.getLastKnownLocation(it)
        }

        var bestLocation: Location? = null
        locationList.forEach {
            bestLocation = pickBetterLocation(it, bestLocation)
        }

        return bestLocation
    }

    override fun getLastLocation(): Location? {
        return lastLocation
    }

    /**
     * Called when the provider is connected.
     * @param bundle
     */
    @SuppressLint("MissingPermission")
    override fun onConnected(bundle: Bundle?) {
        // Without the permission nothing is posted and no updates are requested, so subscribers
        // get no signal.
        if (!PermissionHelper.INSTANCE.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) return

        LocationServices.getFusedLocationProviderClient(WheelApplication.context)
            .lastLocation
            .addOnCompleteListener { task -> onLastLocationComplete(task) }
    }

    /**
     * Called when the provider is failed to connect.
     * @param connectionResult  The result of the connection
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // The only failure signal subscribers receive. A suspended connection is not reported.
        RxBus.post(LocationConnectionFailed)
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    /** Stops updating the current location  */
    override fun stopUpdateLocation() {
        // When the client is not connected, nothing is removed.
        if (locationClient.isConnected) {
            LocationServices.getFusedLocationProviderClient(WheelApplication.context)
                .removeLocationUpdates(locationCallback)
        }
    }

    /** Start updating the current location  */
    override fun updateLocation() {
        if (locationClient.isConnected) {
            // Re-reads the last location and registers the one-shot callback again. When not
            // connected, connect() leads to onConnected doing the same.
            onConnected(null)
        } else {
            locationClient.connect()
        }
    }

    companion object {
        private const val REQUEST_CHECK_SETTINGS = 1121
        private const val FASTEST_INTERVAL_MS = 5000
        private const val RECENT_LOCATION_MS = 300000
        /**
         * 120000 ms, which is 2 minutes.
         */
        private const val MAX_LOCATION_AGE_MS = 1000 * 120
    }
}
