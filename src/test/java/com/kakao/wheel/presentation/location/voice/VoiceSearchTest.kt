package com.kakao.wheel.presentation.location.voice

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ride2.ViewIds
import com.dialoid.speech.util.SpeechReader
import com.kakao.wheel.R
import com.kakao.wheel.presentation.home.route.HomeRouteActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import start.AppWalk
import stubserver.WheelServer
import wheel.api.PromotionStore

/**
 * The voice screen, as the place search opens it, listens through the speech engine (its stand-in hears
 * what the test hands to SpeechReader) and hands the words back to the search, which searches them at once;
 * with nothing heard it shows the engine's failure and stays open.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceSearchTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    companion object {
        lateinit var server: WheelServer

        @BeforeClass @JvmStatic
        fun serve() {
            server = AppWalk.serve()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Before
    fun start() {
        // Firebase's session client fails on its own threads under Robolectric; without a handler Crashlytics ends the JVM.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS,
        )
    }

    @After
    fun stop() {
        SpeechReader.getDefault().clear()
        stopKoin()
    }

    @Test
    fun heardWordsAreSearchedFromHome() {
        AppWalk.signUp(server)
        runBlocking { GlobalContext.get().get<PromotionStore>().load() } // as the splash does before home
        val walk = AppWalk()
        walk.open(HomeRouteActivity.newIntent(app, false, null, null))
        walk.settle(2000)
        assertTrue(walk.tapText(app.getString(R.string.callhome_search_end)))
        assertEquals("FindLocationActivity", walk.next()?.javaClass?.simpleName)

        // A finger on the voice button (the microphone allowed when asked); the engine hears the words.
        SpeechReader.getDefault().hear("강남역", "강남 역")
        assertTrue(walk.tap("btn_voice_search"))
        assertEquals("WheelVoiceRecoActivity", walk.next()?.javaClass?.simpleName)
        assertEquals("FindLocationActivity", walk.next()?.javaClass?.simpleName)
        walk.settle(2000)

        assertEquals("강남역", (walk.shown("search_text") as TextView).text.toString())
        assertTrue(walk.texts().toString(), "서울 강남구 역삼동 858" in walk.texts())
    }

    @Test
    fun nothingHeardShowsTheEnginesFailure() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The extras FindLocationActivity starts the voice screen with, on a device that is online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val intent = Intent(app, WheelVoiceRecoActivity::class.java)
            .putExtra(VoiceSearchActivity.EXTRA_API_KEY, app.getString(R.string.voice_app_key))
            .putExtra(VoiceSearchActivity.EXTRA_SERVICE_TYPE, "LOCAL")
            .putExtra(VoiceSearchActivity.EXTRA_UI_TYPE, "SPARK")
        val activity: Activity = Robolectric.buildActivity(WheelVoiceRecoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))

        assertFalse(activity.isFinishing)
        assertEquals(app.getString(R.string.voice_search_recognition_failed), activity.findViewById<TextView>(ViewIds.tvs_text_message)!!.text.toString())
    }
}
