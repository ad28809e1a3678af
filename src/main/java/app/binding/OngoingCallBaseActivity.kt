/*
 * Base activity for screens that follow an ongoing call, wiring the shared view model's flows to
 * subclass hooks and navigation. onCreate collects non-null refresh states into onRefreshState and
 * maps actions to goToMain or gotoPageWithCallStatus, both in lifecycleScope. Each onResume
 * restarts the push flow and then lets the view model decide whether to sync.
 */
package app.binding

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.kakao.wheel.presentation.common.BaseActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class OngoingCallBaseActivity : BaseActivity() {

    protected val ongoingCallViewModel: OngoingCallViewModel by viewModel()

    protected abstract fun onRefreshState(state: CallState)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeActions()
        // The state flow starts at null, so filtering skips that seed and subclasses only ever
        // receive real states.
        ongoingCallViewModel.refreshState
            .filterNotNull()
            .onEach {
                onRefreshState(it)
            }.launchIn(lifecycleScope)
    }

    private fun observeActions() {
        ongoingCallViewModel.action.onEach {
            when (it) {
                RegisterViewModel.GoToMain -> {
                    goToMain()
                }

                is RegisterViewModel.GoToCallStatus -> {
                    gotoPageWithCallStatus(it.callDetail, it.call)
                }
            }
        }.launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // Restarting on every resume is harmless because startPushMessageFlow cancels the previous
        // collection before starting a new one.
        ongoingCallViewModel.startPushMessageFlow()
        ongoingCallViewModel.onResume()
    }

    fun syncCall() {
        ongoingCallViewModel.syncOngoingCall()
    }
}
