package start

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account.AcceptAgreementUseCase
import app.account.AgreementsUseCase
import app.account.RequestVerificationCode
import app.account.SignInUseCase
import app.model3.RegisterCarInfo
import app.user.RegisterCarInfoUseCase
import com.kakao.sdk.user.UserApiClient
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.WheelServer

/**
 * Runs the app as Android starts it, under Robolectric: the launcher intent first, then each activity
 * that the shown one starts. Shared by the start command (AppStart) and the launch test.
 */
class AppWalk(private val shots: File? = null) {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private var current: ActivityController<out Activity>? = null
    /** The activities below the shown one, each with the intent it started the next one with, as the back stack holds them. */
    private val below = ArrayDeque<Pair<ActivityController<out Activity>, Intent>>()
    /** The intents started and not yet followed, in the order they were started (Robolectric hands the latest first). */
    private val started = ArrayDeque<Intent>()
    val activity: Activity? get() = current?.get()

    init {
        // the device is online: its network has internet, as the app's NetworkUtils reads it
        val net = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // the device stands at Pangyo station: its GPS gives that fix, which Play services' stand-in (PlayServices.kt) answers from
        shadowOf(app.getSystemService(LocationManager::class.java)!!).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 37.3948; longitude = 127.1112; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    /** The launcher activity started with the MAIN/LAUNCHER intent, as the home screen starts it, or with a [link] another app opens. */
    fun launch(link: Uri? = null): Activity {
        createProviders()
        val intent = (if (link == null) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            else Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        return open(intent.setClassName(app, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /**
         * The providers that the manifest declares (androidx.startup's, which starts WorkManager), created
         * before the first screen as Android creates them when the app's process starts; Robolectric does not.
         * The process has the name Android gives the app's main one (its package name; Robolectric leaves
         * the application's info without it), so WorkManager runs due work here.
         */
        fun createProviders() {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            app.applicationInfo.processName = app.packageName
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        }

        /**
         * A finger on the centre of [view]: the touch goes to its window, which hands it to whichever view lies
         * there, as on a device. False, touching nothing, when the view has no size, or its centre lies off
         * screen, outside the part of it that its parents show or under a dialog's window.
         */
        fun touch(view: View): Boolean {
            val shown = android.graphics.Rect()
            if (!view.isShown || view.width == 0 || view.height == 0 || !view.getGlobalVisibleRect(shown)) return false
            val at = IntArray(2).also(view::getLocationInWindow)
            val x = at[0] + view.width / 2f
            val y = at[1] + view.height / 2f
            return shown.contains(x.toInt(), y.toInt()) && touch(view.rootView, x, y)
        }

        /**
         * Presses and lifts a finger at ([x], [y]) of the window whose root is [root]; false when that is off screen or
         * a shown window of the same activity (a dialog) lies over it, as that window takes the finger.
         * A finger comes no sooner than 510 ms (wall clock) after the last one: the app drops a click within 500 ms
         * of any other (app/binding onClickFiltered), as a person's quick second tap.
         */
        fun touch(root: View, x: Float, y: Float): Boolean {
            if (x < 0 || y < 0 || x >= root.width || y >= root.height) return false
            // the activity's windows lie as a device stacks them: by type (its own window lowest, then dialogs), then as added
            val windows = WindowManagerGlobal.getInstance().getRootViews((root.layoutParams as WindowManager.LayoutParams).token).map { it.view }
            if (windows.sortedBy { (it.layoutParams as WindowManager.LayoutParams).type }.dropWhile { it !== root }.drop(1).any { it.isShown }) return false
            Thread.sleep(510)
            val down = SystemClock.uptimeMillis()
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
            shadowOf(Looper.getMainLooper()).idle()
            return true
        }

        /** The replacement server on free ports, and AppConfig's settings pointing at it: called before the application is made. */
        fun serve(): WheelServer = WheelServer(0, 0).start().also { server ->
            System.setProperty("wheel.api.host", server.baseUrl + "v1/")
            System.setProperty("wheel.api.v2.host", server.baseUrl + "v2/")
            System.setProperty("wheel.search.host", server.baseUrl + "local/")
            System.setProperty("wheel.socket.port", server.socketPort.toString())
        }

        /** A rider who signed in and up before: the app's own use cases against the replacement server. */
        fun signUp(server: WheelServer) {
            UserApiClient.instance.loginWithKakaoAccount(ApplicationProvider.getApplicationContext()) { _, _ -> }
            val koin = GlobalContext.get()
            runBlocking {
                koin.get<RequestVerificationCode>()("01023456789").getOrThrow()
                koin.get<SignInUseCase>()(SignInUseCase.Params("01023456789", server.verificationCode("01023456789")!!)).getOrThrow()
                val terms = koin.get<AgreementsUseCase>()().getOrThrow()
                koin.get<AcceptAgreementUseCase>()(terms.agreements + terms.thirdPartyAgreements).getOrThrow()
                koin.get<RegisterCarInfoUseCase>()(RegisterCarInfo(null, "101", true, 5, "maker", "model")).getOrThrow()
            }
        }
    }

    /** Opens the activity of [intent] over the shown one, as the app starts it. */
    fun open(intent: Intent): Activity {
        current?.let { c -> if (c.get().isFinishing) c.pause().stop().destroy() else below.addLast(c.pause().stop() to intent) }
        // NEW_TASK|CLEAR_TASK: the task's activities end, as on a device
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (below.isNotEmpty()) below.removeLast().first.destroy()
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().also { current = it }.get()
    }

    /**
     * Lets the app run (main looper, its clock and the real threads that talk to the server) until the shown
     * activity starts another one, which then opens; returns that one, or null when none came within [seconds].
     */
    fun next(seconds: Int = 10): Activity? {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed().forEach(started::addLast)
            started.removeFirstOrNull()?.let { intent ->
                if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") return@let allow(intent)
                // other apps are not this app's screens
                val inApp = intent.component?.packageName ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.packageName
                if (inApp == app.packageName) return open(intent) else println("[start] leaves the app: ${intent.action}")
            }
            // a finished screen hands its result to the one below, which shows again
            val done = current?.takeIf { it.get().isFinishing && below.isNotEmpty() }
            if (done != null) {
                val (back, started) = below.removeLast()
                shadowOf(back.get()).receiveResult(started, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
                done.pause().stop().destroy()
                return back.restart().resume().also { current = it }.get()
            }
            Thread.sleep(100)
        }
        return null
    }

    /** Lets the shown activity run for [millis] of its clock and real time. */
    fun settle(millis: Long = 1000) {
        repeat((millis / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
    }

    /** The texts on screen: TextViews and the text of composables, in tree order. */
    fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) out += it.text }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        activity?.window?.decorView?.let(::walk)
        return out
    }

    /** Prints the shown activity's name and texts and writes its screenshot (PNG) into [shots]. */
    fun report(step: Int) {
        val a = activity ?: return
        println("[start] ${a.javaClass.name}")
        texts().forEach { println("[start]   $it") }
        val dir = shots ?: return
        val root = a.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        dir.mkdirs()
        File(dir, "%02d-%s.png".format(step, a.javaClass.simpleName)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Taps the shown view with the given id name, as a user would: a finger on its centre (see [touch]). */
    fun tap(idName: String): Boolean = shown(idName)?.let(::touch) ?: false

    /** Types [text] into the shown text field with the given id name, as a user would. */
    fun type(idName: String, text: String): Boolean = (shown(idName) as? TextView)?.let { it.requestFocus(); it.text = ""; it.append(text); true } ?: false

    /**
     * Taps the shown clickable composable that holds [text], as a user would: a finger on its centre in the window,
     * where the composables lie once laid out (Robolectric draws no frame that would lay them out).
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun tapText(text: String): Boolean {
        fun tap(v: View): Boolean = v.isShown && (v is ViewRootForTest && v.also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && node.config.contains(SemanticsActions.OnClick)
        }?.boundsInWindow?.let { touch(v.rootView, it.center.x, it.center.y) } == true || v is ViewGroup && (0 until v.childCount).any { tap(v.getChildAt(it)) })
        return activity?.window?.decorView?.let(::tap) ?: false
    }

    /** Taps the view with the given id name in the shown list row that holds [text], as a user would. */
    fun tapRow(text: String, idName: String): Boolean {
        val a = activity ?: return false
        fun holds(v: View): Boolean = v is TextView && v.isShown && v.text.toString() == text || v is ViewGroup && (0 until v.childCount).any { holds(v.getChildAt(it)) }
        fun row(v: View): View? = if (!v.isShown) null else if (v is RecyclerView) (0 until v.childCount).map(v::getChildAt).firstOrNull(::holds)
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { row(v.getChildAt(it)) } else null
        val view = row(a.window.decorView)?.let { findShown(it, a.resources.getIdentifier(idName, "id", a.packageName)) }
        return view?.let(::touch) ?: false
    }

    /** The first shown view with the given id name. */
    fun shown(idName: String): View? {
        val a = activity ?: return null
        return findShown(a.window.decorView, a.resources.getIdentifier(idName, "id", a.packageName))
    }

    /** The system's permission dialog, answered as a user who allows what the app asks for. */
    private fun allow(request: Intent) {
        val asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES") ?: return
        println("[start] allows ${asked.joinToString()}")
        shadowOf(app).grantPermissions(*asked)
        val result = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size))
        activity?.let { shadowOf(it).receiveResult(request, Activity.RESULT_OK, result) }
    }

    private fun findShown(v: View, id: Int): View? {
        if (v.id == id && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findShown(v.getChildAt(i), id)?.let { return it }
        return null
    }
}
