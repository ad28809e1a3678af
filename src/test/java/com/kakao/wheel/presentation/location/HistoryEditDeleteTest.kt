/*
 * Seeds two places into the end-side location history through SaveLocationUseCase, then drives
 * FindLocationActivity through AppWalk. It checks that a collapsed row has no map, taps one row to
 * expand it, switches to edit mode, checks that row and deletes it. The result is checked twice,
 * once against the texts on screen and once against FetchLocationListUseCase reading the stored
 * history, so both the view and the storage must drop the deleted place.
 */
package com.kakao.wheel.presentation.location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_PHONE_NUMBERS
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.model.MessageType
import app.model3.Edge
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.LocationItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppWalk
import wheel.location.usecase.FetchLocationListUseCase
import wheel.location.usecase.SaveLocationUseCase

/**
 * A finger on a collapsed history row expands it to its details and map (a collapsed row shows no map); on the
 * history edit screen, the places checked in the list are deleted from the history and the history list shows the rest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HistoryEditDeleteTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopKoin()

    @Test
    fun selectedHistoryIsDeleted() {
        // Firebase's session client fails on its own threads under Robolectric; without a handler Crashlytics ends the JVM.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        // These permissions are granted before any screen opens, so the activity's permission
        // checks pass.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_NUMBERS, READ_PHONE_STATE, POST_NOTIFICATIONS)
        val koin = GlobalContext.get()
        // Both places share the same coordinates and type and differ only in name and id, so only
        // the name tells them apart on screen.
        listOf("강남역" to "P1", "서울역" to "P2").forEach { (name, id) ->
            val item = CallArgLocationItem(
                LocationItem(name = name, lat = 37.5, lng = 127.0, id = id, type = LocationItem.LocationType.PLACE),
                CallArgLocationItem.LocationSource.PLACE_RESULT,
                false
            )
            // getOrThrow makes a failed save fail the test here, rather than later as a missing
            // row.
            runBlocking { koin.get<SaveLocationUseCase>()(item to SaveLocationUseCase.HistoryMarker.HISTORY_END) }.getOrThrow()
        }
        val walk = AppWalk()
        walk.open(FindLocationActivity.newIntent(app, MessageType.TEXT, null, Edge.END, false))
        walk.settle()
        val keep = "서울역"
        assertTrue(walk.texts().toString(), walk.texts().containsAll(listOf("강남역", keep)))
        // The map must be absent before the tap, so finding it afterwards proves that the tap
        // expanded the row.
        assertNull(walk.shown("preview_map"))
        assertTrue(walk.tapRow("강남역", "item_root"))
        walk.settle()
        assertNotNull(walk.shown("child_root"))
        assertNotNull(walk.shown("preview_map"))

        assertTrue(walk.tap("btn_editmode_history"))
        walk.settle()
        // In edit mode the row's container view is tapped to check the row; item_root was the view
        // tapped to expand it.
        assertTrue(walk.tapRow("강남역", "container"))
        walk.settle()
        assertTrue(walk.tap("delete_history"))
        // The settle after the delete is longer than the ones before it, giving the removal time
        // to show in the list.
        walk.settle(2000)

        // Filtering down to the two seeded names ignores every other text on screen. The expected
        // list has one entry, so the deleted name must be gone and the kept name must appear
        // exactly once.
        assertEquals(listOf(keep), walk.texts().filter { it == "강남역" || it == keep })
        val kept = runBlocking { koin.get<FetchLocationListUseCase>()(Edge.END to null).getOrThrow() }
        assertEquals(listOf(keep), kept.map { it.location.name })
    }
}
