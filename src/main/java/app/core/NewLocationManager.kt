package app.core

import android.app.Activity
import android.location.Location
import kotlinx.coroutines.flow.SharedFlow

/**
 * Location as flows: shared updates, one fix, and whether GPS is on.
 */
interface NewLocationManager {
    val locationUpdate: SharedFlow<Location>
    suspend fun getSingleLocation(): Location?
    val isLocationOn: Boolean
    fun showGpsDialog(activity: Activity)
}
