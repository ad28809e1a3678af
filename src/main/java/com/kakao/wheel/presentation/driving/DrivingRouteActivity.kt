package com.kakao.wheel.presentation.driving

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.kakao.wheel.presentation.common.AppPreferences
import com.kakao.wheel.presentation.common.base.CallFlowActivity
import com.kakao.wheel.presentation.common.base.CallFlowState
import databinding.DrivingActivityBinding
import app.ui.state.toast
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.Call
import model.CallDetail
import navigation.DrivingFragmentNavigator
import payment.PaymentDialogDelegate
import payment.PaymentDialogDelegateHost
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class DrivingRouteActivity : CallFlowActivity(), PaymentDialogDelegateHost {

    private val paymentDialogDelegate: PaymentDialogDelegate by lazy {
        PaymentDialogDelegate(this)
    }

    // Resolved from this activity's view model store and Koin scope
    private val viewModel: DrivingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            DrivingViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    private val binding: DrivingActivityBinding by lazy {
        DrivingActivityBinding.inflate(layoutInflater)
    }

    /**
     * An ongoing call stays on this screen and switches pages without animation. Any other state
     * hands off to a different screen and closes this one.
     */
    override fun onRefreshStateChanged(callState: CallFlowState) {
        when (callState) {
            is CallFlowState.OnGoingCallState -> {
                viewModel.gotoPageWithOnGoingCallStatus(callState.callDetail, false)
            }
            else -> {
                gotoPageWithCallState(callState)
                finish()
            }
        }
    }

    override fun getPaymentDialogDategate(): PaymentDialogDelegate {
        return paymentDialogDelegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The key must match newIntent. Missing args and a null callDetail both reach init as
        // null.
        val args = intent.getParcelableExtra<DrivingRouteActivityArgs>("wheel_args")

        observeActions(viewModel)

        viewModel.init(args?.callDetail)
    }

    private fun observeActions(viewModel: DrivingViewModel) {
        // The collection is tied to lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        viewModel.action.onEach { action ->
            when (action) {
                DrivingAction.IdleAction -> goToMain()
                is DrivingAction.CallDetailAction -> {
                    gotoPageWithCallStatus(action.callDetail)
                    // Finishing after handing off keeps this screen off the back stack.
                    finish()
                }
                is DrivingAction.WaitingAction -> DrivingFragmentNavigator.showWaitingFragment(
                    this,
                    action.callDetail,
                    action.withAnimation
                )
                is DrivingAction.RidingAction -> {
                    // The forced riding page is used only for the FORCED kind. A null call or any
                    // other kind gets the normal riding page.
                    val isForcedRided =
                        action.callDetail.call?.kind == Call.CallKind.FORCED
                    if (isForcedRided) {
                        DrivingFragmentNavigator.showForcedRidingFragment(
                            this,
                            action.callDetail,
                            action.withAnimation
                        )
                    } else if (!isForcedRided) {
                        DrivingFragmentNavigator.showRidingFragment(
                            this,
                            action.callDetail,
                            action.withAnimation
                        )
                    }
                }
                is DrivingAction.MessageAction -> toast(action.message)
                DrivingAction.CallCanceledAction -> {
                    // This only sets a preference flag. It neither navigates nor finishes the
                    // activity.
                    AppPreferences.showCallCaneledDialog = true
                }
                DrivingAction.SkipSyncAction -> callViewModel.skipSync()
                DrivingAction.NoopAction -> Unit
            }
        }.launchIn(lifecycleScope)
    }

    companion object {
        fun newIntent(context: Context, callDetail: CallDetail?): Intent {
            val intent = Intent(context, DrivingRouteActivity::class.java)
            // CLEAR_TASK with NEW_TASK clears the existing task, so Back cannot return to earlier
            // screens.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            intent.putExtra(
                "wheel_args", DrivingRouteActivityArgs(
                    callDetail
                )
            )
            return intent
        }
    }
}
