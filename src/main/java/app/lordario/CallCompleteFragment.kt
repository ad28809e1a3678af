/*
 * Shows the screen after a call completes, taking the Call from the fragment arguments or from the
 * saved state. onCreateView binds the layout, registers the event observers and then hands the
 * call to CallViewModel. onSaveInstanceState writes that view model's current call back under the
 * same key. When the view model signals that the call process is finished, the call goes to
 * DrivingCompleteViewModel, which the fragment shares with its activity.
 */
package app.lordario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding2.CashCallBinding
import app.model3.Call
import app.resources.ColorRes
import app.resources3.BaseFragment
import app.ui.state.LiveDataObserverWrapper
import app.ui.state.observeEvent
import app.ui.state.toast
import com.kakao.wheel.presentation.complete.DrivingCompleteViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallCompleteFragment : BaseFragment() {

    companion object {

        const val KEY_CALL = "call"

        fun newInstance(
            call: Call,
        ): Fragment {
            return CallCompleteFragment().apply {
                val bundle = Bundle().apply {
                    // Stored under KEY_CALL, the key getCallFromArguments reads back.
                    putSerializable(KEY_CALL, call)
                }
                arguments = bundle
            }
        }
    }

    private val viewModel: CallViewModel by viewModel()

    /**
     * Scoped to the activity, so it is the same instance the activity's other fragments receive.
     */
    private val completeViewModel: DrivingCompleteViewModel by activityViewModel()

    private fun observeEvents(viewModel: CallViewModel) {
        viewModel.showToast.observeEvent(this) {
            toast(it)
        }
        viewModel.showLoading.observeEvent(this) { isShow ->
            if (isShow) {
                showLoadingDialog()
            } else if (!isShow) {
                dismissLoadingDialog()
            }
        }
        viewModel.finishCallProcess.observe(viewLifecycleOwner, LiveDataObserverWrapper { call ->
            completeViewModel.finishCallProcess(call)
        })
    }

    /** 콜 데이터 확인 */
    private fun getCallFromArguments(savedInstanceState: Bundle?): Call? {
        // Arguments win, and saved state is read only when they hold no call. Returns null if
        // neither source has one.
        return (arguments?.getSerializable(KEY_CALL) as Call?)
            ?: (savedInstanceState?.getSerializable(KEY_CALL) as Call?)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val binding: CashCallBinding =
            CashCallBinding.inflate(layoutInflater, null, true).run {
                lifecycleOwner = this@CallCompleteFragment
                viewModel = this@CallCompleteFragment.viewModel
                this
            }
        observeEvents(viewModel)
        // A null call leaves the view model unchanged, because updateCall returns early on null.
        viewModel.updateCall(getCallFromArguments(savedInstanceState))
        viewModel.init()
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes null if no call was ever set.
        outState.putSerializable(KEY_CALL, viewModel.currentCall)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @ColorInt val darkTopBarColor: Int = ContextCompat.getColor(requireActivity(), ColorRes.gray_900)
        enableEdgeToEdgeDarkTop(darkTopBarColor)
    }
}
