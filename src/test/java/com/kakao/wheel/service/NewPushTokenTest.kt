package com.kakao.wheel.service

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.RequestVerificationCode
import app.account.SignInUseCase
import app.wheel.InstanceIdUpdateUseCase
import com.google.firebase.messaging.FirebaseMessaging
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.WheelServer

/**
 * Under WheelApplication, the host hands FcmService a new token; the service asks InstanceIdUpdateUseCase,
 * which uploads the device's push token (POST devices) to stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NewPushTokenTest {
    private val server = WheelServer(0, 0).start().apply {
        System.setProperty("wheel.api.host", baseUrl + "v1/")
        System.setProperty("wheel.api.v2.host", baseUrl + "v2/")
    }
    private val context: Application = ApplicationProvider.getApplicationContext() // WheelApplication starts here

    @After
    fun stop() {
        stopKoin()
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
    }

    @Test
    fun newTokenIsUploaded() {
        AuthApiClient.instance.tokenManagerProvider.manager.setToken(OAuthToken("token-1"))
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<RequestVerificationCode>()("01000000000").getOrThrow()
            koin.get<SignInUseCase>()(SignInUseCase.Params("01000000000", server.verificationCode("01000000000")!!)).getOrThrow()
        }
        val owner = server.userOf("token-1")!!
        // As the messaging library does before it calls onNewToken: the new token goes into its
        // store (for sender 1 of the application id, at the app's version code).
        val getStore = FirebaseMessaging::class.java.getDeclaredMethod("getStore", Context::class.java).apply { isAccessible = true }
        val store = getStore.invoke(null, context)
        store.javaClass.getMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(store, "", "1", "fcm-token-1", "97")

        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("fcm-token-1")

        val deadline = System.currentTimeMillis() + 10_000
        while (server.state.users[owner]?.pushToken == null && System.currentTimeMillis() < deadline) {
            // The messaging library answers on the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("fcm-token-1", server.state.users[owner]?.pushToken)
    }
}
