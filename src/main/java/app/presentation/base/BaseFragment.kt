/*
 * Base screen class that fragments extend for shared lifecycle behaviour. In onCreate it fetches a
 * session token through the injected use case and passes it to setLoggerCookie, sending failures
 * through checkErrorOr. Each lifecycle callback records a breadcrumb via eventLogger tagged with
 * the concrete class name, and onResume and onPause also call logOpen and logClose. The
 * viewDestroyed flag is false only between onViewCreated and onDestroyView, and updateUI checks it
 * so deferred work is skipped once the view is gone. It also provides a tap debounce, one tracked
 * loading dialog, edge-to-edge styling and an inset-to-padding helper.
 */
package app.presentation.base

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.account.AccessTokenUseCase
import app.analytics.logClose
import app.analytics.logOpen
import app.analytics.setLoggerCookie
import app.config.AppConfig
import app.core.CrashlyticsManager
import app.core.LocationManager2
import app.ui.util.showLoadingDialog
import app.session.UserPreferences
import app.ui.state.checkErrorOr
import app.ui.util.dismissSafely
import com.kakao.wheel.presentation.common.BaseActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

open class BaseFragment : Fragment() {
    /**
     * Starts true so updateUI runs nothing before the first onViewCreated.
     */
    var viewDestroyed = true
    var delayTime = 500.toLong()
    private var tabLocked = false

    /**
     * The first call locks and returns false, meaning go ahead; calls within delayTime ms return
     * true, meaning ignore. With the default 500, calls at 0 and 300 ms give false then true, and
     * a call at 600 ms gives false again.
     */
    fun checkDoubleTab(): Boolean {
        if (tabLocked)
            return true
        tabLocked = true
        // The no-argument Handler binds to the calling thread's looper, so this needs a thread
        // with a looper, normally the main thread.
        Handler().postDelayed({ tabLocked = false }, delayTime)
        return false
    }

    private var loadingDialog: Dialog? = null
    /**
     * Read at runtime, so log lines name the concrete subclass, not BaseFragment.
     */
    private val fragmentName = javaClass.simpleName
    private val sessionProvider: AccessTokenUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            sessionProvider.invoke()
                .onSuccess {
                    // A null token leaves the logger cookie unchanged.
                    if (it != null)
                        setLoggerCookie(it)
                }
                .onFailure {
                    it.checkErrorOr()
                }
        }
        eventLogger.logEvent("Lifecycle", "$fragmentName onCreate")
    }

    /**
     * 화면 나간 뒤에 안일어나야 하는 작업
     */
    fun updateUI(body: () -> Unit) {
        if (!isViewDestroyed())
            body()
    }

    fun isViewDestroyed(): Boolean {
        return viewDestroyed
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDestroyed = false
        eventLogger.logEvent("Lifecycle", "$fragmentName onViewCreated")
    }

    override fun onResume() {
        super.onResume()
        logOpen()
        eventLogger.logEvent("Lifecycle", "$fragmentName onResume")
    }

    override fun onPause() {
        logClose()
        eventLogger.logEvent("Lifecycle", "$fragmentName onPause")
        super.onPause()
    }

    override fun onStop() {
        eventLogger.logEvent("Lifecycle", "$fragmentName onStop")
        super.onStop()
    }

    override fun onDestroyView() {
        eventLogger.logEvent("Lifecycle", "$fragmentName onDestroyView")
        viewDestroyed = true
        super.onDestroyView()
    }

    override fun onDestroy() {
        eventLogger.logEvent("Lifecycle", "$fragmentName onDestroy")
        super.onDestroy()
        loadingDialog?.dismissSafely()
    }

    fun showLoadingDialog() {
        // Keeps a single tracked dialog; if activity is null, loadingDialog becomes null and
        // nothing is shown.
        if (loadingDialog?.isShowing == true)
            return
        loadingDialog = activity?.showLoadingDialog()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismissSafely()
    }

    fun enableEdgeToEdgeDarkTop(darkColor: Int? = null) {
        // Any exception, such as no attached activity or an activity that is not a BaseActivity,
        // is swallowed, so the call then does nothing.
        try {
            (requireActivity() as BaseActivity).enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.dark(darkColor ?: Color.BLACK),
                navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
            )
        } catch (e: Exception) {
        }
    }

    protected val configStore: AppConfig by inject()

    protected val eventLogger: CrashlyticsManager by inject()

    protected fun applySystemInsets(
        view: View,
        applyTop: Boolean = false,
        applyBottom: Boolean = false,
        applyLeft: Boolean = false,
        applyRight: Boolean = false,
        applyIme: Boolean = false
    ) {
        // Captured once when the listener is installed, so later inset passes restore this value
        // instead of piling up.
        val initialPaddingBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            val currentBottomInset = if (applyBottom) {
                systemBars.bottom
            } else {
                initialPaddingBottom
            }

            // Example: initial bottom 16, applyBottom false and applyIme true give 800 with an 800
            // px keyboard open and 16 once it closes.
            val bottomPadding = if (applyIme) {
                maxOf(imeInsets.bottom, currentBottomInset)
            } else {
                currentBottomInset
            }

            // Enabled sides are replaced by the inset rather than added to their existing padding.
            v.updatePadding(
                top = if (applyTop) systemBars.top else v.paddingTop,
                bottom = bottomPadding,
                left = if (applyLeft) systemBars.left else v.paddingLeft,
                right = if (applyRight) systemBars.right else v.paddingRight
            )

            // Returned unconsumed, so child views still receive the same insets.
            insets
        }
    }

    private val screenTracker: LocationManager2 by inject()
    private val preferences: UserPreferences by inject()
}
