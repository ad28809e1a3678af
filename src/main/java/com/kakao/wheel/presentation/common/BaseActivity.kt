/*
 * Base activity that the app's screens extend, handling shared lifecycle work and login-state
 * routing. onCreate sets up edge-to-edge drawing, a transparent status bar and the recents entry,
 * then checks the mandatory permission. It also observes service-state events from a ViewModel and
 * routes each LoginState to an overridable hook. The ViewModel's observation runs only between
 * onResume and onPause. Most default hooks restart the app into a cleared task on a screen from
 * routeNavigator. Helpers route call states to screens, show single-instance dialogs and throttle
 * taps, and a companion counter tracks whether any instance is started.
 */
package com.kakao.wheel.presentation.common

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.analytics.logClose
import app.analytics.logOpen
import app.api.error.LoginState
import core.base.error.ServerError
import app.binding.CallState
import app.config.AppConfig
import app.model.VerifyType
import app.model3.Call
import app.model3.Call.CallStatus
import app.model3.CallDetail
import app.navigation2.AppNavigator
import app.resources.ColorRes
import app.resources.Drawables
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.resources3.PauseStateViewModel
import app.resources3.PermissionHelper
import app.core.CrashlyticsManager
import app.core.LocationManager2
import app.service.ServiceState
import app.ui.util.EdgeToEdgeUtils
import app.ui.util.dismissSafely
import app.ui.util.showLoadingDialog
import app.user.LogOutUseCase
import app.web.WebViewHost
import com.kakao.wheel.domain.LogOutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import scheme.AppLogger
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

open class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared by every subclass instance in the process. It is incremented in onStart and
         * decremented in onStop. Example: A starts (1), B starts before A stops (2), A stops (1),
         * so isVisible stays true across a screen change.
         */
        private val activeCount = AtomicInteger(0)

        var isPushPopupActivity: Boolean = false
        val isVisible: Boolean
            get() = activeCount.get() > 0
    }

    /**
     * Evaluated on the runtime class, so lifecycle log events name the concrete subclass rather
     * than BaseActivity.
     */
    private val logTag = javaClass.simpleName
    /**
     * Resolved lazily by Koin as a ViewModel scoped to this activity, so it survives configuration
     * changes.
     */
    private val serviceViewModel: PauseStateViewModel by viewModel()
    protected val analytics: CrashlyticsManager by inject()
    protected val locationUpdater: LocationManager2 by inject()

    val navigationCoordinator : AppConfig by inject()
    val routeNavigator : AppNavigator by inject()
    val remoteConfig : AppConfig by inject()

    private var loadingDialog: Dialog? = null
    private var phoneInvalidDialog: Dialog? = null

    /**
     * Each time insets are dispatched, the view's padding is replaced with the system-bar insets
     * on the enabled sides. A disabled side keeps its current padding.
     */
    protected fun applySystemInsets(
        view: View,
        topInset: Boolean = true,
        bottomInset: Boolean = true,
        leftInset: Boolean = true,
        rightInset: Boolean = true,
        imeInset: Boolean = false
    ) {
        // Captured once, when the listener is set. Repeated inset passes then start from the same
        // base instead of stacking onto padding that an earlier pass already added.
        val initialPaddingBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBarsBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // When bottomInset is false, the bottom padding the view had before the listener was
            // set is kept.
            val finalPaddingBottom = if (bottomInset) systemBarsInsets.bottom else initialPaddingBottom

            // With imeInset, the keyboard height wins when it is larger. Example: keyboard 800 and
            // bar 48 give bottom 800. Once the keyboard hides, ime is 0 and the bottom goes back
            // to 48.
            v.updatePadding(
                left = if (leftInset) systemBarsInsets.left else v.paddingLeft,
                top = if (topInset) systemBarsInsets.top else v.paddingTop,
                right = if (rightInset) systemBarsInsets.right else v.paddingRight,
                bottom = if (imeInset) max(imeBottom, finalPaddingBottom) else finalPaddingBottom,
            )

            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun requireMandatoryPermission() {
        // The type check keeps the permission screen from relaunching itself in a loop. finish()
        // removes the current screen so Back cannot return to it without the permission.
        if (
            !PermissionHelper.INSTANCE.hasMandatoryPermission()
            && this !is MandatoryPermissionActivity
        ) {
            startActivity(MandatoryPermissionActivity.newIntent(this))
            finish()
        }
    }

    protected open fun onLoggedIn() {}

    /**
     * Default logout handling sends the user to login on a fresh task. Subclasses override this to
     * react differently.
     */
    protected open fun onLoggedOut(serverError: ServerError?) {
        showLoginActivity()
    }

    protected open fun onLoginFailed(throwable: Throwable?) {
        showLoginActivity()
    }

    protected open fun onServiceUnavailable(serverError: ServerError?) {
        startClearTaskActivity(routeNavigator.serviceUnavailableActivityIntent)
    }

    protected open fun onSignUpRequired(serverError: ServerError?) {
        startClearTaskActivity(routeNavigator.registerActivityIntent)
    }

    protected open fun onUpgradeNeeded(serverError: ServerError?) {
        startClearTaskActivity(routeNavigator.upgradeRequiredActivityIntent)
    }

    protected open fun onUserBlocked(serverError: ServerError?) {
        startClearTaskActivity(routeNavigator.getServiceBlockedActivityIntent(serverError?.reason))
    }

    protected open fun onPhoneRegisterNeeded(serverError: ServerError?) {
        startClearTaskActivity(routeNavigator.getModificationActivityIntent(VerifyType.PHONE_VERIFY_BY_TAKEN))
    }

    protected open fun onPhoneNumberDuplicated(serverError: ServerError?) {
        // Nothing is shown when the error or its message is null.
        serverError?.message?.let { showPhoneInvalidDialog(this, it) }
    }

    protected open fun onNormalState() {}

    /**
     * Maps each LoginState to exactly one hook, and unlisted states are ignored. A logout is also
     * reported to crash analytics as a LogOutException before its hook runs.
     */
    protected open fun handleServiceState(serviceState: ServiceState) {
        AppLogger.log("handleServiceState($serviceState)")

        when (serviceState.state) {
            LoginState.SDK_LOGGED_IN_SUCCESS -> onLoggedIn()
            LoginState.SDK_LOGGED_IN_FAILED -> onLoginFailed(serviceState.wheelAPIException)
            LoginState.SDK_LOGGED_OUT -> {
                analytics.logException(LogOutException())
                onLoggedOut(serviceState.serverError)
            }
            LoginState.SDK_LINKED_BUT_NOT_SIGN_UP -> onSignUpRequired(serviceState.serverError)
            LoginState.PHONE_REGISTER_NEEDED -> onPhoneRegisterNeeded(serviceState.serverError)
            LoginState.UPGRADE_NEEDED -> onUpgradeNeeded(serviceState.serverError)
            LoginState.USER_BLOCKED -> onUserBlocked(serviceState.serverError)
            LoginState.SERVICE_UNAVAILABLE -> onServiceUnavailable(serviceState.serverError)
            LoginState.PHONE_NUMBER_DUPLICATED -> onPhoneNumberDuplicated(serviceState.serverError)
            LoginState.NORMAL -> onNormalState()
            else -> { }
        }
    }

    private fun startClearTaskActivity(intent: Intent): Boolean {
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK. The
        // target then becomes the only activity in the task, so Back cannot reach earlier screens.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    fun dismissLoading() {
        loadingDialog?.dismissSafely()
    }

    fun showLoginActivity(){
        startClearTaskActivity(routeNavigator.loginActivityIntent)
    }

    fun showPhoneInvalidDialog(activity: Activity, error: String) {
        if (phoneInvalidDialog?.isShowing == true) return //중복팝업 방지
        // The dialog can't be dismissed by Back or an outside tap, so confirming is the only way
        // out, and confirming starts logout.
        phoneInvalidDialog = DialogBuilder(activity)
            .setMessage(error)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setPositiveButton(StringResourceIds.confirm) {
                // An anonymous KoinComponent lets the lambda resolve dependencies with by inject.
                // Logout runs on this injected scope rather than the activity's own scope.
                val scope: CoroutineScope = object : KoinComponent {
                    val value: CoroutineScope by inject()
                }.value
                scope.launch {
                    val logOutUseCase: LogOutUseCase = object : KoinComponent {
                        val value: LogOutUseCase by inject()
                    }.value
                    logOutUseCase()
                }
            }
            .show()
    }

    fun showLoading() {
        if(loadingDialog?.isShowing == true) return

        // Only one loading dialog exists at a time. dismissLoading and onDestroy close the one
        // stored here.
        loadingDialog = showLoadingDialog()
    }

    fun goToMain(data: Uri? = null) {
        routeNavigator.goToMainActivity(data)
    }

    /**
     * Empty goes home, and OnGoing defers to the status-based routing below. A state that matches
     * no branch navigates nowhere.
     */
    fun gotoPageWithCallState(state: CallState) {
        if (state == CallState.Empty) {
            routeNavigator.goToHomeRouteActivity(false, null, null)
        } else if (state is CallState.DispatchingDetail) {
            routeNavigator.gotoDispatchingActivity(this, state.callDetail)
        } else if (state is CallState.DispatchFail) {
            routeNavigator.gotoDispatchingActivity(this, call = state.call)
        } else if (state is CallState.OnGoing) {
            gotoPageWithCallStatus(state.callDetail)
        } else if (state is CallState.PostDispatchDetail) {
            routeNavigator.goToPostDispatchActivity(this, state.callDetail)
        } else if (state is CallState.Completed) {
            routeNavigator.goToDrivingCompleteRouteActivity(this, state.call)
        }
    }

    fun gotoPageWithCallStatus(callDetail: CallDetail? = null, call: Call? = null) {
        // The callDetail's call takes priority over call. If both are null, status is null and the
        // else branch sends the user home.
        val callEntity = callDetail?.call ?: call
        val status = callDetail?.call?.status ?: call?.status

        when (status) {
            CallStatus.DISPATCHING -> {
                // A dispatching call that is an auto-retry goes to the post-dispatch screen
                // instead of the dispatching screen.
                if (callEntity?.isAutoRetryCall() == true) {
                    routeNavigator.goToPostDispatchActivity(this, callDetail)
                } else {
                    routeNavigator.gotoDispatchingActivity(this, callDetail)
                }
            }
            CallStatus.DISPATCHING_FAILED -> {
                // This branch is the only one that also forwards call. Example: callDetail null
                // and call DISPATCHING_FAILED give the dispatching screen that call.
                routeNavigator.gotoDispatchingActivity(this, callDetail, call)
            }
            CallStatus.DISPATCHED -> {
                routeNavigator.goToPostDispatchActivity(this, callDetail)
            }
            CallStatus.USER_WAITING -> {
                routeNavigator.goToPostDispatchActivity(this, callDetail)
            }
            CallStatus.DRIVER_ARRIVED -> {
                routeNavigator.goToPostDispatchActivity(this, callDetail)
            }
            CallStatus.DRIVING -> {
                routeNavigator.goToPostDispatchActivity(this, callDetail)
            }
            CallStatus.DRIVING_COMPLETED,
            CallStatus.CANCELED_AFTER_DISPATCH_BY_USER,
            CallStatus.CANCELED_AFTER_DISPATCH_BY_DRIVER,
            CallStatus.TERMINATED_BY_USER,
            CallStatus.TERMINATED_BY_ADMIN -> {
                // Every finished or cancelled status lands on the completion screen, with
                // whichever call entity is available.
                routeNavigator.goToDrivingCompleteRouteActivity(this, callDetail?.call ?: call)
            }
            else -> routeNavigator.goToHomeRouteActivity(false, null, null)
        }
    }

    private val tabDelay = 600L
    private var isTabLocked = false
    /**
     * Returns true when a tap should be ignored. Example: a tap at 0 ms returns false and locks
     * for 300 ms, a tap at 200 ms returns true, and a tap at 350 ms returns false.
     */
    fun checkDoubleTab(): Boolean {
        if (isTabLocked) return true
        isTabLocked = true
        Handler().postDelayed({ isTabLocked = false }, 300L)
        return false
    }

    fun checkDoubleLongTab(): Boolean {
        // Shares isTabLocked with checkDoubleTab, so a long-tap lock also blocks ordinary taps for
        // the full 600 ms.
        if (isTabLocked) return true
        isTabLocked = true
        Handler().postDelayed({ isTabLocked = false }, tabDelay)
        return false
    }

    // 기존 액티비티 finish
    fun replaceActivity(intent: Intent) {
        startActivity(intent)
        finish()
        // Setting both animations to 0 right after finish makes the replacement appear without a
        // transition.
        overridePendingTransition(0, 0)
    }

    fun updateUI(body: () -> Unit) {
        // Guards late callbacks, so UI work requested after destruction is skipped.
        if (isDestroyed.not()) {
            body()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeUtils.enableEdgeToEdgeOnDefaultBackground(this)

        serviceViewModel.processServiceState.observe(this) { serviceState ->
            AppLogger.log("${javaClass.simpleName} - service state event received: $serviceState")
            // WebViewHost subclasses still log each event but never dispatch it to the hooks.
            if (this !is WebViewHost) handleServiceState(serviceState)
        }

        // Both calls run on every creation. When the permission is missing, this activity finishes
        // right after starting the permission screen.
        serviceViewModel.updateAccessToken()
        requireMandatoryPermission()

        window.apply {
            // The window must draw the system bar backgrounds for the statusBarColor assignment to
            // take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@BaseActivity, android.R.color.transparent)
        }

        // Sets the label, icon and color that the recents screen shows for this task.
        val taskDescription = ActivityManager.TaskDescription(
            resources.getString(StringResourceIds.app_name),
            BitmapFactory.decodeResource(resources, Drawables.ic_app),
            ContextCompat.getColor(this, ColorRes.bg_yellow0)
        )
        setTaskDescription(taskDescription)
        analytics.logEvent("Lifecycle", "$logTag onCreate")
    }

    override fun onDestroy() {
        // Dialogs are dismissed before super.onDestroy so no window outlives the activity.
        loadingDialog?.dismissSafely()
        phoneInvalidDialog?.dismissSafely()
        loadingDialog = null
        analytics.logEvent("Lifecycle", "$logTag onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        logClose()
        // Pairs with startObserveServiceState in onResume, so service-state work happens only
        // while the screen is in the foreground.
        serviceViewModel.stopObserveServiceState()

        analytics.logEvent("Lifecycle", "$logTag onPause")
    }

    override fun onResume() {
        Timber.d("${javaClass.simpleName}.onResume()")
        super.onResume()
        logOpen()
        serviceViewModel.startObserveServiceState()
        analytics.logEvent("Lifecycle", "$logTag onResume")
    }

    override fun onStart() {
        super.onStart()
        activeCount.incrementAndGet()
        analytics.logEvent("Lifecycle", "$logTag onStart")
    }

    override fun onStop() {
        super.onStop()
        activeCount.decrementAndGet()

        // Location updates stop only when ScreenStateMonitor reports the app in the background.
        // Moving between screens leaves them running.
        if (ScreenStateMonitor.isOnBackground) {
            locationUpdater.stopUpdateLocation()
        }
        analytics.logEvent("Lifecycle", "$logTag onStop")
    }
}
