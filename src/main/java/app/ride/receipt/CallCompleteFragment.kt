/*
 * Shows the receipt screen for a completed call, taking the Call from fragment arguments or,
 * failing that, from saved state. It inflates a data-bound layout, hands the call to a
 * fragment-scoped ReceiptViewModel, and reacts to that view model's toast, loading and finish
 * events. The finish event is passed on to an activity-scoped DrivingCompleteViewModel, which
 * other screens of the same activity can share.
 */
package app.ride.receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding2.FragmentReceiptBinding
import app.model3.Call
import app.resources.ColorRes
import app.resources.StringResourceIds
import app.resources3.BaseFragment
import app.time3.MoneyFormatter
import app.ui.state.LiveDataObserverWrapper
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.setupAccessibility
import com.kakao.wheel.presentation.complete.DrivingCompleteViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallCompleteFragment : BaseFragment() {

    private val callViewModel by viewModel<ReceiptViewModel>()

    /**
     * Scoped to the activity rather than this fragment, so finish events reach the activity's
     * shared completion flow.
     */
    private val completeViewModel by activityViewModel<DrivingCompleteViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return FragmentReceiptBinding.inflate(layoutInflater, null, true).apply {
            lifecycleOwner = this@CallCompleteFragment
            viewModel = callViewModel

            val call = getCallArgument(savedInstanceState)
            // Observers are registered before updateCall and init run, so anything those calls
            // emit already has a listener.
            callViewModel.also { viewModel ->
                observeViewModel(viewModel)
                viewModel.updateCall(call)
                viewModel.init()
            }

            couponWrapper.setupAccessibility {
                // Discount falls back to 0 when call or payment is null; a discount of 3000 is
                // formatted by MoneyFormatter and inserted into fare_format.
                contentDescription = "쿠폰할인 " + getString(
                    StringResourceIds.fare_format,
                    MoneyFormatter.formatMoney(call?.payment?.discount ?: 0)
                )
            }
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableEdgeToEdgeDarkTop(
            ContextCompat.getColor(requireActivity(), ColorRes.gray_900)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the view model's current call under KEY_CALL so getCallArgument can restore it
        // after recreation.
        outState.putSerializable(KEY_CALL, callViewModel.call.value)
    }

    private fun getCallArgument(bundle: Bundle?): Call? {
        // Arguments win; the saved bundle is consulted only when arguments hold no call under
        // KEY_CALL.
        return arguments?.getSerializable(KEY_CALL) as Call?
            ?: bundle?.getSerializable(KEY_CALL) as Call?
    }

    private fun observeViewModel(viewModel: ReceiptViewModel) {
        viewModel.showToast.observeEvent(this) { toast(it) }
        viewModel.showLoading.observeEvent(this) { shown ->
            if (shown) {
                showLoadingDialog()
            } else if (!shown) {
                dismissLoadingDialog()
            }
        }
        // Uses the view lifecycle, unlike the other observers, and forwards each value to the
        // activity-scoped view model.
        viewModel.finishCallProcess.observe(
            viewLifecycleOwner,
            LiveDataObserverWrapper { completeViewModel.finishCallProcess(it) })
    }


    companion object {
        const val KEY_CALL = "call"

        fun newInstance(call: Call): Fragment = CallCompleteFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_CALL, call)
            }
        }
    }
}
