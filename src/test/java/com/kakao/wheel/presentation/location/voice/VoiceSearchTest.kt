package com.kakao.wheel.presentation.location.voice

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.SurfaceHolder
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.core.CrashlyticsManager
import app.core.ServiceStateManager
import app.di.coroutineModule
import app.di.repository.dataSourceModule
import app.di.repository.kotlinSerializationModule
import app.di.repository.managerModule
import app.di.repository.providerModule
import app.di.repository.repositoryModule
import app.di.repository.serviceModule
import app.di.repository.socketModule
import app.di.useCaseModule
import app.push.CrashlyticsLogger
import app.push.DefaultAppConfig
import app.push.ServiceStateManagerImpl
import app.push.WheelPushManagerImpl
import app.push.api.WheelPushManager
import app.resources3.PauseStateViewModel
import app.ride2.ViewIds
import com.dialoid.speech.util.SpeechReader
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.kakao.wheel.R
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import net.daum.mf.asr.CanvasSurfaceView
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The voice screen, as the place search opens it, listens through the speech engine (its stand-in hears
 * what the test hands to SpeechReader) and hands the words back in the extras the search reads; with
 * nothing heard it shows the engine's failure and stays open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceSearchTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // As WheelApplication does before the screens open; the options stand for google-services.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(
            app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("A" + "0".repeat(38)).setProjectId("wheel-test").build()
        )
        startKoin {
            androidContext(app)
            modules(
                useCaseModule, coroutineModule, dataSourceModule, repositoryModule, managerModule,
                providerModule, socketModule, serviceModule, kotlinSerializationModule,
                module {
                    single<CoroutineScope> { CoroutineScope(SupervisorJob()) }
                    single<AppConfig> { DefaultAppConfig(androidContext()) }
                    single<ServiceStateManager> { ServiceStateManagerImpl(get(), get()) }
                    single<CrashlyticsManager> { CrashlyticsLogger() }
                    single<WheelPushManager> { WheelPushManagerImpl(get(), get()) }
                    viewModel { PauseStateViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
                },
            )
        }
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO,
        )
    }

    @After
    fun stop() {
        SpeechReader.getDefault().clear()
        stopKoin()
    }

    // The extras FindLocationActivity starts the voice screen with, on a device that is online.
    private fun listen(): Activity {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val intent = Intent(app, WheelVoiceRecoActivity::class.java)
            .putExtra(VoiceSearchActivity.EXTRA_API_KEY, app.getString(R.string.voice_app_key))
            .putExtra(VoiceSearchActivity.EXTRA_SERVICE_TYPE, "LOCAL")
            .putExtra(VoiceSearchActivity.EXTRA_UI_TYPE, "SPARK")
        val controller = Robolectric.buildActivity(WheelVoiceRecoActivity::class.java, intent).create()
        val activity = controller.get()
        // The host has no surface to lock: the spark is drawn on a bitmap instead, as a device's surface would take it.
        val canvas = Canvas(Bitmap.createBitmap(360, 64, Bitmap.Config.ARGB_8888))
        CanvasSurfaceView::class.java.getDeclaredField("mHolder").apply { isAccessible = true }.set(
            activity.findViewById(ViewIds.tvs_progress_view),
            Proxy.newProxyInstance(SurfaceHolder::class.java.classLoader, arrayOf(SurfaceHolder::class.java)) { _, m, _ ->
                if (m.name == "lockCanvas") canvas else null
            }
        )
        controller.start().postCreate(null).resume().visible()
        val deadline = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (activity.findViewById<TextView>(ViewIds.tvs_text_message)!!.text == app.getString(R.string.voice_search_recognition_failed)) break
        }
        return activity
    }

    @Test
    fun heardWordsGoBackToTheSearch() {
        SpeechReader.getDefault().hear("강남역", "강남 역")
        val activity = listen()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(listOf("강남역", "강남 역"), result.getStringArrayListExtra(WheelVoiceRecoActivity.Companion.getEXTRA_KEY_RESULT_ARRAY()))
        assertEquals(true, result.getBooleanExtra(WheelVoiceRecoActivity.Companion.getEXTRA_KEY_MARKED(), false))
    }

    @Test
    fun nothingHeardShowsTheEnginesFailure() {
        val activity = listen()

        assertFalse(activity.isFinishing)
        assertEquals(app.getString(R.string.voice_search_recognition_failed), activity.findViewById<TextView>(ViewIds.tvs_text_message)!!.text.toString())
    }
}
