/*
 * Shows the list of agreements for either registration or editing, chosen by the is_modified_mode
 * argument, and turns one-shot events from AgreementViewModel into UI actions. Those actions are
 * toasts, a loading dialog, a retry dialog, opening an agreement page in WebViewActivity, and
 * handing the checked agreements to the host activity. The adapter is built in onCreate because
 * the binding in onCreateView needs it. onViewCreated then starts loading, and onDestroy releases
 * the adapter and closes any dialogs still held.
 */
package com.kakao.wheel.presentation.user.register

import agreement3.AgreementAdapter
import agreement3.AgreementViewModel
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.logEvent
import app.dialog3.showLoadingDialog
import app.presentation.base.BaseFragment
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.ui.binding.AgreementFragmentBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.setupAccessibility
import com.kakao.wheel.domain.model.Agreement
import com.kakao.wheel.presentation.web.WebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class AgreementFragment : BaseFragment() {

    companion object {
        /**
         * The mode travels in the arguments bundle so it is kept when the fragment is recreated;
         * onCreate reads it back.
         */
        fun newInstance(isModifiedMode: Boolean): Fragment = AgreementFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_modified_mode", isModifiedMode)
            }
        }
    }

    /**
     * The host activity implements this to receive the confirmed agreements; it is found with a
     * safe cast, so a host without it gets nothing.
     */
    interface AgreementConfirmListener {
        fun onConfirmAgreement(agreements: List<Agreement>)
    }

    private val viewModel: AgreementViewModel by viewModel()
    private lateinit var adapter: AgreementAdapter
    private lateinit var binding: AgreementFragmentBinding

    /**
     * Both dialogs are kept so onDestroy can dismiss any that are still open, which stops their
     * windows from outliving the activity.
     */
    private var loadingDialog: Dialog? = null
    private var retryDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = AgreementAdapter(viewModel)
        // A missing arguments bundle or a missing key both give false, which means registration
        // mode.
        viewModel.isModifiedMode = arguments?.getBoolean("is_modified_mode", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Analytics are logged only in registration mode. Then the view model's checkedAgreements
        // go to the host activity.
        observeEvent(viewModel.navigateToNext, this) {
            with(viewModel) {
                if (!isModifiedMode) {
                    logEvent(
                        StringResourceIds.kin_register,
                        StringResourceIds.kin_register_agreement,
                        StringResourceIds.kin_register_agreement_click_confirm
                    )
                }
                (activity as? AgreementConfirmListener)?.onConfirmAgreement(checkedAgreements)
            }
        }
        observeEvent(viewModel.showToastString, this) { context?.toast(it) }
        // The dialog from a true event is stored so that a later false event can dismiss that same
        // dialog.
        observeEvent(viewModel.showProgressDialog, this) { show ->
            if (show) loadingDialog = activity?.showLoadingDialog() else loadingDialog?.dismiss()
        }
        observeEvent(viewModel.showRetryDialog, this) {
            activity?.let {
                // The dialog cannot be cancelled by back or by an outside touch, so the only way
                // out is the retry button, which calls loadAgreements again.
                retryDialog = DialogBuilder(it)
                    .setMessage("내용을 불러오는데 실패하였습니다. 다시 시도해주세요.")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(StringResourceIds.retry) { viewModel.loadAgreements() }
                    .show()
            }
        }
        observeEvent(viewModel.navigateToAgreementDetail, this) { agreement ->
            startActivity(
                Intent(activity, WebViewActivity::class.java)
                    .setData(agreement.url)
                    .putExtra(Intent.EXTRA_TITLE, agreement.title)
            )
        }
        binding = AgreementFragmentBinding.inflate(inflater, container, false).apply {
            // Setting the lifecycle owner lets the data-bound views follow the view model's
            // observable values while the fragment is active.
            lifecycleOwner = this@AgreementFragment
            viewModel = this@AgreementFragment.viewModel
            items = this@AgreementFragment.viewModel.agreementItems
            adapter = this@AgreementFragment.adapter
            itemDecorator = SpacingDecoration()
        }
        // The button's accessibility state description switches between two fixed strings,
        // following its isEnabled value.
        binding.next.setupAccessibility {
            stateDescription = if (isEnabled) "활성화됨" else "비활성화됨"
        }
        return binding.fragmentRoot
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.onDestroy()
        loadingDialog?.dismiss()
        retryDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts each time a view is created. Results and failures come back through the
        // events observed in onCreateView.
        viewModel.loadAgreements()
        applySystemInsets(binding.root, true, false)
    }

    // Adds top spacing to every item except the first one.
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Position 0 gets no offset. NO_POSITION (-1), which is returned for a view being
            // removed, is not greater than 0 either, so it also gets none.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = 24
            }
        }
    }

}
