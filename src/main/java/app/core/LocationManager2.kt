package app.core

import android.app.Activity
import android.location.Location
import androidx.fragment.app.Fragment

/**
 * The device location from the fused provider: the last fix, updates on request, and the dialog
 * that asks to turn GPS on.
 */
interface LocationManager2 {
    fun showGpsDialog(activity: Activity)
    fun showGpsDialog(fragment: Fragment)
    fun getLastKnownLocation(): Location?
    fun getLastLocation(): Location?
    fun stopUpdateLocation()
    fun updateLocation()
}
