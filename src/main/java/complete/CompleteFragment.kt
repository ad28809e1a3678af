/*
 * Shows a completion screen bound to a ReportViewModel and turns that model's events into toasts,
 * a loading dialog, a move to the main screen or an external inquiry page. onCreateView gives the
 * binding this fragment as lifecycle owner and the view model, then attaches the observers. Moving
 * home is handed to the activity-scoped DrivingCompleteViewModel, so the activity acts on it, not
 * this fragment.
 */
package complete

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.FragmentTerminatedByAdminBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompleteFragment : app.resources3.BaseFragment() {

    companion object {
        fun newInstance(): Fragment {
            return CompleteFragment()
        }
    }

    private val viewModel by viewModel<ReportViewModel>()
    /**
     * Scoped to the hosting activity by Koin, so this fragment shares one instance with the
     * activity and its other fragments.
     */
    private val completeViewModel by activityViewModel<com.kakao.wheel.presentation.complete.DrivingCompleteViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTerminatedByAdminBinding.inflate(layoutInflater, null, true).apply {
            // Without a lifecycle owner, LiveData expressions in the layout would not update.
            lifecycleOwner = this@CompleteFragment
            viewModel = this@CompleteFragment.viewModel
        }
        observeViewModel(viewModel)

        return binding.root
    }

    private fun observeViewModel(vm: ReportViewModel) {
        vm.showToast.observeEvent(this) { message ->
            toast(message)
        }
        vm.showLoading.observeEvent(this) { show ->
            if (show) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
        vm.navigateToHome.observeEvent(this) {
            completeViewModel.goToMain()
        }
        vm.navigateToReport.observeEvent(this) {
            openInquiry()
        }
    }


    private fun openInquiry() {
        // Returns without opening anything when checkDoubleTab returns true.
        if (checkDoubleTab()) return
        // An implicit ACTION_VIEW intent lets the system choose an app that handles the configured
        // inquiry URI.
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = configProperty.inquiryBaseUri
        }

        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        startActivity(intent)
    }
}
