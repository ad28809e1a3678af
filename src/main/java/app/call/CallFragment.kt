/*
 * Shows a call's screen backed by CallCancelViewModel. onCreateView inflates the binding, attaches
 * the view model, subscribes to its one-shot events, then hands it the Call read from the fragment
 * arguments or the saved state before calling init. Each event becomes a toast, the loading
 * dialog, the inquiry URI opened with ACTION_VIEW, or a return to the main screen through the
 * activity-scoped DrivingCompleteViewModel. onSaveInstanceState writes the view model's current
 * call back under KEY_CALL, so a recreated fragment can read it again.
 */
package app.call

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.CallCompleteBinding
import app.model3.Call
import app.resources3.BaseFragment
import app.ui.state.observeEvent
import app.ui.state.toast
import com.kakao.wheel.presentation.complete.DrivingCompleteViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallFragment : BaseFragment() {
    private val callViewModel: CallCancelViewModel by viewModel()
    /**
     * Scoped to the host activity, so goToMain acts on the view model this fragment shares with
     * its activity rather than on one the fragment owns.
     */
    private val completeViewModel: DrivingCompleteViewModel by activityViewModel()

    private fun openInquiry() {
        val sendIntent = Intent()

        sendIntent.action = Intent.ACTION_VIEW
        sendIntent.data = configProperty.inquiryBaseUri
        startActivity(sendIntent)
    }

    private fun CallCancelViewModel.observeEvents() {
        showToast.observeEvent(owner = this@CallFragment) { toast(it) }
        showLoading.observeEvent(owner = this@CallFragment) { showed ->
            if (showed) showLoadingDialog() else dismissLoadingDialog()
        }

        showReport.observeEvent(owner = this@CallFragment) {
            openInquiry()
        }
        navigateToHome.observeEvent(owner = this@CallFragment) {
            completeViewModel.goToMain()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CallCompleteBinding.inflate(layoutInflater, null, true)
        with(binding) {
            lifecycleOwner = this@CallFragment

            with(callViewModel) {
                viewModel = this

                observeEvents()

                // Arguments take precedence over saved state, and if neither holds a Call, null is
                // passed to updateCall.
                updateCall(arguments?.getSerializable(KEY_CALL) as Call? ?: savedInstanceState?.getSerializable(KEY_CALL) as Call?)
                init()
            }
        }


        return binding.root
    }

    companion object {
        const val KEY_CALL = "call"

        fun newInstance(call: Call): Fragment {
            return CallFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_CALL, call)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(KEY_CALL, callViewModel.call)
    }
}
