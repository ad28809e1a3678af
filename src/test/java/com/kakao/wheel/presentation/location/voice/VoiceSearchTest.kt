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
import app.ride2.ViewIds
import com.dialoid.speech.util.SpeechReader
import com.kakao.wheel.R
import java.lang.reflect.Proxy
import net.daum.mf.asr.CanvasSurfaceView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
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
class VoiceSearchTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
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
