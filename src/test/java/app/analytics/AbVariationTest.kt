/*
 * Two Robolectric checks of the A/B path: one serves a datafile from a stub server, caches it with
 * the worker and then reads variations back; the other serves a truncated download and expects a
 * failed first fetch, then the whole body.
 */
package app.analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.config2.DeployConfig
import app.config3.SimpleConfigService
import app.push.DefaultAppConfig
import com.kakao.tiara.ab.android.config.worker.UpdateDatafileWorker
import com.sun.net.httpserver.HttpServer
import datafile.cache.DatafileDownloader
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.WheelServer
import wheel.api.LocalUserStore

/**
 * The datafile the server publishes is cached by UpdateDatafileWorker (as ScheduledConfigService
 * schedules it), and AbTestVariationProvider reads variations from it through TiaraAbClient and
 * VariationResolver: a whitelisted id gets its own, others a decided experiment's winner, and an
 * experiment still in testing gives none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // WheelApplication joins the build with issue [K]
class AbVariationTest {
    @Test
    fun variationsAreReadFromThePublishedDatafile() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val server = WheelServer(0, 0).start()
        // Points the wheel.ab.host property at the stub server's ab/ path before the config
        // service and worker are created.
        System.setProperty("wheel.ab.host", server.baseUrl + "ab/")
        // Builds one experiment's JSON with variations A and B, winner B and a whitelist mapping
        // tester to A; only key and status differ between calls.
        val experiment = { key: String, status: String -> """{"id":"$key","key":"$key","id_type":"uuid","status":"$status","winner":"B",
            "winner_type":"ALL","whitelist":{"tester":"A"},"traffic_allocation":{"bucket_groups":[],"variation_order":["A","B"],
            "allocation_percent":100,"deploy_percent":100},"variations":[{"id":"1","key":"A","is_on":true,"properties":{}},
            {"id":"2","key":"B","is_on":true,"properties":{}}]}""" }
        // Publishes the datafile under the app key: home_banner is decided (WINNER), while
        // new_fare is still TESTING.
        server.state.datafiles["YOUR_TIARA_AB_APP_KEY"] = """{"id":"1","service_id":"YOUR_TIARA_AB_APP_KEY","version":"1","revision":"3",
            "updated_at":"2026-12-01T10:00:00","experiments":[${experiment("home_banner", "WINNER")},${experiment("new_fare", "TESTING")}]}"""
        val service = SimpleConfigService(app, "YOUR_TIARA_AB_APP_KEY", DeployConfig.PRODUCTION, null)
        // The worker is given the URL and file name that the service derives, so it downloads from
        // and caches to the same place.
        val worker = TestListenableWorkerBuilder<UpdateDatafileWorker>(app)
            .setInputData(workDataOf(UpdateDatafileWorker.URL to service.url(), UpdateDatafileWorker.FILE_NAME to service.fileName())).build()
        // The download must succeed before the server stops, because every later read works from
        // the cached datafile alone.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        server.stop()

        // Only the user id is read on this path.
        val localUser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocalUserStore::class.java)) { _, m, _ ->
            if (m.name == "getUserId") "1001" else throw UnsupportedOperationException(m.name)
        } as LocalUserStore
        // The server is already down here, so these lookups reach no network.
        val provider = AbTestVariationProvider(app, localUser, DefaultAppConfig(app), CoroutineScope(SupervisorJob()))
        // tester is whitelisted, so it gets A, even though the winner is B.
        assertEquals("A", provider.getVariationKey("tester", "home_banner"))
        // A non-whitelisted id gets the decided winner, B.
        assertEquals("B", provider.getVariationKey("someone", "home_banner"))
        // The whitelist applies even while new_fare is still in testing.
        assertEquals("A", provider.getVariationKey("tester", "new_fare"))
        // A non-whitelisted id in a TESTING experiment gets no variation.
        assertEquals(null, provider.getVariationKey("someone", "new_fare"))
    }

    @Test
    fun aBodyCutOffMidwayIsFetchedWholeNextTime() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val datafile = """{"id":"1","revision":"3"}"""
        var served = 0
        // Port 0 lets the system pick a free port, which the URL line reads back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Any conditional request gets a 304 with no body; otherwise the handler sends a 200 with
        // Last-Modified, and only the first 200 body is cut to five bytes.
        server.createContext("/datafile.json") { x ->
            // A server that honours If-Modified-Since; the first body breaks off after a few bytes.
            if (x.requestHeaders.getFirst("If-Modified-Since") != null) x.sendResponseHeaders(304, -1) else {
                x.responseHeaders.add("Last-Modified", "Tue, 01 Dec 2026 10:00:00 GMT")
                // The declared length is the full body, so the five-byte first write leaves that
                // response short.
                x.sendResponseHeaders(200, datafile.length.toLong())
                x.responseBody.write((if (served++ == 0) datafile.take(5) else datafile).toByteArray())
            }
            // Closing is wrapped in runCatching so an error from the short body stays inside the
            // handler.
            runCatching { x.close() }
        }
        server.start()
        val url = "http://127.0.0.1:${server.address.port}/datafile.json"
        val downloader = DatafileDownloader(app)
        // The cut-off body yields null. The second call must send no If-Modified-Since, which
        // would get a bodyless 304, so it receives the whole datafile.
        assertEquals(null, downloader.downloadDatafile(url))
        assertEquals(datafile, downloader.downloadDatafile(url))
        server.stop(0)
    }
}
