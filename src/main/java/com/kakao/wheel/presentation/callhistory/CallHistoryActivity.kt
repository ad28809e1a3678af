/*
 * Shows the user's past calls in a list and turns one-shot events from CallHistoryViewModel into
 * dialogs, toasts, screen changes and phone calls. onCreate binds the view model, adapter and list
 * to the layout, registers every observer, and only then calls viewModel.init(). List refreshes
 * come back through callHistoryChanged into adapter.dataChanged. Dialog results, such as delete
 * confirmation, rating success and the number-warning confirm, are handed back to the view model.
 */
package com.kakao.wheel.presentation.callhistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.callhistory.CallHistoryAdapter
import app.callhistory.CallHistoryViewModel
import app.dialog3.dialog
import app.dialog3.makePhoneCall
import app.model3.Call
import app.rating.RatingDialogFragment
import com.kakao.wheel.R
import app.resources3.DialogBuilder
import app.ui.binding.CallHistoryBinding
import app.ui.binding.HideUserNumberDialogBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import com.kakao.wheel.presentation.callhistory.receipt.CallHistoryReceiptActivity
import com.kakao.wheel.presentation.common.BaseActivity2
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallHistoryActivity : BaseActivity2() {
    /**
     * Assigned in onCreate before observeEvents runs, so notifyDataChanged must not be reached
     * before onCreate.
     */
    private lateinit var adapter: CallHistoryAdapter
    private val viewModel by viewModel<CallHistoryViewModel>()


    private val binding by lazy {
        CallHistoryBinding.inflate(layoutInflater, null, true)
    }

    /**
     * Owned by the activity and passed to the adapter when the adapter is built.
     */
    private val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()


    private fun observeEvents(viewModel: CallHistoryViewModel) {
        viewModel.navigateToRating.observeEvent(this) {
            showRatingDialog(it)
        }

        viewModel.navigateToPaymentInfoDetail.observeEvent(this) { orderNumber ->
            startActivity(CallHistoryReceiptActivity.newIntent(orderNumber))
        }

        viewModel.showToast.observeEvent(this) { message ->
            toast(message)
        }

        viewModel.showUnpaid.observeEvent(this) {
            showUnpaidWarning()
        }

        viewModel.showLoading.observeEvent(this) { showLoading ->
            when (showLoading) {
                true -> showLoading()
                false -> dismissLoading()
            }
        }

        viewModel.showDeleteCall.observeEvent(this) { action ->
            action.successListener?.also { confirmCallback -> showDeleteCallDialog(confirmCallback) }
        }

        // Unlike the other events, this one uses plain observe rather than observeEvent. The
        // position may be null, and it is passed to dataChanged unchanged.
        viewModel.callHistoryChanged.observe(this) { position ->
            notifyDataChanged(position)
        }

        viewModel.showUserNumberWarn.observeEvent(this) {
            showPaymentInfoDialog(it)
        }

        viewModel.processPhoneCall.observeEvent(this) { dialNumber ->
            makePhoneCall(dialNumber)
        }
    }

    private fun notifyDataChanged(position: Int?) {
        adapter.dataChanged(position)
    }

    /**
     * The callback takes Unit because it is the action's successListener. It runs only when the
     * user taps yes.
     */
    private fun showDeleteCallDialog(onPositive: (Unit) -> Unit) {
        dialog {
            message(R.string.delete_call_history_msg)
            subMessage(R.string.delete_call_history_sub_msg)
            negative(R.string.no)
            positive(R.string.yes) {
                onPositive(Unit)
            }
        }
    }

    private fun showRatingDialog(call: Call) {
        // A rating dialog already shown under this tag is replaced only if isNewCallToRate says
        // the call differs. If the call is the same, the method returns and the shown dialog
        // stays. With no tagged dialog, a new one is created.
        val dialog = supportFragmentManager.findFragmentByTag("rating_driver") as? RatingDialogFragment
        if (dialog != null && dialog.isNewCallToRate(call)) {
            dialog.dismiss()
        } else if (dialog != null) {
            return
        }
        (RatingDialogFragment.newInstance(call, false) as RatingDialogFragment).let { dialogFragment ->
            dialogFragment.setRatingDriverSuccessListener {
                viewModel.updateRatingCall(call)
            }

            // A freshly created instance is not yet added, so it normally goes through show with
            // the same tag that the lookup above searches for.
            if (dialogFragment.isVisible.not()) {
                if (dialogFragment.isAdded) {
                    dialogFragment.dialog?.show()
                } else {
                    dialogFragment.show(supportFragmentManager, "rating_driver")
                }
            }
        }
    }

    private fun showUnpaidWarning() {
        dialog {
            message(R.string.history_unpaid_warning)
            positive(R.string.confirm)
        }
    }

    private fun showPaymentInfoDialog(call: Call) {
        HideUserNumberDialogBinding.inflate(LayoutInflater.from(this), null, false).apply {
            DialogBuilder(this@CallHistoryActivity).apply {
                setView(root)
                setPositiveButton(R.string.confirm) {
                    // The checkbox state goes to the view model together with the call, and the
                    // view model decides what happens next.
                    viewModel.processPhoneCall(noShowAgain.isChecked, call)
                    it.dismiss()
                }
                // The positive handler closes the dialog itself after forwarding the choice.
                setSelfDismiss(false)
                show()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so the closing transition uses the end animations, mirroring
        // the start animations set in onCreate.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)
        adapter = CallHistoryAdapter(viewModel, viewPool, this)
        binding.lifecycleOwner = this@CallHistoryActivity
        binding.viewModel = viewModel
        binding.callHistoryAdapter = adapter
        binding.callHistoryList = viewModel.callHistoryList

        setContentView(binding.root)
        setTitle(getString(R.string.setting_call_history))

        observeEvents(viewModel)

        viewModel.init()
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, CallHistoryActivity::class.java)
    }
}
