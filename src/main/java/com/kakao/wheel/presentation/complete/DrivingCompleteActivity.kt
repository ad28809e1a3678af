/*
 * Shows the end-of-trip screen for a call. onCreate reads the call from the launching intent,
 * starts collecting the view model's route actions, and then passes the call to the view model.
 * Each action becomes a receipt or cancellation fragment, a toast, a dialog, or a move to another
 * page. While the screen is resumed, push messages are collected too: depending on their type
 * string, they either re-initialise the view model with the message's call or jump to the page
 * that matches the call's status.
 */
package com.kakao.wheel.presentation.complete

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.analytics.TrackedScreen
import app.binding.DrivingCompleteBinding
import app.call.ui.CallFragmentNavigator
import app.core.PaymentIntentFactory
import app.resources3.DialogBuilder
import app.message.CallDetailCallMessage
import app.message.CallObjectMessage
import app.model3.Call
import app.model3.Call.CallKind
import app.model3.Call.CallStatus
import app.push.api.WheelPushManager
import app.resources.AttrRes
import app.resources.Drawables
import app.resources.StringResourceIds
import app.ui.state.toast
import com.kakao.wheel.presentation.common.BaseActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import networkerror.RetryClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import scheme.AppLogger

/**
 * Acts as the RetryClickListener for the network warning fragment, and onClick retries by
 * re-checking the cached ongoing call id.
 */
class DrivingCompleteActivity : BaseActivity(), RetryClickListener, TrackedScreen {

    override fun getScreenName(): String = "운행완료"

    private val viewModel: DrivingCompleteViewModel by viewModel()
    /**
     * Inflated on first access, which happens in setContentView during onCreate.
     */
    private val binding: DrivingCompleteBinding by lazy { DrivingCompleteBinding.inflate(layoutInflater) }
    /**
     * Used only by the re-register button of the ShowError dialog.
     */
    private val talkInstallChecker: PaymentIntentFactory by inject()
    private val fcmRepository: WheelPushManager by inject()
    /**
     * Holds the current push-collection coroutine so onPause can cancel it and onResume can
     * replace it.
     */
    private var job: Job? = null

    // Restarts collecting push messages; only active while the screen is resumed.
    private fun collectFcmMessages() {
        // Cancelling first keeps at most one collector alive, so a message is not handled twice
        // after repeated resumes.
        job?.cancel()
        job = fcmRepository.fcmMessageFlow.onEach {
            // Each branch casts to the message class tied to that type string. DRIVE_COMPLETE,
            // DISPATCH_STOP and DISPATCH_REPORTED reload the view model from a CallObjectMessage.
            // ARRIVAL, DRIVE and DISPATCH navigate using a CallDetailCallMessage. Unknown types
            // are ignored.
            when (it.type) {
                "DRIVE_COMPLETE" -> {
                    viewModel.init((it as CallObjectMessage).call)
                }
                "ARRIVAL" -> {
                    gotoPageWithCallStatus((it as CallDetailCallMessage).callDetail)
                }
                "DRIVE" -> {
                    gotoPageWithCallStatus((it as CallDetailCallMessage).callDetail)
                }
                "DISPATCH_FAIL" -> {
                    // Unlike the other navigating branches, this one passes the whole call object
                    // through the named call argument.
                    gotoPageWithCallStatus(call = (it as CallObjectMessage).call)
                }
                "DISPATCH_STOP" -> {
                    viewModel.init((it as CallObjectMessage).call)
                }
                "DISPATCH" -> {
                    gotoPageWithCallStatus((it as CallDetailCallMessage).callDetail)
                }
                "DISPATCH_REPORTED" -> {
                    viewModel.init((it as CallObjectMessage).call)
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        collectFcmMessages()
    }

    override fun onPause() {
        // Cancelling before super.onPause stops push handling as soon as the screen leaves the
        // foreground.
        job?.cancel()
        super.onPause()
    }

    override fun onClick() {
        viewModel.checkCachedOngoingCallId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition is set before super.onCreate so it applies to this activity's entrance.
        overridePendingTransition(AttrRes.start_enter, AttrRes.start_exit)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        applySystemInsets(binding.wrapper, true, true)

        // Without arguments the activity finishes and returns before any collector is launched or
        // init is called.
        val args = intent.getParcelableExtra<DrivingCompleteActivityArgs>("wheel_args") ?: run {
            finish()
            return
        }
        AppLogger.log(args.toString())

        // Launched in lifecycleScope before viewModel.init below, so collection is already started
        // when init runs.
        viewModel.action.onEach {
            when (it) {
                DrivingCompleteRouteAction.Dismiss -> {
                    goToMain()
                }
                DrivingCompleteRouteAction.Back -> Unit
                is DrivingCompleteRouteAction.ShowFragmentByCallStatus -> {
                    AppLogger.log("DrivingCompleteRouteAction.ShowFragmentByCallStatus - ${it.call.status}")
                    when (it.call.status) {
                        CallStatus.DRIVING_COMPLETED -> {
                            // A FORCED call gets the forced receipt, and every other kind gets the
                            // regular receipt. The false argument is passed to every navigator
                            // call here.
                            if (it.call.kind == CallKind.FORCED) {
                                CallFragmentNavigator.INSTANCE.showForcedReceiptFragment(
                                    this,
                                    it.call,
                                    false,
                                )
                            } else {
                                CallFragmentNavigator.INSTANCE.showReceiptFragment(
                                    this,
                                    it.call,
                                    false,
                                )
                            }
                        }
                        // Both user-side cancellations share one fragment. Driver cancellation has
                        // its own fragment, admin termination is shown without the call, and all
                        // other statuses show nothing.
                        CallStatus.TERMINATED_BY_USER, CallStatus.CANCELED_AFTER_DISPATCH_BY_USER -> {
                            CallFragmentNavigator.INSTANCE.showCallCanceledFragment(
                                this,
                                it.call,
                                false
                            )
                        }
                        CallStatus.CANCELED_AFTER_DISPATCH_BY_DRIVER -> {
                            CallFragmentNavigator.INSTANCE.showCallCanceledByDriverFragment(
                                this,
                                it.call,
                                false
                            )
                        }
                        CallStatus.TERMINATED_BY_ADMIN -> {
                            CallFragmentNavigator.INSTANCE.showTerminatedByAdminFragment(
                                this,
                                false
                            )
                        }
                        else -> {}
                    }
                }
                is DrivingCompleteRouteAction.CallEvent -> {
                    // Opens the page for the call's current status and then closes this screen.
                    gotoPageWithCallStatus(call = it.call)
                    finish()
                }
                DrivingCompleteRouteAction.Finish -> {
                    // The Finish action shows the network warning fragment, whose retry comes back
                    // through onClick.
                    CallFragmentNavigator.INSTANCE.showNetworkWarningFragment(this, false)
                }
                is DrivingCompleteRouteAction.ShowWarning -> {
                    toast(it.message)
                }
                is DrivingCompleteRouteAction.ShowAlert -> {
                    // None of these dialogs can be cancelled, and every button or cancel path ends
                    // in viewModel.goToMain.
                    DialogBuilder(this)
                        .setMessage(it.message)
                        .setOnCancelListener {
                            viewModel.goToMain()
                        }
                        .setCancelable(false)
                        .setPositiveButton(StringResourceIds.confirm) {
                            viewModel.goToMain()
                        }
                        .show()
                }
                is DrivingCompleteRouteAction.ShowToast -> {
                    // Despite the action's name, this shows a dialog with a fixed icon and
                    // message, and it uses the action's message as the sub-message.
                    DialogBuilder(this@DrivingCompleteActivity)
                        .setIcon(Drawables.ic_error_small)
                        .setMessage("이용 정책을 위반하여\n서비스 이용이 제한되었습니다.")
                        .setSubMessage(it.message)
                        .setOnCancelListener {
                            viewModel.goToMain()
                        }
                        .setCancelable(false)
                        .setPositiveButton(StringResourceIds.confirm) {
                            viewModel.goToMain()
                        }
                        .show()
                }
                is DrivingCompleteRouteAction.ShowError -> {
                    DialogBuilder(this)
                        .setMessage(it.message)
                        .setOnCancelListener {
                            viewModel.goToMain()
                        }
                        .setCancelable(false)
                        .setPositiveButton(StringResourceIds.re_register) {
                            if (talkInstallChecker.isCompatibleTalkInstalled(navigationCoordinator.flavor())) {
                                val builder = Uri.Builder()
                                builder.scheme("kakaotalk")
                                builder.authority("kakaopay")
                                builder.appendPath("unlock")
                                val intent = Intent(Intent.ACTION_VIEW, builder.build())
                                startActivity(intent)
                            } else {
                                toast(getString(StringResourceIds.kakao_talk_warning_message))
                            }
                            viewModel.goToMain()
                        }
                        .setNegativeButton(StringResourceIds.cancel) {
                            viewModel.goToMain()
                        }
                        .show()
                }
            }
            // Logged after the action has been handled, for every action type.
            AppLogger.log("DrivingCompleteRouteAction - $it")
        }.launchIn(lifecycleScope)

        // args.call may be null, because newIntent accepts a nullable call.
        viewModel.init(args.call)
    }

    companion object {
        /**
         * NEW_TASK together with CLEAR_TASK clears the existing task, so this screen starts as its
         * only activity. The nullable call is wrapped in the args stored under the key that
         * onCreate reads.
         */
        fun newIntent(context: Context, call: Call?) = Intent(
            context,
            DrivingCompleteActivity::class.java,
        ).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
        ).putExtra(
            "wheel_args",
            DrivingCompleteActivityArgs(call),
        )
    }
}
