/*
 * Runs the main screen as a view layer over MainViewModel. In onCreate the activity subscribes to
 * the view model's one-shot events, and each one becomes a fragment swap through
 * FragmentNavigator, a dialog, or a new activity. For most events the view model picks the page or
 * call status and the activity only renders it. Dialog choices go back to the view model through
 * calls such as gotoHome. The activity also forwards lifecycle callbacks, back presses, server
 * errors and the launch intent to the view model. Observers are registered before viewModel.init
 * runs.
 */
package com.kakao.wheel.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.common.GoogleApiAvailability
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.common.Analytics
import com.kakao.wheel.common.MarketNavigator
import com.kakao.wheel.common.PaymentDialogDelegate
import com.kakao.wheel.common.PaymentDialogDelegateHolder
import com.kakao.wheel.common.UnlockPayNavigator
import com.kakao.wheel.core.state.LoginStateEvent
import com.kakao.wheel.data.api.ServerError
import com.kakao.wheel.domain.model.Call
import com.kakao.wheel.domain.model.CallDetail
import com.kakao.wheel.domain.model.PromotionInfo
import com.kakao.wheel.extension.NetworkUtil
import app.ui.state.observeEvent
import com.kakao.wheel.extension.toast
import com.kakao.wheel.presentation.FragmentNavigator
import com.kakao.wheel.presentation.base.BaseActivity
import com.kakao.wheel.presentation.splash.SplashFragment
import com.kakao.wheel.ui.call.CallFragment
import com.kakao.wheel.ui.call.dispatching.DispatchingFragment
import com.kakao.wheel.ui.call.dispatching.WaitingFragment
import com.kakao.wheel.ui.coupon.CouponListActivity
import com.kakao.wheel.ui.error.ServiceBlockedActivity
import com.kakao.wheel.ui.etc.EventWebViewActivity
import com.kakao.wheel.ui.etc.WebViewActivity
import com.kakao.wheel.ui.etc.rating.RatingDriverDialogFragment
import com.kakao.wheel.ui.setting.SettingActivity
import com.kakao.wheel.ui.user.register.ModificationActivity
import com.kakao.wheel.ui.user.register.RegisterActivity
import com.kakao.wheel.view.AlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivity : BaseActivity(), PaymentDialogDelegateHolder {

    private val viewModel: MainViewModel by viewModel()

    /**
     * Assigned in onCreate, so reading it or paymentDialogDategate before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentDialogDelegate: PaymentDialogDelegate

    /**
     * Exposes the one delegate built in onCreate to PaymentDialogDelegateHolder callers; the
     * dismissPaymentDialog observer also acts on this same instance.
     */
    override val paymentDialogDategate: PaymentDialogDelegate
        get() = paymentDialogDelegate

    /**
     * Passes false and a null option, unlike the navigateToHomeWithForceReplace observer, which
     * passes true and the view model's option.
     */
    private fun showCallFragment(withAnimation: Boolean) {
        FragmentNavigator.showCallFragment(this, false, withAnimation, null)
    }

    private fun showNoNetworkWarnFragment() {
        FragmentNavigator.showNoNetworkWarnFragment(this)
    }

    /**
     * The dialog cannot be cancelled, and every exit (cancel, re-register or cancel button) ends
     * in gotoHome.
     */
    private fun showPayPasswordLimitDialog(message: String) {
        AlertDialogBuilder(this)
            .setMessage(message)
            .setOnCancelListener { viewModel.gotoHome() }
            .setCancelable(false)
            .setPositiveButton(R.string.re_register) {
                // Starts the unlock-pay screen first, then asks the view model to go home
                // underneath it.
                UnlockPayNavigator.showUnlockPay(this)
                viewModel.gotoHome()
            }
            .setNegativeButton(R.string.cancel) { viewModel.gotoHome() }
            .show()
    }

    private fun showRatingRequestDialog() {
        AlertDialogBuilder(this)
            .setTitle("스토어에 평가를 남겨주시겠어요?")
            .setMessage("남겨주신 평가 하나하나가\n드라이브원에게는 큰 힘이됩니다.")
            .setPositiveButton("평가하러 가기") {
                Analytics.logEvent("평가하기", "스토어 리뷰 안내", "평가하러 가기 클릭")
                MarketNavigator.showAppMarketDetail("드라이브원", "com.kakao.wheel")
            }
            .setNegativeButton("다음에 하기", null)
            .show()
    }

    /**
     * Shows the driver rating dialog for a call; it returns early while the activity is finishing
     * or when the call or its driver is null.
     */
    private fun showRatingDialog(call: Call?) {
        if (isFinishing)
            return

        val driver = call?.driver ?: return

        // Looks for a rating dialog already shown under the "rating_driver" tag. If
        // isNewCallToRate reports a different call, that dialog is dismissed and replaced. If it
        // is the same call, the method returns, so a repeated event does not stack a second
        // dialog.
        val prevDialog =
            supportFragmentManager.findFragmentByTag("rating_driver") as? RatingDriverDialogFragment
        if (prevDialog?.isNewCallToRate(call) == true) {
            prevDialog.dismiss()
        } else if (prevDialog != null) {
            return
        }

        val dialog = RatingDriverDialogFragment.newInstance(call, false) as RatingDriverDialogFragment
        // After a successful rating the view model decides whether to prompt for a store review; a
        // yes comes back as showPlayStorePopup and opens showRatingRequestDialog.
        dialog.setRatingDriverSuccessListener {
            viewModel.showPlayStorePopupIfNeed(it)
        }

        // Any exception thrown while showing is caught and dropped, so the activity carries on
        // without the dialog.
        if (!dialog.isVisible) {
            try {
                if (dialog.isAdded) {
                    dialog.dialog?.show()
                } else {
                    dialog.show(supportFragmentManager, "rating_driver")
                }
            } catch (e: Exception) {
            }
        }

        // Results are not used
        emptyList<String>().map { emptyList<Int>() }.map { it + 1 }
        emptyList<String>().flatMap { emptyList<Int>() }.map { it + 1 }
    }

    /**
     * Finishing here removes the main screen from the back stack, so leaving registration does not
     * return to it.
     */
    private fun navigateToRegister() {
        Timber.d("showRegisterActivity()")
        startActivity(RegisterActivity.newIntent(this))
        finish()
    }

    /**
     * commitAllowingStateLoss lets the swap run even after state has been saved, but the change
     * can be lost if the activity is later restored.
     */
    private fun showSplashFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SplashFragment.newInstance())
            .commitAllowingStateLoss()
    }

    private fun showStopDrivingDialog() {
        AlertDialogBuilder(this)
            .setMessage(getString(R.string.cancel_in_riding))
            .setPositiveButton(R.string.confirm, null)
            .show()
    }

    /**
     * Each subscription is tied to this activity's lifecycle through observeEvent and only wires
     * an event to a UI action.
     */
    private fun observeViewModel(viewModel: MainViewModel) {
        viewModel.showToast.observeEvent(this) { toast(it) }
        viewModel.showToastString.observeEvent(this) { toast(it) }
        viewModel.showLoading.observeEvent(this) { if (it) showLoading() else dismissLoading() }
        viewModel.navigateToHome.observeEvent(this) { showCallFragment(it) }
        viewModel.showPlayStorePopup.observeEvent(this) { showRatingRequestDialog() }
        viewModel.dismissPaymentDialog.observeEvent(this) { paymentDialogDategate.dismissPaymentDialog() }
        viewModel.showRatingDriver.observeEvent(this) { showRatingDialog(it) }
        viewModel.showStopDriving.observeEvent(this) { showStopDrivingDialog() }
        viewModel.finishActivity.observeEvent(this) { finish() }
        viewModel.navigateToNoNetworkWarnFragment.observeEvent(this) { showNoNetworkWarnFragment() }
        viewModel.showGoogleServiceError.observeEvent(this) {
            // The event value is the Play services availability error code that getErrorDialog
            // turns into its resolution dialog.
            GoogleApiAvailability.getInstance().getErrorDialog(this, it, 9000).show()
        }
        viewModel.showEventPopup.observeEvent(this) { showEventPopup(it) }
        viewModel.navigateToHomeWithForceReplace.observeEvent(this) { option ->
            FragmentNavigator.showCallFragment(this, true, false, option)
        }
        viewModel.navigateToRecommendFareFragment.observeEvent(this) { option ->
            FragmentNavigator.showCallRecommendFareFragment(this, false, option)
        }
        viewModel.showWebView.observeEvent(this) { startActivity(Intent(this, WebViewActivity::class.java).setData(it)) }
        viewModel.showExternalWebView.observeEvent(this) { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        // Clears the launch intent's URI so later reads of intent.data in this activity see null.
        viewModel.removeIntentData.observeEvent(this) { intent.data = null }
        viewModel.showCallLimitedUser.observeEvent(this) {
            showBlockedUserDialog(it)
        }
        viewModel.showPayPasswordLimit.observeEvent(this) {
            showPayPasswordLimitDialog(it)
        }
        viewModel.showCallDriverError.observeEvent(this) {
            showCallDriverErrorDialog(it)
        }
        // When a dispatching or waiting screen is already showing, the event is ignored; otherwise
        // the view model recomputes the page with force = true.
        viewModel.navigateToPageIfCurrentIsNotDispatching.observeEvent(this) { callDetail ->
            val currentFragment = FragmentNavigator.getCurrentlyShowingFragment(this)
            if (currentFragment !is DispatchingFragment && currentFragment !is WaitingFragment) {
                viewModel.gotoPageWithOnGoingCallStatus(callDetail, force = true)
            }
        }
        viewModel.navigateToDispatching.observeEvent(this) {
            FragmentNavigator.showDispatchingFragment(this, it.callOption, it.animationType, it.isJustCalled)
        }
        viewModel.navigateToPageWithOnCompletedCall.observeEvent(this) {
            navigateToCompletedCall(it.call, it.withAnimation)
        }
        viewModel.navigateToPageWithOnGoingCall.observeEvent(this) {
            navigateToOnGoingCall(it.callDetail, it.withAnimation)
        }
        viewModel.navigateToPage.observeEvent(this) {
            navigatePage(it)
        }
    }

    /**
     * Maps each MainPage to its destination. Register and Agreement also finish this activity.
     * Every page in the long group opens SettingActivity, which receives the page itself to choose
     * what to show.
     */
    private fun navigatePage(pageRequest: PageRequest) {
        when (pageRequest.page) {
            MainPage.Login -> showLoginActivity()
            MainPage.Register -> navigateToRegister()
            MainPage.Agreement -> navigateToAgreement()
            MainPage.Unpaid -> FragmentNavigator.showUnpaidFragment(this)
            MainPage.BlockUser -> startActivity(ServiceBlockedActivity.newIntent(this, pageRequest.message))
            // The request's message is handed to CouponListActivity as its only argument.
            MainPage.Coupon -> startActivity(CouponListActivity.newIntent(pageRequest.message))
            MainPage.Splash -> showSplashFragment()
            MainPage.OpenSource,
            MainPage.PrivacyPolicy,
            MainPage.LocationPolicy,
            MainPage.ServicePolicy,
            MainPage.Help,
            MainPage.CS,
            MainPage.Notice,
            MainPage.SimpleMessage,
            MainPage.CarsRegister,
            MainPage.Cars,
            MainPage.Lock,
            MainPage.Card,
            MainPage.Withdrawal,
            MainPage.PhoneNumber,
            MainPage.MyPage,
            MainPage.PaymentHistory,
            MainPage.DrivingHistory,
            MainPage.Setting -> {
                startActivity(SettingActivity.newIntent(pageRequest.page))
            }
        }
    }

    /**
     * Chooses a result screen for a finished call. A null call or null status goes home. Each
     * listed status shows its screen and returns. UNKNOWN and any unlisted status end at the home
     * screen. For example, DISPATCHING_FAILED shows the fail fragment without using withAnimation.
     */
    private fun navigateToCompletedCall(call: Call?, withAnimation: Boolean) {
        if (call?.status == null) {
            showCallFragment(withAnimation)
            return
        }

        when (call.status) {
            Call.CallStatus.DISPATCHING_FAILED -> {
                FragmentNavigator.showCallFailFragment(this, call)
                return
            }
            Call.CallStatus.CANCELED_AFTER_DISPATCH_BY_DRIVER -> {
                FragmentNavigator.showCallCanceledByDriverFragment(this, call, withAnimation)
                return
            }
            Call.CallStatus.CANCELED_AFTER_DISPATCH_BY_USER -> {
                FragmentNavigator.showCallCanceledFragment(this, call, withAnimation)
                return
            }
            // Unlike the other cancelled or terminated cases, the call itself is not passed on.
            Call.CallStatus.TERMINATED_BY_ADMIN -> {
                FragmentNavigator.showTerminatedByAdminFragment(this, withAnimation)
                return
            }
            Call.CallStatus.TERMINATED_BY_USER -> {
                FragmentNavigator.showCallCanceledFragment(this, call, withAnimation)
                return
            }
            Call.CallStatus.DRIVING_COMPLETED -> {
                // A FORCED call gets the forced receipt; any other kind gets the normal receipt.
                if (call.kind == Call.CallKind.FORCED) {
                    FragmentNavigator.showForcedReceiptFragment(this, call, withAnimation)
                } else {
                    FragmentNavigator.showReceiptFragment(this, call, withAnimation)
                }
                return
            }
            Call.CallStatus.UNKNOWN -> {
                showCallFragment(withAnimation)
                return
            }
            else -> {
                // do nothing
            }
        }

        // Reached only by statuses that fall into the else branch above.
        showCallFragment(withAnimation)
    }

    /**
     * Chooses the screen for a call in progress. A null detail or call goes home, but a status
     * outside the listed groups leaves the current screen unchanged. For example, DRIVER_ARRIVED
     * shows the waiting fragment and DRIVING on a FORCED call shows the forced riding fragment.
     */
    private fun navigateToOnGoingCall(callDetail: CallDetail?, withAnimation: Boolean) {
        val call = callDetail?.call ?: run {
            showCallFragment(withAnimation)
            return
        }
        when (call.status) {
            Call.CallStatus.DISPATCHED,
            Call.CallStatus.USER_WAITING,
            Call.CallStatus.DRIVER_ARRIVED -> {
                FragmentNavigator.showWaitingFragment(this, callDetail, withAnimation)
            }
            Call.CallStatus.DRIVING -> {
                if (call.kind == Call.CallKind.FORCED) {
                    FragmentNavigator.showForcedRidingFragment(this, callDetail, withAnimation)
                } else {
                    FragmentNavigator.showRidingFragment(this, callDetail, withAnimation)
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Opens the modification screen in AGREEMENT mode and finishes this activity, as
     * navigateToRegister does.
     */
    private fun navigateToAgreement() {
        startActivity(ModificationActivity.newIntent(ModificationActivity.ModificationMode.AGREEMENT))
        finish()
    }

    /**
     * Not cancelable; both exits return home through the view model.
     */
    private fun showCallDriverErrorDialog(message: String) {
        AlertDialogBuilder(this)
            .setMessage(message)
            .setOnCancelListener { viewModel.gotoHome() }
            .setCancelable(false)
            .setPositiveButton(R.string.confirm) { viewModel.gotoHome() }
            .show()
    }

    /**
     * Shows a fixed policy-violation message with the server's reason beneath it, and every exit
     * returns home.
     */
    private fun showBlockedUserDialog(reason: String) {
        AlertDialogBuilder(this)
            .setIcon(R.drawable.ic_error_small)
            .setMessage(
                """
                이용 정책을 위반하여
                서비스 이용이 제한되었습니다.
                """.trimIndent()
            )
            .setSubMessage(reason)
            .setOnCancelListener { viewModel.gotoHome() }
            .setCancelable(false)
            .setPositiveButton(R.string.confirm) { viewModel.gotoHome() }
            .show()
    }

    /**
     * The promotion URL becomes the intent data, and exposureDays goes under
     * EVENT_POPUP_EXPOSURE_DAYS for EventWebViewActivity to read.
     */
    private fun showEventPopup(promotionInfo: PromotionInfo) {
        val intent = Intent(this, EventWebViewActivity::class.java)
        intent.data = Uri.parse(promotionInfo.promotionUrl)
        intent.putExtra(EVENT_POPUP_EXPOSURE_DAYS, promotionInfo.exposureDays)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is touched before super.onCreate here; the viewModel() delegate resolves
        // it on this first access.
        viewModel.initKinTime()
        super.onCreate(savedInstanceState)
        // Created before observeViewModel because the dismissPaymentDialog observer reads it
        // through paymentDialogDategate.
        paymentDialogDelegate = PaymentDialogDelegate(this)
        // The theme is applied before setContentView so the layout is inflated with AppTheme.
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_main)
        observeViewModel(viewModel)
        viewModel.init(isTaskRoot, intent)
    }

    /**
     * When offline, shows the no-network warning instead of passing the state change to
     * BaseActivity.
     */
    override fun onServiceStateChanged(serviceState: LoginStateEvent) {
        if (!NetworkUtil.isOnline()) {
            showNoNetworkWarnFragment()
        } else {
            super.onServiceStateChanged(serviceState)
        }
    }

    override fun onServerError(e: ServerError) {
        // The view model is told before BaseActivity handles the error.
        viewModel.sendInitTime()
        super.onServerError(e)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code is forwarded, and only when the current fragment is a
        // CallFragment; other codes reach super alone.
        if (requestCode == 1121) {
            val fragment = FragmentNavigator.getCurrentlyShowingFragment(this)
            (fragment as? CallFragment)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * super is not called, so the view model alone decides what back does.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        // The view model is notified before super.onPause, mirroring onResume, where it is
        // notified after super.onResume.
        viewModel.onPause()
        super.onPause()
    }

    companion object {
        const val EVENT_POPUP_EXPOSURE_DAYS = "exposure_days"
        /**
         * Deep-link URI for the main page.
         */
        val URI: Uri = Uri.parse("kakaodriver://launch?page=main")

        /**
         * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is needed.
         * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing MainActivity. The extras
         * class loader is set to the one that loaded Call, and the call is added under "call" only
         * when non-null.
         */
        fun newInstance(call: Call?): Intent {
            return Intent(BaseApplication.context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .also {
                    it.setExtrasClassLoader(Call::class.java.classLoader)
                    if (call != null) {
                        it.putExtra("call", call)
                    }
                }
        }

        /**
         * Uses the same flags as newInstance and sets the data URI only when one is given, so a
         * null uri yields a plain launch intent.
         */
        fun newIntent(uri: Uri?): Intent {
            return Intent(BaseApplication.context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .also {
                    if (uri != null) {
                        it.data = uri
                    }
                }
        }
    }
}
