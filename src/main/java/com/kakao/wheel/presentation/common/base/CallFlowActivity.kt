/*
 * Base for screens driven by call state: onCreate subscribes in lifecycleScope to the view model's
 * actions, which open the main screen or a call-status page, and to its refresh states, which
 * reach the subclass hook. Each onResume restarts push-message handling before notifying the view
 * model.
 */
package com.kakao.wheel.presentation.common.base

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.kakao.wheel.presentation.common.BaseActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 콜 상태 관련 공통 처리를 구현해 둔 액티비티입니다.
 * 각 액티비티에서는 이 액티비티를 상속받아 사용합니다.
 */
abstract class CallFlowActivity : BaseActivity() {
    /**
     * Resolved through Koin on first access, with no locking between threads.
     */
    protected val callViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CallFlowViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeCallActions()

        // Collection lasts as long as lifecycleScope, so it stops when the activity is destroyed.
        callViewModel.refreshState
            .filterNotNull()
            .onEach { state ->
                onRefreshStateChanged(state)
            }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        callViewModel.startPushMessageFlow()
        callViewModel.onResume()
    }

    private fun observeCallActions() {
        callViewModel.action
            .onEach { action ->
                if (action == CallAction.MainNavigation)
                    goToMain()
                else if (action is CallAction.CallDetailNavigation)
                    // Actions of any other type are ignored.
                    gotoPageWithCallStatus(action.callDetail, action.call)
            }
            .launchIn(lifecycleScope)
    }

    /** null이 아닌 새로고침 상태가 전달될 때마다 호출된다. */
    protected abstract fun onRefreshStateChanged(state: CallFlowState)

    fun syncCall() {
        callViewModel.syncOngoingCall()
    }
}
