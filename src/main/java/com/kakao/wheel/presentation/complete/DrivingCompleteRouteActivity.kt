package com.kakao.wheel.presentation.complete

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ui.state.toast
import cd.OnCompletedPushMessage
import cd.OnGoingCallPushMessage
import com.kakao.wheel.presentation.common.BaseActivity
import dd.FcmMessageSource
import org.koin.androidx.viewmodel.resolveViewModel
import eh.KakaoTalkChecker
import gh.AnimRes
import gh.DrawableResources
import gh.StringRes
import he.AlertDialogBuilder
import lh.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import re.ClickHandler
import se.CallStatusFragmentNavigator
import app.binding.DrivingCompleteBinding
import yc.Call
import yc.Call.CallKind
import yc.Call.CallStatus
import yg.Logger
import org.koin.android.ext.android.getKoinScope
import kotlin.LazyThreadSafetyMode

class DrivingCompleteRouteActivity : BaseActivity(), ClickHandler {

    companion object {
        fun newIntent(context: Context, call: Call?): Intent {
            return Intent(context, DrivingCompleteRouteActivity::class.java).apply {
                // Starts a fresh task with this activity as its root, so back cannot return to
                // screens left from the trip.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                putExtra(
                    "wheel_args",
                    DrivingCompleteRouteActivityArgs(call)
                )
            }
        }
    }

    /**
     * Lazy without locking, because it is only touched from lifecycle callbacks and lifecycleScope
     * on the main thread.
     */
    private val viewModel: DrivingCompleteViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            DrivingCompleteViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }
    private val binding by lazy { DrivingCompleteBinding.inflate(layoutInflater) }
    private val kakaoTalkChecker: KakaoTalkChecker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<KakaoTalkChecker>(KakaoTalkChecker::class, null, null)
    }
    private var job: Job? = null

    private val fcmMessageSource: FcmMessageSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<FcmMessageSource>(FcmMessageSource::class, null, null)
    }

    /**
     * Restarted on every resume, so the previous collector is cancelled first; otherwise each
     * resume would add another collector and every push would be handled more than once.
     */
    private fun observeFcmMessages() {
        job?.cancel()
        // The message type decides which subclass the message is cast to; a type paired with the
        // wrong class throws. Unknown types are ignored.
        job = fcmMessageSource.fcmMessageFlow
            .onEach { message ->
                when (message.type) {
                    "DRIVE_COMPLETE" -> viewModel.init((message as OnCompletedPushMessage).call)
                    "ARRIVAL" -> gotoPageWithCallStatus((message as OnGoingCallPushMessage).callDetail)
                    "DRIVE" -> gotoPageWithCallStatus((message as OnGoingCallPushMessage).callDetail)
                    "DISPATCH_FAIL" -> gotoPageWithCallStatus(call = (message as OnCompletedPushMessage).call)
                    "DISPATCH_STOP" -> viewModel.init((message as OnCompletedPushMessage).call)
                    "DISPATCH" -> gotoPageWithCallStatus((message as OnGoingCallPushMessage).callDetail)
                    "DISPATCH_REPORTED" -> viewModel.init((message as OnCompletedPushMessage).call)
                    else -> {}
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Clicks only ask the view model to recheck the cached ongoing call id; any navigation comes
     * back through the action flow.
     */
    override fun onClick() {
        viewModel.checkCachedOngoingCallId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(AnimRes.start_enter, AnimRes.start_exit);
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val args = intent.getParcelableExtra<DrivingCompleteRouteActivityArgs>("wheel_args")
            ?: return finish()
        Logger.log(args.toString())

        // Collection starts before init below, so actions that init emits already have a
        // collector.
        viewModel.action
            .onEach { action ->
                when (action) {
                    DrivingCompleteRouteAction.GoToMain ->
                        goToMain()
                    // Dismiss needs no UI work here.
                    DrivingCompleteRouteAction.Dismiss -> {}

                    is DrivingCompleteRouteAction.ShowFragmentByCallStatus -> {
                        Logger.log("DrivingCompleteRouteAction.ShowFragmentByCallStatus - ${action.call.status}")
                        // Only these statuses show a fragment; any other status leaves the screen
                        // unchanged.
                        when (action.call.status) {
                            CallStatus.DRIVING_COMPLETED -> {
                                // Forced calls get their own receipt instead of the regular one.
                                if (action.call.kind == CallKind.FORCED) {
                                    CallStatusFragmentNavigator.showForcedReceiptFragment(
                                        context = this,
                                        call = action.call,
                                        checkRunning = false
                                    )
                                } else {
                                    CallStatusFragmentNavigator.showReceiptFragment(
                                        context = this,
                                        call = action.call,
                                        checkRunning = false
                                    )
                                }
                            }
                            CallStatus.CANCELED_AFTER_DISPATCH_BY_DRIVER -> {
                                CallStatusFragmentNavigator.showCallCanceledByDriverFragment(
                                    context = this,
                                    call = action.call,
                                    checkRunning = false
                                )
                            }
                            CallStatus.TERMINATED_BY_ADMIN -> {
                                CallStatusFragmentNavigator.showTerminatedByAdminFragment(
                                    context = this,
                                    checkRunning = false
                                )
                            }
                            CallStatus.TERMINATED_BY_USER, CallStatus.CANCELED_AFTER_DISPATCH_BY_USER -> {
                                CallStatusFragmentNavigator.showCallCanceledFragment(
                                    context = this,
                                    call = action.call,
                                    checkRunning = false
                                )
                            }
                            else -> {}
                        }
                    }

                    is DrivingCompleteRouteAction.FinishWithCall -> {
                        // Navigation starts before finish() so the next page is launched while
                        // this activity still exists.
                        gotoPageWithCallStatus(call = action.call)
                        finish()
                    }

                    DrivingCompleteRouteAction.ShowNetworkWarning ->
                        CallStatusFragmentNavigator.showNetworkWarningFragment(this, checkRunning = false)

                    is DrivingCompleteRouteAction.ShowToast -> toast(action.message)

                    is DrivingCompleteRouteAction.ShowMessageDialog -> {
                        // Not cancelable, and confirming returns to main, so the dialog cannot be
                        // dismissed without leaving this screen.
                        AlertDialogBuilder(this@DrivingCompleteRouteActivity)
                            .setMessage(action.message)
                            .setOnCancelListener { viewModel.goToMain() }
                            .setCancelable(false)
                            .setPositiveButton(StringRes.confirm) { viewModel.goToMain() }
                            .show()
                    }

                    is DrivingCompleteRouteAction.ShowUsageRestrictedDialog -> {
                        AlertDialogBuilder(this@DrivingCompleteRouteActivity)
                            .setIcon(DrawableResources.ic_error_small)
                            .setMessage("이용 정책을 위반하여\n서비스 이용이 제한되었습니다.")
                            .setSubMessage(action.message)
                            .setOnCancelListener { viewModel.goToMain() }
                            .setCancelable(false)
                            .setPositiveButton(StringRes.confirm) { viewModel.goToMain() }
                            .show()
                    }

                    is DrivingCompleteRouteAction.ShowReregisterDialog -> {
                        AlertDialogBuilder(this@DrivingCompleteRouteActivity)
                            .setMessage(action.message)
                            .setOnCancelListener { viewModel.goToMain() }
                            .setCancelable(false)
                            .setPositiveButton(StringRes.re_register) {
                                // The deep link is opened only when a compatible KakaoTalk is
                                // installed; otherwise a warning toast is shown. Either way the
                                // flow continues to main.
                                if (kakaoTalkChecker.isCompatibleTalkInstalled(dispatchProvider.flavor())) {
                                    val uri = Uri.Builder()
                                        .scheme("kakaotalk")
                                        .authority("kakaopay")
                                        .appendPath("unlock")
                                        .build()
                                    val intent = Intent(Intent.ACTION_VIEW, uri)
                                    startActivity(intent)
                                } else {
                                    toast(getString(StringRes.kakao_talk_warning_message))
                                }

                                // Runs after the deep link is launched, so main is still shown
                                // when the user comes back.
                                viewModel.goToMain()
                            }
                            .setNegativeButton(StringRes.cancel) {
                                viewModel.goToMain()
                            }
                            .show()
                    }
                }

                // Logged after the action has been handled, so a failure in a branch skips this
                // line.
                Logger.log("DrivingCompleteRouteAction - $action")
            }
            .launchIn(lifecycleScope)

        // Runs only when the args were present, because a missing extra returns through finish()
        // above.
        viewModel.init(args.call)
    }

    override fun onPause() {
        // Push messages are handled only between onResume and onPause; the collector is cancelled
        // before the activity leaves the foreground.
        job?.cancel()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        observeFcmMessages()
    }
}
