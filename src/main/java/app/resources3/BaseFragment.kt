/*
 * A base fragment for screens to extend. It logs the lifecycle callbacks it overrides through the
 * injected analytics object, and on create it fetches a cookie and passes it to the logger. It
 * keeps a flag for whether the view exists, so updateUI runs its body only between onViewCreated
 * and onDestroyView. It also holds one loading dialog, a timed double-tap lock, a helper that pads
 * a view from window insets, and an edge-to-edge setup for the host activity.
 */
package app.resources3

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.account.AccessTokenUseCase
import app.analytics.logClose
import app.analytics.logOpen
import app.analytics.setLoggerCookie
import app.config.AppConfig
import app.core.CrashlyticsManager
import app.core.LocationManager2
import app.navigation2.AppNavigator as ScreenNavigator
import app.navigation2.AppNavigator
import app.ui.state.checkErrorOr
import app.ui.util.dismissSafely
import app.ui.util.showLoadingDialog
import com.kakao.wheel.presentation.common.BaseActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.math.max

open class BaseFragment : Fragment() {
    private val logTag = javaClass.simpleName
    
    private val coreService: AccessTokenUseCase by inject()
    private val navigator: ScreenNavigator by inject()
    protected val locationManager: LocationManager2 by inject()
    private val analytics: CrashlyticsManager by inject()
    private val config: AppConfig by inject()
    private val tracker: AppNavigator by inject()
    protected val analyticsProperty get() = analytics
    protected val configProperty get() = config
    protected val trackerProperty get() = tracker
    protected val navigatorProperty get() = navigator
    protected val eventLoggerProperty get() = locationManager
    private var loadingDialog: Dialog? = null

    /**
     * Starts true, so updateUI ignores calls made before the first onViewCreated.
     */
    var isViewDestroyed = true
    override fun onDestroyView() {
        analytics.logEvent("Lifecycle", "$logTag onDestroyView")
        isViewDestroyed = true
        super.onDestroyView()
    }
    /**
     * The body runs at once when the view exists; otherwise it is dropped, not queued for later.
     */
    fun updateUI(body: () -> Unit) {
        if (isViewDestroyed.not()) body()
    }
    protected fun getStringOrEmpty(resId: Int): String {
        // Returns an empty string instead of throwing when the fragment is not attached to a
        // context.
        return context?.getString(resId) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs in lifecycleScope, so it is cancelled when the fragment is destroyed. A null
        // cookie is skipped, and failures go to checkErrorOr.
        lifecycleScope.launch {
            coreService().apply {
                onSuccess { cookie -> cookie?.let { setLoggerCookie(it) } }
                onFailure { it.checkErrorOr() }
            }
        }
        analytics.logEvent("Lifecycle", "$logTag onCreate")
    }

    override fun onResume() {
        super.onResume()
        // Pairs with logClose in onPause, so each visible period gets one open and one close.
        logOpen()
        analytics.logEvent("Lifecycle", "$logTag onResume")
    }

    override fun onStop() {
        analytics.logEvent("Lifecycle", "$logTag onStop")
        super.onStop()
    }

    override fun onPause() {
        logClose()
        analytics.logEvent("Lifecycle", "$logTag onPause")
        super.onPause()
    }

    override fun onDestroy() {
        analytics.logEvent("Lifecycle", "$logTag onDestroy")
        super.onDestroy()
        // The dialog is created from the activity, so it is dismissed here so that it does not
        // outlive the fragment.
        dismissLoadingDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isViewDestroyed = false

        analytics.logEvent("Lifecycle", "$logTag onViewCreated")
    }
    
    fun showLoadingDialog() {
        // This avoids stacking a second dialog over a visible one. A hidden or dismissed dialog is
        // replaced.
        if (loadingDialog?.isShowing == true) return
        loadingDialog = activity?.showLoadingDialog()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismissSafely()
    }

    // 더블 탭 방지
    var delayTime = 500L // 0.5초
    private var tabLocked = false
    private fun unlockDoubleTab() {
        tabLocked = false
    }

    /**
     * Returns true when a call comes within delayTime ms of the last accepted one. With 500 ms,
     * taps at 0, 300 and 600 ms return false, true and false.
     */
    fun checkDoubleTab(): Boolean {
        if (tabLocked) return true
        else {
            tabLocked = true
            Handler().postDelayed({ unlockDoubleTab() }, delayTime)
        }

        return false
    }


    protected fun applySystemInsets(
        view: View,
        top: Boolean = false,
        bottom: Boolean = false,
        left: Boolean = false,
        right: Boolean = false,
        includeIme: Boolean = false
    ) {
        // Captured once, before any insets arrive. With includeIme and no bottom flag, the padding
        // returns to this value when the keyboard hides. Reading v.paddingBottom would instead
        // keep the last keyboard height.
        val baseBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // Sides that are not flagged keep their current padding rather than being reset to
            // zero; with includeIme, the bottom keeps the padding it had before the listener.
            val sysBottom = if (bottom) sys.bottom else if (includeIme) baseBottom else v.paddingBottom

            // With bottom and includeIme, a 48 px navigation bar and a 900 px keyboard give 900.
            // With the keyboard closed, ime.bottom is 0 and the result is 48.
            val finalBottom =
                if (includeIme) max(ime.bottom, sysBottom)                  // ← IME도 sysBottom 기준
                else sysBottom

            v.setPadding(
                if (left) sys.left else v.paddingLeft,
                if (top) sys.top else v.paddingTop,
                if (right) sys.right else v.paddingRight,
                finalBottom
            )
            // The insets are returned unchanged rather than consumed.
            insets
        }
    }

    fun enableEdgeToEdgeDarkTop(@ColorInt statusScrimColor: Int? = null) {
        try {
            // If the host is not a BaseActivity, or the fragment is detached, the catch below
            // swallows the error and nothing changes.
            val base: BaseActivity = requireActivity() as BaseActivity

            // The status bar uses the dark style with the given scrim or black. The navigation bar
            // uses the light style with transparent scrims in both light and dark modes.
            base.enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.dark(scrim = statusScrimColor ?: Color.BLACK),
                navigationBarStyle = SystemBarStyle.light(
                    scrim = Color.TRANSPARENT,
                    darkScrim = Color.TRANSPARENT,
                )
            )
        } catch (_: Exception) {
        }
    }
}
