/*
 * Hosts a Compose home route screen where the user picks start and end locations, confirms with a
 * PIN and places a call, while reacting to view-model events and push messages. The view model's
 * action flow is collected from onCreate and each event becomes a dialog, toast or activity
 * launch. The UI callbacks start location searches through result launchers whose results go back
 * into the view model. Push messages are collected only between onResume and onPause, and fcmJob
 * holds the current collection so it can be cancelled before each restart. The activity finishes
 * at once if it lacks the wheel_args extra that newIntent supplies.
 */
package com.kakao.wheel.presentation.home.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.binding.CallState
import app.booking.LocationInfo
import app.booking.MapperKt
import app.core.PaymentIntentFactory
import app.dialog4.standardDialog
import app.home.HomeRoute
import app.map2.MembershipDialogSettings
import app.message.CallDetailCallMessage
import app.message.CallObjectMessage
import app.model.MessageType
import app.model3.Call
import app.model3.Edge
import app.push.api.WheelPushManager
import app.ratedriver.RatingDriverDialog
import com.kakao.wheel.R
import app.resources3.DialogBuilder
import app.theme.KakaoDriverTheme
import app.ui.DialogMembershipBinding
import app.ui.state.toast
import app.ui.util.EdgeToEdgeUtils.enableEdgeToEdgeOnDarkTop
import app.ui.util.makePhoneCall
import app.ui.util.showBaseDialog
import app.ui.util.showCallLimitedUser
import app.ui.util.showSafely
import app.ui.util.showUnknownErrorDialog
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.presentation.common.BaseActivity
import com.kakao.wheel.presentation.common.ScreenStateMonitor
import com.kakao.wheel.presentation.common.args.HomeRouteArgs
import com.kakao.wheel.presentation.web.identity.IdentityVerificationContract
import com.kakao.wheel.presentation.web.identity.IdentityVerificationResult
import identity.IdentityVerificationPresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import scheme.AppLogger
import ui.fare.showAppMarketDetail

class HomeRouteActivity : BaseActivity() {
    /**
     * Created in onCreate only after the launch arguments are read, so the safe calls below do
     * nothing before that point.
     */
    private var identityVerificationPresenter: IdentityVerificationPresenter? = null
    private val viewModel by viewModel<HomeViewModel>()
    private val talkAppChecker: PaymentIntentFactory by inject()
    private val wheelPushManager: WheelPushManager by inject()
    /**
     * Holds the running push collection so onPause can stop it and onResume can replace it,
     * keeping at most one collector alive.
     */
    private var fcmJob: Job? = null

    /**
     * Runs in lifecycleScope for the activity's lifetime, and every event is logged after its
     * branch has been handled.
     */
    private fun observeActions() = viewModel.action.onEach {
        when (it) {
            is RouteEvent.ShowDialog -> {
                toast(it.message)
            }
            is RouteEvent.PayConnection -> identityVerificationPresenter?.addCard(this, it.isConnectedToPay)
            RouteEvent.Refresh -> {
                // Opens PIN entry through launcher z, and onPinCodeResult may then place the call.
                z.launch(routeNavigator.getPinCodeActivityIntent())
            }
            is RouteEvent.ShowCallDetail -> {
                routeNavigator.gotoDispatchingActivity(this@HomeRouteActivity, it.callDetail)
            }
            RouteEvent.Retry -> {
                showRatingRequestDialog()
            }
            is RouteEvent.ShowError -> {
                // A ShowError without a message shows nothing.
                it.message?.let { message -> showBaseDialog(this@HomeRouteActivity, message) }
            }
            RouteEvent.Done -> showUnknownErrorDialog(this@HomeRouteActivity)
            RouteEvent.Logout -> locationUpdater.showGpsDialog(this@HomeRouteActivity)
            RouteEvent.Finish -> {
                showMembershipDialog()
            }
            is RouteEvent.ShowContent -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.content)))
            }
            RouteEvent.Back -> {
                goToMain()
            }
            is RouteEvent.ShowToast -> {
                // The dialog cannot be cancelled, and each button ends by returning to main.
                DialogBuilder(this@HomeRouteActivity)
                    .setMessage(it.message)
                    .setOnCancelListener { goToMain() }
                    .setCancelable(false)
                    .setPositiveButton(R.string.re_register) {
                        // The deep link is opened only if talkAppChecker finds a compatible app
                        // for the current flavor; otherwise the user gets a warning toast.
                        if (talkAppChecker.isCompatibleTalkInstalled(navigationCoordinator.flavor())) {
                            val uri = Uri.Builder().scheme("kakaotalk").authority("kakaopay").appendPath("unlock").build()
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        } else {
                            this@HomeRouteActivity.toast(getString(R.string.kakao_talk_warning_message))
                        }
                        // Runs on both branches, so the screen leaves whether or not the link
                        // could be opened.
                        goToMain()
                    }
                    .setNegativeButton(R.string.cancel) {
                        goToMain()
                    }
                    .show()
            }
            is RouteEvent.ShowReason -> {
                showCallLimitedUser(this@HomeRouteActivity, it.reason) {
                    goToMain()
                }
            }
            is RouteEvent.ShowMessage -> {
                showMessageDialog(it.message)
            }
            is RouteEvent.ShowCall -> {
                showRatingDriverDialog(it.call)
            }
        }
        AppLogger.log("Action - $it")
    }.launchIn(lifecycleScope)

    private fun handleCallState(it: CallState) {
        // The Empty state is ignored, so only states that carry a call trigger navigation.
        if (it != CallState.Empty) {
            gotoPageWithCallState(it)
        }
    }

    /**
     * The argument is shown as the message body, and confirming is the only way to dismiss the
     * dialog, which then returns to main.
     */
    private fun showMessageDialog(title: String) {
        DialogBuilder(this)
            .setMessage(title)
            .setOnCancelListener { goToMain() }
            .setCancelable(false)
            .setPositiveButton(R.string.confirm) {
                goToMain()
            }
            .show()
    }

    private fun showMembershipDialog() {
        // The shared flag is cleared before the dialog is built, so repeated Finish events show it
        // at most once until something sets the flag again.
        if (!MembershipDialogSettings.showMembershipDialog) return
        MembershipDialogSettings.showMembershipDialog = false

        val binding = DialogMembershipBinding.inflate(layoutInflater)

        val dialog = standardDialog {
            customView(binding.root)
            negativeButton {
                text(R.string.close)
                onClick {
                    // Closing still records the "don't show again" choice, just as the positive
                    // button does.
                    updateNoShowAgain(binding.noShowAgain.isChecked)
                }
            }
            positiveButton {
                text(R.string.call_kakao_t)
                onClick {
                    updateNoShowAgain(binding.noShowAgain.isChecked)

                    // Any launch failure, such as no app handling the link, is swallowed so a
                    // click cannot crash the screen.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/launch?type=driver"))
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            cancelable(false)
        }

        dialog.showSafely()
    }

    private fun updateNoShowAgain(isNoShowAgain: Boolean) {
        // An unchecked box stores nothing, so the dialog can appear again later.
        if (!isNoShowAgain) return
        viewModel.updateMembershipNoShowTime()
    }

    /**
     * The presenter created in onCreate launches identity verification through this launcher, and
     * only a Success result continues to the payment flow.
     */
    private val w = registerForActivityResult(IdentityVerificationContract()) {
        if (it is IdentityVerificationResult.Success) {
            identityVerificationPresenter?.goToKakaoPay(this)
        }
    }
    /**
     * Launcher x handles the start-location search, launcher y the end-location search and
     * launcher z PIN entry, and each hands its result to the matching handler below.
     */
    internal val x = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onStartLocationResult(it) }
    internal val y = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onEndLocationResult(it) }
    internal val z = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPinCodeResult(it) }

    private fun onStartLocationResult(activityResult: ActivityResult) {
        // A result that is not OK leaves the start location unchanged.
        if (activityResult.resultCode != Activity.RESULT_OK) return
        val data = activityResult.data
        val isCurrentLocation = data?.getBooleanExtra("result_location_current", false) == true
        // Choosing the current location takes priority, and any result_location extra is then
        // ignored.
        if (isCurrentLocation) {
            viewModel.updateCurrentLocation()
            return
        }
        // A missing data intent or extra passes null to the view model.
        val start = data?.getParcelableExtra<CallArgLocationItem>("result_location")
        viewModel.setStartLocationItem(start)
    }

    private fun onEndLocationResult(activityResult: ActivityResult) {
        // The end search has no current-location option, so only result_location is read and a
        // missing value passes null.
        if (activityResult.resultCode != Activity.RESULT_OK) return
        val data = activityResult.data
        val end = data?.getParcelableExtra<CallArgLocationItem>("result_location")
        viewModel.setEndLocationItem(end)
    }

    private fun onPinCodeResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                // An OK result with no data shows an error toast. An OK result whose data lacks
                // pin_code does nothing, so no call is made.
                if (activityResult.data == null) {
                    toast(R.string.pin_result_error_msg)
                    return
                }
                activityResult.data?.getStringExtra("pin_code")?.let {
                    viewModel.setPinCode(it)
                    viewModel.makeCall()
                }
            }
            Activity.RESULT_CANCELED -> {
                // Comparing with true treats missing data or a missing extra as false, so a plain
                // cancel does nothing.
                val exceedLimitTryCount = activityResult.data?.getBooleanExtra("exceed_limit_try_count", false)
                if (exceedLimitTryCount == true) {
                    DialogBuilder(this)
                        .setMessage(R.string.pin_code_lock)
                        .setSubMessage(R.string.pin_code_lock_sub_message)
                        .setNegativeButton(R.string.confirm, null)
                        .setPositiveButton(R.string.make_phone_call) {
                            // Beside the lock dialog, the view model is told the PIN failed,
                            // whichever button the user presses.
                            makePhoneCall("01000000000")
                        }
                        .show()
                    viewModel.pinCodeFailed()
                }
            }
            else -> {
                // Any other result code, for example a custom code of 1, clears the selected car.
                viewModel.setSelectedUserCar(null)
            }
        }
    }

    private fun showRatingRequestDialog() {
        // Asks for a store review, and the positive button opens the market page for the package
        // name given.
        DialogBuilder(this)
            .setTitle("스토어에 평가를 남겨주시겠어요?")
            .setMessage("남겨주신 평가 하나하나가\n샘플 드라이버에게는 큰 힘이됩니다.")
            .setPositiveButton("평가하러 가기") {
                showAppMarketDetail(
                    "샘플 드라이버",
                    "com.kakao.wheel"
                )
            }
            .setNegativeButton("다음에 하기", null)
            .show()
    }

    private fun showRatingDriverDialog(call: Call) {
        if (isFinishing) return
        // An existing rating dialog is dismissed only when it reports that this call is new to
        // rate. Otherwise the existing dialog is kept and no fresh instance is created.
        val currentDialog = supportFragmentManager.findFragmentByTag("rating_driver") as? RatingDriverDialog
        if (currentDialog?.isNewCallToRate(call) == true) {
            currentDialog.dismiss()
        } else if (currentDialog != null) {
            return
        }
        // A fresh instance is built each time, and its success listener passes the rating result
        // to the view model to decide on the store popup.
        val ratingDriverDialog = RatingDriverDialog.newInstance(call, false) as RatingDriverDialog
        ratingDriverDialog.setRatingDriverSuccessListener {
            viewModel.showPlayStorePopupIfNeed(it)
        }

        // A new instance is normally neither visible nor added, so it is shown through the
        // fragment manager under the same tag that the lookup above uses.
        if (!ratingDriverDialog.isVisible) {
            try {
                if (ratingDriverDialog.isAdded) {
                    ratingDriverDialog.dialog?.show()
                } else {
                    ratingDriverDialog.show(supportFragmentManager, "rating_driver")
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        fun newIntent(context: Context, withAnimation: Boolean, start: CallArgLocationItem?, end: CallArgLocationItem?): Intent {
            val intent = Intent(context, HomeRouteActivity::class.java)
            // The flags make this activity the only one in a new task, and onCreate picks the
            // transition itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // The arguments are stored under the key that onCreate requires, and without them the
            // activity finishes.
            intent.putExtra("wheel_args", HomeRouteArgs(withAnimation, start, end))
            return intent
        }
    }

    private fun observeFcmMessages() {
        // The previous collection is cancelled first, so a resume without a matching pause does
        // not double-handle messages.
        fcmJob?.cancel()
        fcmJob = wheelPushManager.fcmMessageFlow.onEach {
            when (it.type) {
                "ARRIVAL", "DRIVE", "DISPATCH" -> {
                    handleCallState(CallState.OnGoing((it as CallDetailCallMessage).callDetail))
                }
                "DRIVE_COMPLETE", "DISPATCH_STOP", "DISPATCH_REPORTED" -> {
                    handleCallState(CallState.Completed((it as CallObjectMessage).call))
                }
                "DISPATCH_FAIL" -> {
                    handleCallState(CallState.DispatchFail((it as CallObjectMessage).call))
                }
            }
        }.launchIn(lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdgeOnDarkTop(this)
        // Without arguments the activity finishes and returns before any observer, presenter or
        // content is set up.
        val route = intent.getParcelableExtra<HomeRouteArgs>("wheel_args") ?: run {
            finish()
            return
        }
        if (route.withAnimation) {
            overridePendingTransition(R.anim.start_enter, R.anim.start_exit)
        } else {
            // Zero resources turn the transition off when no animation is requested.
            overridePendingTransition(0, 0)
        }

        // This must come before any PayConnection event can be handled, because the presenter
        // needs launcher w.
        identityVerificationPresenter = IdentityVerificationPresenter(w)
        setContent {
            KakaoDriverTheme {
                HomeRoute(
                    viewModel,
                    { searchMethod, it ->
                        x.launch(
                            routeNavigator.getFindLocationActivityIntent(
                                searchMethod,
                                when (it) {
                                    is LocationInfo.LocationDetail -> MapperKt.toCallArgLocationItem(it)
                                    // Only a resolved location is passed as the search's starting
                                    // value. Current, text and missing locations start the search
                                    // blank.
                                    LocationInfo.CurrentLocation, is LocationInfo.LocationText, null -> null
                                },
                                Edge.START,
                                false,
                            ),
                        )
                    },
                    { it ->
                        y.launch(
                            routeNavigator.getFindLocationActivityIntent(
                                MessageType.TEXT,
                                when (it) {
                                    is LocationInfo.LocationDetail -> MapperKt.toCallArgLocationItem(it)
                                    // The end search uses the same rule, so only a resolved
                                    // location pre-fills it.
                                    LocationInfo.CurrentLocation, is LocationInfo.LocationText, null -> null
                                },
                                Edge.END,
                                false,
                            ),
                        )
                    },
                    { viewModel.updateCurrentLocation() },
                    routeNavigator::goToWebViewByUrl,
                    routeNavigator::goToMenuActivity,
                )
            }
        }

        observeActions()
        viewModel.init(route.start, route.end)

        // This one-shot shared flag is cleared before the dialog is shown, so the dialog appears
        // once.
        if (ScreenStateMonitor.isShowCallCaneledDialog) {
            ScreenStateMonitor.isShowCallCaneledDialog = false
            DialogBuilder(this)
                .setMessage(getString(R.string.cancel_in_riding))
                .setPositiveButton(R.string.confirm, null)
                .show()
        }
    }

    override fun onPause() {
        // Push messages are not handled while the screen is paused.
        fcmJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Coupon, card and new-icon data are refreshed on every resume before push collection
        // restarts.
        viewModel.initCoupon()
        viewModel.initCard()
        viewModel.refreshNewIcon()
        observeFcmMessages()
    }

    override fun onStart() {
        super.onStart()
        checkCurrentLocationUpdate()
    }

    private fun checkCurrentLocationUpdate() {
        val isNeedCurrentLocationUpdate = viewModel.uiModel.value.startLocationDetail
        // The current location is refreshed only when the app returns from the background and the
        // start location reports that it needs an update.
        if (ScreenStateMonitor.fromBackground && isNeedCurrentLocationUpdate.isNeedCurrentLocationUpdate()) {
            viewModel.updateCurrentLocation()
        }
    }
}
