/*
 * Shows the completion screen for one Call taken from the fragment arguments or saved state. A
 * fragment-scoped FareRangeViewModel sends one-shot events (toasts, loading, fare sheet, report
 * and error dialogs), which this fragment turns into UI. Choices that leave the screen go to the
 * activity-scoped DrivingCompleteViewModel: a fare retry or a return to main. onCreateView
 * registers the observers, then passes in the call, then calls init. onDestroyView closes the
 * dialogs it still holds.
 */
package app.complete

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import app.binding2.CompleteFragmentBinding
import app.fare.sheet.FareOptionBottomSheet
import app.model3.Call
import app.model3.FareRangeInfo
import app.resources.StringResourceIds
import app.resources3.BaseFragment
import app.resources3.DialogBuilder
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.dismissSafely
import app.ui.util.setupAccessibility
import com.kakao.wheel.presentation.complete.DrivingCompleteViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompleteFragment : BaseFragment() {
    companion object {
        const val KEY_CALL = "call"
        const val FRAGMENT_TAG_FARE_TYPE = "fare_type"

        /**
         * The call is stored as a Serializable under KEY_CALL, and readCallArgument reads it back
         * from that key.
         */
        fun newInstance(call: Call): Fragment {
            return CompleteFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_CALL, call)
                }
            }
        }
    }

    private val callViewModel by viewModel<FareRangeViewModel>()

    /**
     * Scoped to the host activity, so retries and navigation go to a view model that outlives this
     * fragment.
     */
    private val completeViewModel by activityViewModel<DrivingCompleteViewModel>()

    /**
     * Both dialog references are kept so onDestroyView can dismiss whatever is still showing.
     */
    private var reportDriverDialog: Dialog? = null
    private var errorDialog: Dialog? = null
    private fun showErrorDialog(errMsg: String) {
        val activity = activity ?: return
        // Closes any earlier error dialog before the reference is replaced, so an older dialog is
        // not left on screen with nothing pointing to it.
        errorDialog?.dismissSafely()
        errorDialog = DialogBuilder(activity)
                .setMessage(errMsg)
                .setPositiveButton(StringResourceIds.confirm, null)
                .setOnCancelListener(null)
                .show()
    }

    private fun showFareTypeDialog(call: Call, fareRangeInfo: FareRangeInfo?) {
        val sheet = FareOptionBottomSheet
                .newInstance(call, fareRangeInfo, true)
                .apply {
                    // Changes made while the user is still picking are not acted on here; only the
                    // confirmed choice in setOnCallListener starts a retry.
                    setOnFareOptionChangeListener(object : FareOptionBottomSheet.FareOptionChangeListener {
                        override fun onFareTypeChanged(fareType: Call.FareType) {
                        }
                        override fun onFareChanged(fare: Int) {
                        }
                    })
                    setOnCallListener { fareType, fare ->
                        dismiss()
                        // A fare is sent only for a fixed fare: FIXED with 15000 retries with
                        // 15000, and any other type retries with null.
                        val fixed = if (fareType == Call.FareType.FIXED) {
                            fare
                        } else null
                        completeViewModel.callFailRetry(call, fixed)
                    }
                }
        // The tag lets dismissFareTypeDialog find this sheet again in childFragmentManager.
        sheet.show(childFragmentManager, FRAGMENT_TAG_FARE_TYPE)
    }

    private fun showReportDriverDialog() {
        val activity = activity ?: return
        reportDriverDialog = DialogBuilder(activity)
                .setMessage(StringResourceIds.report_driver_dialog_msg)
                .setPositiveButton(StringResourceIds.confirm, null)
                .setOnCancelListener(null)
                .show()
    }

    private fun observeViewModel(callViewModel: FareRangeViewModel) {
        callViewModel.showToast.observeEvent(this) { toast(it) }
        callViewModel.showLoading.observeEvent(this) { isLoading ->
            when {
                isLoading -> showLoadingDialog()
                !isLoading -> dismissLoadingDialog()
            }
        }
        callViewModel.navigateToHome.observeEvent(this) {
            completeViewModel.goToMain()
        }
        callViewModel.dismissFareTypeFragment.observeEvent(this) {
            dismissFareTypeDialog()
        }
        callViewModel.showFareTypeFragment.observeEvent(this) {
            showFareTypeDialog(it.call, it.fareRangeInfo)
        }
        callViewModel.showReportDriver.observeEvent(this) {
            showReportDriverDialog()
        }
        callViewModel.showErrorDialog.observeEvent(this) { msg ->
            showErrorDialog(msg)
        }
    }

    private fun dismissFareTypeDialog() {
        // The safe cast gives null when no fragment has the tag or it is another type, and then
        // nothing is dismissed.
        val fragment = childFragmentManager.findFragmentByTag(FRAGMENT_TAG_FARE_TYPE) as? FareOptionBottomSheet
        fragment?.dismiss()
    }

    /**
     * Arguments are checked first, and the saved state written by onSaveInstanceState is used only
     * when the arguments hold no call.
     */
    private fun readCallArgument(savedInstanceState: Bundle?): Call? {
        return arguments?.getSerializable(KEY_CALL) as Call?
                ?: savedInstanceState?.getSerializable(KEY_CALL) as Call?
    }

    /**
     * Fragment에서 사용할 View 정의
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: CompleteFragmentBinding = CompleteFragmentBinding.inflate(layoutInflater, null, true)
        binding.lifecycleOwner = this@CompleteFragment
        binding.viewModel = callViewModel

        // Observers are attached before the call is supplied, and the call is supplied before init
        // runs.
        callViewModel.apply {
            observeViewModel(this)
            updateCall(readCallArgument(savedInstanceState))
            init()
        }

        // Makes accessibility services announce the home control as a Button.
        binding.goToHome.setupAccessibility {
            className = Button::class.java.name
        }
        return binding.root
    }

    /**
     * Fragment 소멸 Callback
     */
    override fun onDestroyView() {
        // Dialogs belong to the activity window, so they are closed here instead of outliving the
        // fragment's view.
        reportDriverDialog?.dismissSafely()
        errorDialog?.dismissSafely()
        super.onDestroyView()
    }

    /**
     * Fragment 상태 저장
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the view model's current call, which readCallArgument falls back to when the
        // arguments hold none.
        outState.putSerializable(KEY_CALL, callViewModel.call)
    }

}
