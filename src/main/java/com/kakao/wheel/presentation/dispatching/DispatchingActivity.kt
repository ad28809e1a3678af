/*
 * Shows the screen for a call that is still being dispatched, and sends the driver elsewhere once
 * the call's state changes. onCreate sets the Compose content, starts collecting the view model's
 * one-off events, passes the parcelled call arguments to the view model and then, on Android 13
 * and up, may offer a notification-permission sheet. The view model's refresh flow runs only
 * between onResume and onPause. Call-state updates from the base activity arrive in
 * onRefreshState, which either feeds them to the view model or leaves for the page that state maps
 * to.
 */
package com.kakao.wheel.presentation.dispatching

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsAdapter
import app.analytics.ScrollUsage
import app.analytics.TiaraExperiment
import app.analytics.TrackedScreen
import app.binding.CallState
import app.binding.OngoingCallBaseActivity
import app.model3.Call
import app.model3.CallDetail
import app.resources.StringResourceIds
import app.resources.Styles
import app.resources3.PermissionHelper
import app.theme.KakaoDriverTheme
import app.ui.state.toast
import app.ui.util.showCallLimitedUser
import app.ui.util.showSafely
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.wheel.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import scheme.AppLogger
import wheel.api.LocalUserStore

class DispatchingActivity : OngoingCallBaseActivity(), TrackedScreen {

    private val viewModel: DispatchingViewModel by viewModel()
    private val permissionUseCase: LocalUserStore by inject()
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED; each result map goes to checkPermissionResults.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        checkPermissionResults(this, result)
    }

    private var collectJob: Job? = null
    override fun getScreenName(): String = "호출중"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KakaoDriverTheme {
                // The trailing lambda is the screen's action for opening the system notification
                // settings page for this app's package.
                DispatchingScreen(viewModel = viewModel) {
                    Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    }.let(::startActivity)
                }
            }
        }

        // Collection is launched before init is called, so any event the view model emits from
        // init already has a collector.
        observeActions()
        // The key must match the one newIntent writes; if the extra is missing, both values passed
        // to init are null.
        val argument = intent.getParcelableExtra<DispatchingActivityArgs>("wheel_args")
        viewModel.init(argument?.callDetail, argument?.call)

        requestNotificationPermission()
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // whole prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            lifecycleScope.launch {
                // 권한이 이미 있을 경우
                if (PermissionHelper.INSTANCE.hasNotificationPermission()) {
                    return@launch
                }

                // 알림권한 허용 팝업의 최조 1회 세로 다이어로그 팝업
                if (permissionUseCase.needShowVerticalNotificationPermissionDialog()) {
                    val sheetView = layoutInflater.inflate(R.layout.dialog_notification_permission, null)
                    val dialog = BottomSheetDialog(this@DispatchingActivity, Styles.BottomSheetDialogStyle)

                    dialog.setContentView(sheetView)
                    sheetView.findViewById<Button>(R.id.cancel)?.apply {
                        setOnClickListener {
                            dialog.cancel()
                        }
                    }

                    val confirmButton = sheetView.findViewById<Button>(R.id.confirm)
                    // Confirm closes the sheet before handing off to the system prompt or the
                    // settings page.
                    confirmButton?.setOnClickListener {
                        dialog.cancel()
                        openNotificationSettingsOrRequest()
                    }

                    dialog.showSafely()

                    // The flag is cleared as soon as the sheet is shown, not on a button press, so
                    // dismissing the sheet still keeps it from being offered again.
                    permissionUseCase.setNeedShowVerticalNotificationPermissionDialog(false)
                }
            }.runCatching { }
        }
    }

    /**
     * The system prompt is requested when the permission is already held or a rationale is due.
     * Otherwise the app's notification settings page opens, because the prompt may not appear.
     */
    private fun openNotificationSettingsOrRequest() {
        if (PermissionHelper.INSTANCE.hasNotificationPermission() ||
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        } else {
            Intent().apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }.let(::startActivity)
        }
    }

    /**
     * Reset goes to main. A rejection shows the limited-user notice, and its close action asks the
     * view model to go to main. Call and detail events open the page for that status, with the
     * other argument set to null.
     */
    private fun observeActions() {
        viewModel.action.onEach {
            when (it) {
                DispatchingEvent.Reset -> goToMain()
                is DispatchingEvent.ShowToast -> toast(it.toastMessage)
                is DispatchingEvent.ShowRejection -> showCallLimitedUser(this, it.reason) {
                    viewModel.goToMain()
                }
                is DispatchingEvent.ShowCall -> gotoPageWithCallStatus(callDetail = null, call = it.call)
                is DispatchingEvent.ShowCallDetail -> gotoPageWithCallStatus(callDetail = it.callDetail, call = null)
            }
        }.launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        resumeRefresh()
        viewModel.onResume()
    }

    override fun onPause() {
        // Stops the refresh flow that onResume started, so it does not run while the screen is in
        // the background.
        collectJob?.cancel()
        pauseRefresh()
        super.onPause()
    }

    private fun resumeRefresh() {
        viewModel.startRefreshFlow()
    }

    private fun pauseRefresh() {
        viewModel.stopRefreshFlow()
    }

    override fun onRefreshState(state: CallState) {
        AppLogger.log(state.toString())
        when (state) {
            is CallState.WithCallDetail -> {
                // A detail state that carries a null detail is ignored.
                state.callDetail?.let {
                    viewModel.updateCallState(it, isDispatchFailed = false)
                }
            }
            is CallState.WithCall -> viewModel.updateCallState(state.call, isDispatchFailed = false)
            is CallState.DispatchFail -> viewModel.updateCallState(state.call, isDispatchFailed = true)
            else -> {
                // Navigation happens only while resumed; a state that arrives while paused is
                // dropped and this screen stays.
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    gotoPageWithCallState(state)
                    // Finishing after the hand-off keeps back navigation from returning to this
                    // screen.
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * NEW_TASK with CLEAR_TASK clears the existing task so this screen becomes its only entry.
         */
        fun newIntent(context: Context, callDetail: CallDetail?, call: Call?): Intent = Intent(context, DispatchingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra("wheel_args", DispatchingActivityArgs(callDetail, call))

        /**
         * Toasts for each permission the launcher reports as denied while PermissionHelper reports
         * it held; granted entries produce nothing.
         */
        private fun checkPermissionResults(activity: DispatchingActivity, result: Map<String, Boolean>) {
            result.forEach { (permission, granted) ->
                if (!granted && PermissionHelper.INSTANCE.hasPermissions(permission)) {
                    activity.toast(StringResourceIds.permission_already_granted)
                }
            }
        }
    }

    /**
     * Each TrackedScreen member delegates to the interface's shared defaults for this screen.
     */
    override fun getSectionName(): String? = TrackedScreen.TrackedScreenDefaults.getSectionName(this)

    override fun getPageViewMeta(): Map<String, String> = TrackedScreen.TrackedScreenDefaults.getPageViewMeta(this)

    override fun getPageViewCustomProperties(): Map<String, String> =
        TrackedScreen.TrackedScreenDefaults.getPageViewCustomProperties(this)

    override fun registerLoggingObserver(observer: AnalyticsAdapter) =
        TrackedScreen.TrackedScreenDefaults.registerLoggingObserver(this, observer)

    override fun getExperiment(): TiaraExperiment? = TrackedScreen.TrackedScreenDefaults.getExperiment(this)

    override fun getUsage(): ScrollUsage? = TrackedScreen.TrackedScreenDefaults.getUsage(this)
}
