/*
 * Starts the stub WheelServer on free ports and points the API host properties at it. Through the
 * app's own Koin-provided APIs it then signs in, registers a car, connects payment and makes a
 * call. The server dispatches that call and starts driving it. The service's protected
 * onHandleWork is then invoked directly by reflection with the call id and NOTIFY_START. The test
 * polls the server's state until the call has a start location, which must be the injected fix,
 * with no end location.
 */
package com.kakao.wheel.service

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import app.core.NewLocationManager
import app.model3.CallRequest
import app.wheel.network.WheelApi
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.domain.model.LocationItem.LocationType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.WheelServer
import wheel.api.CallApi

/**
 * When the ride starts, LocationNotifyService takes the device's next location and reports it
 * through LocationStartNotifier to stubs/server for that call, under WheelApplication; the device's
 * location is given here in place of the fused location provider.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LocationNotifyServiceTest {
    /**
     * Field initializers run in declaration order, so the hosts are set before context below is
     * read. That read is where the lazily loaded application starts.
     */
    private val server = WheelServer(0, 0).start().apply {
        System.setProperty("wheel.api.host", baseUrl + "v1/")
        System.setProperty("wheel.api.v2.host", baseUrl + "v2/")
    }
    private val context: Application = ApplicationProvider.getApplicationContext() // WheelApplication starts here

    /** The device's location: one fix, GPS on (loaded over appModule's LocationSource). */
    private val device = object : NewLocationManager {
        // With replay = 1, tryEmit succeeds with no collector and keeps the fix. The fix (37.3951,
        // 127.1113) differs from the call's origin (37.3948, 127.1112), so the final assert shows
        // which of the two was reported.
        override val locationUpdate = MutableSharedFlow<Location>(replay = 1).apply {
            tryEmit(Location("gps").apply { latitude = 37.3951; longitude = 127.1113 })
        }
        // Returns the replayed fix without suspending; first() would throw if the cache were
        // empty.
        override suspend fun getSingleLocation() = locationUpdate.replayCache.first()
        override val isLocationOn = true
        override fun showGpsDialog(activity: Activity) = Unit
    }

    @After
    fun stop() {
        // Clearing the SDK token makes the next test start without one.
        stopKoin()
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
    }

    @Test
    fun startLocationReachesTheServer() {
        AuthApiClient.instance.tokenManagerProvider.manager.setToken(OAuthToken("token-1"))
        // Loaded after the application has built its graph, so this single definition is the one
        // resolved from here on.
        loadKoinModules(module { single<NewLocationManager> { device } })
        val api = GlobalContext.get().get<WheelApi>()
        val call = runBlocking {
            api.requestVerificationCode("01000000000")
            api.signIn("device", "01000000000", server.verificationCode("01000000000"))
            api.registerCarInfo(null, "101", "0", "5", null, null)
            // The !! fails at once if the server hands out no pay-connect token.
            server.connectPay(api.getPayConnectToken().token!!)
            GlobalContext.get().get<CallApi>().makeCall(
                CallRequest(
                    origin = CallLocationParameter("판교역", LocationType.PLACE, 37.3948, 127.1112, "P1001", LocationSource.PLACE_RESULT),
                    destination = CallLocationParameter("강남역", LocationType.PLACE, 37.4979, 127.0276, "P1004", LocationSource.PLACE_RESULT),
                )
            )
        }
        // Dispatch comes before startDriving, so the call is already driving when the job runs.
        server.dispatch(call.id)
        server.startDriving(call.id)

        // The job the ride's start enqueues, as JobScheduler hands it to the service.
        val service = Robolectric.buildService(LocationNotifyService::class.java).create().get()
        // onHandleWork is not public, so it is made accessible and invoked synchronously on the
        // test thread.
        LocationNotifyService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            .invoke(service, Intent().putExtra("call_id", call.id).putExtra("notify_type", LocationNotifyService.NOTIFY_START))

        val deadline = System.currentTimeMillis() + 10_000
        // The report reaches the server on other threads, so the state is polled every 20 ms for
        // up to 10 seconds.
        while (server.state.calls[call.id]?.startLocation == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(37.3951 to 127.1113, server.state.calls[call.id]?.startLocation)
        // Only the start notification was sent, so no end location may appear.
        assertEquals(null, server.state.calls[call.id]?.endLocation)
    }
}
