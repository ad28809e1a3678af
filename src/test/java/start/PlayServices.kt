/*
 * Stand-in of Google Play services, the host program that Robolectric (the host here) lacks: Robolectric
 * shadows of the Play services members the app calls, written from its callers (called members only),
 * registered for every test in src/test/resources/robolectric.properties. The device has Play services and
 * an advertising id; the fused location and settings clients answer from the device position that the start
 * sets through Android's LocationManager (Robolectric's); GoogleApiClient connects; the SMS retriever starts.
 */
package start

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.FileDescriptor
import java.io.PrintWriter
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/** Play services is installed and up to date (MainViewModel's check, so MainActivity shows no error dialog). */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/** This device's advertising id, ad tracking not limited (TiaraLogger, AdidDataSource). */
@Implements(AdvertisingIdClient::class)
class ShadowAdvertisingIdClient {
    companion object {
        const val DEVICE_AD_ID = "5f2a1c3e-7b4d-4e8a-9c61-0d3b2e4f6a71"

        @JvmStatic @Implementation
        fun getAdvertisingIdInfo(context: Context): AdvertisingIdClient.Info = AdvertisingIdClient.Info(DEVICE_AD_ID, false)
    }
}

/**
 * The fused location client and the settings client (LocationSource, GpsLocationProvider), answering from
 * the device's GPS provider of Android's LocationManager: its last fix, each new fix, and whether it is on.
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        private val listeners = mutableMapOf<LocationCallback, LocationListener>()

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val gps = context.getSystemService(LocationManager::class.java)!!
            return standIn { name, args ->
                when (name) {
                    "getLastLocation" -> Tasks.forResult(gps.getLastKnownLocation(GPS_PROVIDER))
                    "requestLocationUpdates" -> {
                        val callback = args[1] as LocationCallback
                        val looper = args[2] as Looper? ?: Looper.getMainLooper()
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        synchronized(listeners) { listeners[callback] = listener }
                        gps.requestLocationUpdates(GPS_PROVIDER, (args[0] as LocationRequest).intervalMillis, 0f, listener, looper)
                        // the device's current fix comes at once, as the fused provider hands it
                        gps.getLastKnownLocation(GPS_PROVIDER)?.let { Handler(looper).post { listener.onLocationChanged(it) } }
                        Tasks.forResult<Void>(null)
                    }
                    "removeLocationUpdates" -> {
                        synchronized(listeners) { listeners.remove(args[0]) }?.let(gps::removeUpdates)
                        Tasks.forResult<Void>(null)
                    }
                    else -> throw UnsupportedOperationException(name)
                }
            }
        }

        /** Satisfied while the GPS provider is on; else the resolution is Play services' dialog that turns it on (the device's location settings here). */
        @JvmStatic @Implementation
        fun getSettingsClient(context: Context): SettingsClient {
            val gps = context.getSystemService(LocationManager::class.java)!!
            return standIn { name, _ ->
                if (name != "checkLocationSettings") throw UnsupportedOperationException(name)
                if (gps.isProviderEnabled(GPS_PROVIDER)) Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
                else Tasks.forException<LocationSettingsResponse>(ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null,
                    PendingIntent.getActivity(context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE))))
            }
        }

        private inline fun <reified T> standIn(crossinline answer: (String, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T
    }
}

/** GoogleApiClient (GpsLocationProvider): built with its connection callbacks, it connects at once. */
@Implements(GoogleApiClient.Builder::class)
class ShadowGoogleApiClientBuilder {
    @RealObject private lateinit var builder: GoogleApiClient.Builder
    private val callbacks = mutableListOf<GoogleApiClient.ConnectionCallbacks>()

    @Implementation
    fun addConnectionCallbacks(callback: GoogleApiClient.ConnectionCallbacks): GoogleApiClient.Builder = builder.also { callbacks += callback }

    @Implementation
    fun build(): GoogleApiClient = ConnectedClient(callbacks)

    /** Connected from connect() on: onConnected follows on the main looper, as Play services answers. */
    class ConnectedClient(private val callbacks: List<GoogleApiClient.ConnectionCallbacks>) : GoogleApiClient() {
        private var connected = false
        override fun connect() {
            connected = true
            Handler(Looper.getMainLooper()).post { callbacks.forEach { it.onConnected(null) } }
        }
        override fun isConnected() = connected
        override fun disconnect() { connected = false }
        // not called by the app
        override fun isConnecting() = false
        override fun blockingConnect(): ConnectionResult = throw UnsupportedOperationException()
        override fun blockingConnect(timeout: Long, unit: TimeUnit): ConnectionResult = throw UnsupportedOperationException()
        override fun getConnectionResult(api: Api<*>): ConnectionResult = throw UnsupportedOperationException()
        override fun clearDefaultAccountAndReconnect(): PendingResult<Status> = throw UnsupportedOperationException()
        override fun dump(prefix: String, fd: FileDescriptor, writer: PrintWriter, args: Array<out String>) = Unit
        override fun reconnect() = throw UnsupportedOperationException()
        override fun registerConnectionCallbacks(callback: ConnectionCallbacks) = throw UnsupportedOperationException()
        override fun registerConnectionFailedListener(listener: OnConnectionFailedListener) = throw UnsupportedOperationException()
        override fun stopAutoManage(activity: FragmentActivity) = throw UnsupportedOperationException()
        override fun unregisterConnectionCallbacks(callback: ConnectionCallbacks) = throw UnsupportedOperationException()
        override fun unregisterConnectionFailedListener(listener: OnConnectionFailedListener) = throw UnsupportedOperationException()
        override fun hasConnectedApi(api: Api<*>) = connected
        override fun isConnectionCallbacksRegistered(callback: ConnectionCallbacks) = callback in callbacks
        override fun isConnectionFailedListenerRegistered(listener: OnConnectionFailedListener) = false
    }
}

/** The SMS retriever (RegisterVerificationFragment): starting it succeeds, so the screen listens for the code's SMS. */
@Implements(SmsRetriever::class)
class ShadowSmsRetriever {
    companion object {
        @JvmStatic @Implementation
        fun getClient(activity: Activity): SmsRetrieverClient = object : SmsRetrieverClient(activity.applicationContext) {
            override fun startSmsRetriever(): Task<Void> = Tasks.forResult(null)
            override fun startSmsUserConsent(senderAddress: String?): Task<Void> = throw UnsupportedOperationException()
        }
    }
}
