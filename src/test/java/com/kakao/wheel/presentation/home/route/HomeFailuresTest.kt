package com.kakao.wheel.presentation.home.route

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.core.CrashlyticsManager
import app.core.NewLocationManager
import app.core.ServiceStateManager
import app.device.InstallRefStore
import app.di.coroutineModule
import app.di.repository.*
import app.di.useCaseModule
import app.push.CrashlyticsLogger
import app.push.DefaultAppConfig
import app.push.ServiceStateManagerImpl
import app.wheel.network.WheelApi
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import di.viewModelModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration

/** HomeViewModel hands a refused coupon code to CouponRegisterFailUpdate: the add-coupon dialog shows the server's reason. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFailuresTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = stubserver.WheelServer(0, 0).start()

    @After
    fun stop() {
        stopKoin()
        FirebaseApp.getInstance().delete()
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
    }

    @Test
    fun aRefusedCouponCodeShowsTheServersReasonInTheDialog() {
        System.setProperty("wheel.api.host", server.baseUrl + "v1/")
        System.setProperty("wheel.api.v2.host", server.baseUrl + "v2/")
        AuthApiClient.instance.tokenManagerProvider.manager.setToken(OAuthToken("token-1"))
        // The app's error logging goes to Crashlytics, which ends the JVM on an uncaught exception without a default handler.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
            .setApiKey("A" + "0".repeat(38)).setProjectId("wheel-test").build())
        val koin = startKoin {
            androidContext(app)
            modules(useCaseModule, coroutineModule, dataSourceModule, repositoryModule, managerModule, providerModule,
                socketModule, serviceModule, kotlinSerializationModule, viewModelModule, module {
                    single<CoroutineScope> { CoroutineScope(SupervisorJob()) }
                    single<AppConfig> { DefaultAppConfig(androidContext()) }
                    single<ServiceStateManager> { ServiceStateManagerImpl(get(), get()) }
                    single<CrashlyticsManager> { CrashlyticsLogger() }
                    single { InstallRefStore(get(), get()) }
                    // appModule's LocationSource is not in the build yet; no lookup touches the device here.
                    single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NewLocationManager::class.java)) { _, _, _ -> null } as NewLocationManager }
                })
        }.koin
        runBlocking {
            val api = koin.get<WheelApi>()
            api.requestVerificationCode("01000000000")
            api.signIn("device", "01000000000", server.verificationCode("01000000000"))
        }
        val viewModel = koin.get<HomeViewModel>()
        viewModel.showAddCouponDialog()
        viewModel.addCoupon("NOSUCHCODE")
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.uiModel.value.addCouponDialogErrorMessage == null && System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals("invalid coupon code", viewModel.uiModel.value.addCouponDialogErrorMessage)
        assertEquals(true, viewModel.uiModel.value.isShowAddCouponDialog)
    }
}
