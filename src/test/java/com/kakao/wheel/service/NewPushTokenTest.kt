package com.kakao.wheel.service

import android.app.Application
import android.content.Context
import android.os.Looper
import app.device.JsonHolder
import app.model3.Owner
import app.wheel.InstanceIdUpdateUseCase
import app.wheel.network.WheelApi
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import push.token.PushDataSource
import push.token.PushTokenUpdater
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import scheme.WheelDispatcher
import stubserver.WheelServer
import wheel.api.LocalUserStore

/**
 * The host hands FcmService a new token; the service asks InstanceIdUpdateUseCase, which uploads
 * the device's push token (POST devices) to stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // WheelApplication joins the build with issue [K]
class NewPushTokenTest {
    private val server = WheelServer(0, 0).start()
    private val json = JsonHolder().json
    private val scope = CoroutineScope(SupervisorJob())
    private val api = Retrofit.Builder()
        .baseUrl(server.baseUrl + "v1/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("X-WHEEL-AUTHTOKEN", "token-1").build()) }.build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(WheelApi::class.java)

    @After
    fun stop() {
        stopKoin()
        scope.cancel()
        server.stop()
    }

    @Test
    fun newTokenIsUploaded() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val owner = runBlocking {
            api.requestVerificationCode("01000000000")
            api.signIn("device", "01000000000", server.verificationCode("01000000000"))
        }
        val localUser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocalUserStore::class.java)) { _, m, _ ->
            if (m.name == "getOwner") Owner(owner.id, null, null, null, Owner.OwnerStatus.NORMAL, false, false, false, null, null)
            else throw UnsupportedOperationException(m.name)
        } as LocalUserStore
        startKoin {
            androidContext(context)
            modules(module {
                single<CoroutineScope> { scope }
                single { InstanceIdUpdateUseCase(localUser, PushTokenUpdater(PushDataSource(api), get()), WheelDispatcher()) }
            })
        }
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("A" + "0".repeat(38)).setProjectId("wheel-test").build()
        )
        // As the messaging library does before it calls onNewToken: the new token goes into its
        // store (for sender 1 of the application id, at the app's version code).
        val getStore = FirebaseMessaging::class.java.getDeclaredMethod("getStore", Context::class.java).apply { isAccessible = true }
        val store = getStore.invoke(null, context)
        store.javaClass.getMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(store, "", "1", "fcm-token-1", "97")

        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("fcm-token-1")

        val deadline = System.currentTimeMillis() + 10_000
        while (server.state.users[owner.id]?.pushToken == null && System.currentTimeMillis() < deadline) {
            // The messaging library answers on the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("fcm-token-1", server.state.users[owner.id]?.pushToken)
    }
}
