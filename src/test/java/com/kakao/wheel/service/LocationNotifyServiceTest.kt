package com.kakao.wheel.service

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import app.api.call.CallRemoteRepositoryImpl
import app.api.call.CallRepository
import app.core.NewLocationManager
import app.device.JsonHolder
import app.di.coroutineModule
import app.di.repository.repositoryModule
import app.model3.CallRequest
import app.wheel.network.WheelApi
import androidx.test.core.app.ApplicationProvider
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.domain.model.LocationItem.LocationType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.WheelServer

/**
 * When the ride starts, LocationNotifyService takes the device's next location and reports it
 * through LocationStartNotifier (as repositoryModule builds it) to stubs/server for that call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // WheelApplication joins the build with issue [K]
class LocationNotifyServiceTest {
    private val server = WheelServer(0, 0).start()
    private val json = JsonHolder().json
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val api = Retrofit.Builder()
        .baseUrl(server.baseUrl + "v1/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("X-WHEEL-AUTHTOKEN", "token-1").build()) }.build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(WheelApi::class.java)

    /** The device's location: one fix, GPS on. */
    private val device = object : NewLocationManager {
        override val locationUpdate = MutableSharedFlow<Location>(replay = 1).apply {
            tryEmit(Location("gps").apply { latitude = 37.3951; longitude = 127.1113 })
        }
        override suspend fun getSingleLocation() = locationUpdate.replayCache.first()
        override val isLocationOn = true
        override fun showGpsDialog(activity: Activity) = Unit
    }

    @After
    fun stop() {
        stopKoin()
        scope.cancel()
        server.stop()
    }

    @Test
    fun startLocationReachesTheServer() {
        val callRepository = CallRepository(api, json)
        val call = runBlocking {
            api.requestVerificationCode("01000000000")
            api.signIn("device", "01000000000", server.verificationCode("01000000000"))
            api.registerCarInfo(null, "101", "0", "5", null, null)
            server.connectPay(api.getPayConnectToken().token!!)
            CallRemoteRepositoryImpl(callRepository).makeCall(
                CallRequest(
                    origin = CallLocationParameter("판교역", LocationType.PLACE, 37.3948, 127.1112, "P1001", LocationSource.PLACE_RESULT),
                    destination = CallLocationParameter("강남역", LocationType.PLACE, 37.4979, 127.0276, "P1004", LocationSource.PLACE_RESULT),
                )
            )
        }
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(repositoryModule, coroutineModule, module {
                single { callRepository }
                single<CoroutineScope> { scope }
                single<NewLocationManager> { device }
            })
        }
        server.dispatch(call.id)
        server.startDriving(call.id)

        // The job the ride's start enqueues, as JobScheduler hands it to the service.
        val service = Robolectric.buildService(LocationNotifyService::class.java).create().get()
        LocationNotifyService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            .invoke(service, Intent().putExtra("call_id", call.id).putExtra("notify_type", LocationNotifyService.NOTIFY_START))

        val deadline = System.currentTimeMillis() + 10_000
        while (server.state.calls[call.id]?.startLocation == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(37.3951 to 127.1113, server.state.calls[call.id]?.startLocation)
        assertEquals(null, server.state.calls[call.id]?.endLocation)
    }
}
