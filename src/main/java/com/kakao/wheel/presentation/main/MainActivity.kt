/*
 * Runs the app's main screen, which turns state from MainViewModel into navigation, toasts and web
 * views. onCreate first subscribes to the view model's action flow and one-shot events, and only
 * then calls init, so nothing the view model emits at startup is missed. Most screen changes
 * either start another activity (some also finish this one) or let FragmentNavigator show a
 * fragment over this activity. The "wheel_args" extra set by newIntent decides whether the
 * progress bar shows at launch and what init receives as its third argument. The network-warning
 * retry calls init again with the current intent.
 */
package com.kakao.wheel.presentation.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsAdapter
import app.analytics.AnalyticsLoggers.logTiara
import core.base.error.ServerError
import app.config.AppConfig
import app.dialog3.isOnline
import app.model.VerifyType
import app.service.ServiceState
import app.ui.binding.ActivityMainBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import com.google.android.gms.common.GoogleApiAvailability
import com.kakao.adfit.AdFitSdk
import com.kakao.wheel.presentation.common.BaseActivity
import com.kakao.wheel.presentation.coupon.CouponListActivity
import com.kakao.wheel.presentation.error.ServiceBlockedActivity
import com.kakao.wheel.presentation.etc.EventWebViewActivity
import com.kakao.wheel.presentation.setting.SettingActivity
import com.kakao.wheel.presentation.user.register.ModificationActivity
import com.kakao.wheel.presentation.user.register.RegisterActivity
import com.kakao.wheel.presentation.web.WebViewActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import networkerror.RetryClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import scheme.AppLogger
import app.navigation.FragmentNavigator
import app.navigation.NavigationEvent
import app.navigation.Screen
import app.model3.PromotionInfo

class MainActivity : BaseActivity(), RetryClickListener {
    private val viewModel by viewModel<MainViewModel>()
    private val tiaraTracker by inject<AnalyticsAdapter>()
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private var lastBackPressedTime: Long? = null
    private var exitTimerJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        logTiara(tiaraTracker, "메인실행")

        // Defaults to false when the extra is absent, so a plain launch hides the progress bar and
        // passes true to init. An intent built by newIntent shows the bar and passes false.
        val isFromFCM = intent.getBooleanExtra("wheel_args", false)
        binding.progressBar.isVisible = isFromFCM

        viewModel.run {
            observeActions()
            observeEvents()
            init(isTaskRoot, intent, !isFromFCM)
        }
    }

    private fun observeActions() {
        // Collected in lifecycleScope, so actions are handled until the activity is destroyed,
        // including while it is in the background.
        viewModel.action.onEach { action ->
            when (action) {
                is MainEvent.ShowRoute -> with(action) {
                    routeNavigator.goToHomeRouteActivity(withAnimation, start, end)
                }
                is MainEvent.ShowCall -> gotoPageWithCallStatus(action.callDetail, action.call)
                is MainEvent.ShowMessage -> {
                    toast(action.message)
                    if (action.isFinish) finish()
                }
                is MainEvent.Idle -> showNetworkWarning(false)
                is MainEvent.Dismissed -> {
                    finish()
                }
            }
        }.launchIn(lifecycleScope)
    }

    override fun onBackPressed() {
        onCustomBackPressed()
    }

    /**
     * Exit needs two presses within 3 seconds. The first press stores a timestamp and starts a job
     * that clears it after 3000 ms. A second press while the timestamp is set cancels that job and
     * finishes. Only whether the timestamp is null is checked; its value is never compared.
     * onBackPressed passes no msg, so no toast is shown there.
     */
    private fun onCustomBackPressed(time: Long = SystemClock.uptimeMillis(), msg: String? = null) {
        lastBackPressedTime?.also { // 두번 눌림을 끝냄
            exitTimerJob?.cancel()
            exitTimerJob = null
            finish()
        } ?: run {
            lastBackPressedTime = time
            msg?.let { toast(it) }
            exitTimerJob = lifecycleScope.launch {
                delay(3000)
                lastBackPressedTime = null
            }
        }
    }

    private fun MainViewModel.observeEvents() {
        observeEvent(showGoogleServiceError, owner = this@MainActivity) {
            // getErrorDialog can return null, in which case nothing is shown; 9000 is passed as
            // the dialog's request code.
            GoogleApiAvailability.getInstance().getErrorDialog(
                this@MainActivity,
                it,
                9000
            )?.show()
        }
        observeEvent(showEventPopup, owner = this@MainActivity) {
            openEventWebView(it)
        }
        observeEvent(showWebView, owner = this@MainActivity) {
            startActivity(Intent(this@MainActivity, WebViewActivity::class.java).setData(it))
        }
        observeEvent(showExternalWebView, owner = this@MainActivity) {
            startActivity(Intent(Intent.ACTION_VIEW, it.toUri()))
        }
        observeEvent(removeIntentData, owner = this@MainActivity) {
            // Clears the stored intent's data so a later init from the retry path (onClick) does
            // not act on the same URI again.
            intent.data = null
        }
        observeEvent(navigateToPage, owner = this@MainActivity) {
            handleNavigation(it)
        }
    }

    private fun handleNavigation(event: NavigationEvent) {
        // Screens not listed here fall into the else branch and are ignored.
        when (event.page) {
            Screen.Login -> showLoginActivity()
            Screen.Register -> navigateToRegister()
            // Agreement goes to ModificationActivity with VerifyType.AGREEMENT, and this activity
            // finishes.
            Screen.Agreement -> navigateToModification()
            Screen.Unpaid -> {
                binding.progressBar.isVisible = false
                FragmentNavigator.INSTANCE.showUnpaidFragment(this@MainActivity)
            }
            Screen.BlockUser -> startActivity(ServiceBlockedActivity.newIntent(this, event.message))
            Screen.Coupon -> startActivity(CouponListActivity.newIntent(this, event.message))
            Screen.Splash -> showSplash()
            // Every one of these screens opens SettingActivity, which receives the Screen value
            // and picks the page itself.
            Screen.OpenSource,
            Screen.PrivacyPolicy,
            Screen.LocationPolicy,
            Screen.ServicePolicy,
            Screen.Help,
            Screen.CS,
            Screen.Notice,
            Screen.SimpleMessage,
            Screen.CarsRegister,
            Screen.Cars,
            Screen.Lock,
            Screen.Card,
            Screen.Withdrawal,
            Screen.PhoneNumber,
            Screen.MyPage,
            Screen.PaymentHistory,
            Screen.DrivingHistory,
            Screen.Setting -> {
                startActivity(SettingActivity.newIntent(this, event.page))
            }
            else -> { }
        }
    }

    private fun navigateToModification() {
        startActivity(ModificationActivity.newIntent(this@MainActivity, VerifyType.AGREEMENT))
        finish()
    }

    private fun openEventWebView(promotionInfo: PromotionInfo) {
        val intent = Intent(this@MainActivity, EventWebViewActivity::class.java)
        // A null promotionUrl leaves the intent without data.
        intent.data = promotionInfo.promotionUrl?.toUri()
        intent.putExtra(EVENT_POPUP_EXPOSURE_DAYS, promotionInfo.exposureDays)
        startActivity(intent)
    }

    /**
     * Hides the progress bar first so it does not stay visible behind the warning fragment.
     */
    private fun showNetworkWarning(isAlreadyHandled: Boolean) {
        binding.progressBar.isVisible = false
        FragmentNavigator.INSTANCE.showNetworkWarningFragment(this, isAlreadyHandled)
    }

    private fun navigateToRegister() {
        startActivity(RegisterActivity.newIntent(this))
        finish()
    }

    private fun showSplash() {
        binding.progressBar.isVisible = false
        FragmentNavigator.INSTANCE.showSplashFragment(this, false)
    }

    override fun handleServiceState(serviceState: ServiceState) {
        // While offline, the base class's service-state handling is skipped and only the network
        // warning is shown.
        if (!isOnline) {
            showNetworkWarning(false)
        } else {
            super.handleServiceState(serviceState)
        }
    }

    override fun onLoggedOut(error: ServerError?) {
        // Clears the Kakao account info held by the AdFit SDK before the login screen opens.
        AdFitSdk.clearKakaoAccountInfo()
        showLoginActivity()
    }

    /**
     * Retry from the network warning: init runs again with the current intent and false as its
     * third argument, the same as a launch made through newIntent.
     */
    override fun onClick() {
        viewModel.init(isTaskRoot, intent, false)
    }

    override fun onPause() {
        // The view model is told before super.onPause, while onResume tells it after
        // super.onResume.
        viewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /**
     * Implements KoinComponent so newIntent can read AppConfig through getKoin() without an
     * instance.
     */
    companion object : KoinComponent {
        const val EVENT_POPUP_EXPOSURE_DAYS = "exposure_days"
        val URI = "kakaodriver://launch?page=main".toUri()

        /**
         * In debug builds, logs the class and method found in one frame of the current stack
         * trace, to show who asked for the intent. FLAG_ACTIVITY_NEW_TASK allows the intent to be
         * started from a non-activity context. The "wheel_args" flag makes onCreate show the
         * progress bar. A null uri leaves the data unset.
         */
        fun newIntent(context: Context, uri: Uri?): Intent = Intent(context, MainActivity::class.java).apply {
            if (getKoin().get<AppConfig>().isDebug) {
                val caller = Thread.currentThread().stackTrace[3]
                AppLogger.log("main new intent called by by ${caller.className}.${caller.methodName}")
            }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            putExtra("wheel_args", true)
            uri?.let { setData(it) }
        }
    }
}
