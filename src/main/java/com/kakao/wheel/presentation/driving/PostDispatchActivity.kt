/*
 * Hosts the riding screens that follow a dispatch in one fragment container, and picks which
 * fragment to show from the events DrivingViewModel emits. onCreate reads the CallDetail that
 * newIntent packs. It starts collecting the view model's actions, then calls init. After that,
 * each non-null call detail from ongoingCallViewModel is sent to the view model, so the page
 * tracks the ongoing call. onRefreshState does the same for an OnGoing state. Any other state
 * opens another page and closes this one.
 */
package com.kakao.wheel.presentation.driving

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.binding.CallState
import app.binding.OngoingCallBaseActivity
import com.kakao.wheel.presentation.common.ScreenStateMonitor
import app.ui.binding2.FragmentContainerBinding
import app.dialog.DelegateProvider
import app.dialog.PaymentInfoDialogManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.model3.Call
import app.model3.CallDetail
import app.res.RidingFragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.state.toast
import app.ui.util.EdgeToEdgeUtils

class PostDispatchActivity : OngoingCallBaseActivity(), DelegateProvider {
    private val binding by lazy { FragmentContainerBinding.inflate(layoutInflater) }
    private val paymentInfoDialogManager by lazy { PaymentInfoDialogManager(this) }
    override fun getPaymentDialogDelegate(): PaymentInfoDialogManager = paymentInfoDialogManager
    private val viewModel by viewModel<DrivingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeUtils.enableEdgeToEdgeOnDarkTop(this)
        setContentView(binding.root)
        applySystemInsets(binding.root, false, true)
        // The key must match the one newIntent uses. A missing extra gives null args, and init
        // then receives a null call detail.
        val args = intent.getParcelableExtra<PostDispatchActivityArgs>("wheel_args")
        // Collection starts before init runs, so the collector is already in place for anything
        // init emits.
        viewModel.observeActions()
        viewModel.init(args?.callDetail)
        // Tied to lifecycleScope, so this collection stops when the activity is destroyed.
        ongoingCallViewModel.callDetail
            .filterNotNull()
            .onEach {
                viewModel.gotoPageWithOnGoingCallStatus(it, false)
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Any state other than OnGoing means this screen no longer applies, so it opens the matching
     * page and finishes.
     */
    override fun onRefreshState(state: CallState) {
        if (state is CallState.OnGoing) {
            viewModel.gotoPageWithOnGoingCallStatus(state.callDetail, false)
        } else {
            gotoPageWithCallState(state)
            finish()
        }
    }

    /**
     * Maps each view model event to navigation, a toast or a flag, for as long as the activity's
     * lifecycle scope is active.
     */
    private fun DrivingViewModel.observeActions() {
        action
            .onEach { event ->
                when (event) {
                    DrivingEvent.Dismissed.INSTANCE -> goToMain()
                    is DrivingEvent.ShowCallDetail -> {
                        // Finishes after opening the call detail page, so this activity is not
                        // left beneath it.
                        gotoPageWithCallStatus(event.callDetail)
                        finish()
                    }
                    is DrivingEvent.UpdateCallDetail -> {
                        RidingFragmentNavigator.INSTANCE.showWaitingFragment(
                            this@PostDispatchActivity,
                            event.callDetail,
                            event.withAnimation
                        )
                    }
                    is DrivingEvent.ShowCallDetailWithAnimation -> {
                        // A call with kind FORCED gets the forced riding fragment. A null call
                        // makes the comparison false and falls through to the regular riding
                        // fragment.
                        if (event.callDetail.call?.kind == Call.CallKind.FORCED) {
                            RidingFragmentNavigator.INSTANCE.showForcedRidingFragment(
                                this@PostDispatchActivity,
                                event.callDetail,
                                event.withAnimation
                            )
                        } else {
                            RidingFragmentNavigator.INSTANCE.showRidingFragment(
                                this@PostDispatchActivity,
                                event.callDetail,
                                event.withAnimation
                            )
                        }
                    }
                    is DrivingEvent.ShowMessage -> toast(event.message)
                    // Retry only sets this shared flag and does not navigate.
                    DrivingEvent.Retry.INSTANCE -> ScreenStateMonitor.isShowCallCaneledDialog = true
                    DrivingEvent.Close.INSTANCE -> ongoingCallViewModel.skipSync()
                    // Reset is matched so that the when covers it, and it does nothing.
                    DrivingEvent.Reset.INSTANCE -> {}
                }
            }.launchIn(lifecycleScope)
    }

    companion object {
        fun newIntent(context: Context, callDetail: CallDetail?): Intent =
            Intent(context, PostDispatchActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK empties the existing task, so this activity
                // becomes its root.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // The link the caller was opened with (a message notification's chat link) goes on to WaitingFragment.handleDeepLink.
                data = (context as? Activity)?.intent?.data
                putExtra(
                    "wheel_args",
                    PostDispatchActivityArgs(callDetail)
                )
            }
    }
}
