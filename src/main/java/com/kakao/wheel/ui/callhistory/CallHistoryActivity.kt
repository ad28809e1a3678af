/*
 * Shows the user's call history and turns one-shot events from CallHistoryViewModel into UI
 * actions: dialogs, toasts, a loading view, opening the receipt screen and placing phone calls.
 * onCreate builds the adapter, binds it and the view model's list to the layout, then registers
 * every observer before calling viewModel.init(). Several dialogs pass the user's choice back to
 * the view model, which answers with further events, such as the phone call request after the
 * number warning.
 */
package com.kakao.wheel.ui.callhistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.kakao.wheel.R
import com.kakao.wheel.common.base.BaseActivity2
import com.kakao.wheel.databinding.ActivityCallHistoryBinding
import com.kakao.wheel.domain.model.Call
import com.kakao.wheel.extension.dialog
import com.kakao.wheel.extension.makePhoneCall
import app.ui.state.observeEvent
import com.kakao.wheel.extension.toast
import com.kakao.wheel.ui.callhistory.receipt.CallHistoryReceiptActivity
import com.kakao.wheel.ui.etc.rating.RatingDriverDialogFragment
import com.kakao.wheel.view.AlertDialogBuilder
import kotlinx.android.synthetic.main.waiting_hide_user_number_dialog.view.no_show_again
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallHistoryActivity : BaseActivity2() {
    private val viewModel: CallHistoryViewModel by viewModel()
    /**
     * Created on first access in onCreate, where its root becomes the content view.
     */
    private val binding = lazy { ActivityCallHistoryBinding.inflate(layoutInflater, null, true) }
    /**
     * Owned by the activity and handed to the adapter, so it lives as long as this screen.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private lateinit var adapter: CallHistoryAdapter

    companion object {
        fun newIntent(context: Context) = Intent(context, CallHistoryActivity::class.java)
    }

    /**
     * Plays the closing transition, paired with the opening one set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)
        // Must exist before the binding block below, which hands this adapter to the layout.
        adapter = CallHistoryAdapter(viewModel, recycledViewPool, this)
        binding.value.apply {
            lifecycleOwner = this@CallHistoryActivity
            viewModel = this@CallHistoryActivity.viewModel
            callHistoryAdapter = adapter
            callHistoryList = this@CallHistoryActivity.viewModel.callHistoryList
            setContentView(root)
        }
        title = getString(R.string.setting_call_history)

        observeViewModel(viewModel)
        viewModel.init()
    }

    private fun observeViewModel(viewModel: CallHistoryViewModel) {
        /** 평가 Dialog 노출 */
        viewModel.navigateToRating.observeEvent(this) {
            showRatingDialog(it)
        }

        /** 결제 상세 Activity 이동 */
        viewModel.navigateToPaymentInfoDetail.observeEvent(this) {
            startActivity(CallHistoryReceiptActivity.newIntent(it))
        }

        /** Toast 메시지 노출 */
        viewModel.showToast.observeEvent(this) {
            toast(it)
        }

        /** 미결제 건 노출 */
        viewModel.showUnpaid.observeEvent(this) {
            showUnpaidDialog()
        }

        /** 로딩 뷰 노출 */
        viewModel.showLoading.observeEvent(this) {
            if (it) showLoading() else if (!it) dismissLoading()
        }

        /** 통화 기록 삭제 Dialog 노출 */
        viewModel.showDeleteCall.observeEvent(this) { actionData ->
            actionData.successListener?.let { showDeleteCallDialog(it) }
        }

        /** 통화 기록 변동 */
        viewModel.callHistoryChanged.observe(this, Observer<Int> {
            // Unlike the other streams this uses plain LiveData observe, so the latest Int is
            // delivered again whenever the activity starts observing anew, and the adapter gets it
            // as is.
            adapter.dataChanged(it)
        })

        /** 사용자 번호 노출 경고창 Dialog 노출 */
        viewModel.showUserNumberWarn.observeEvent(this) {
            showHideUserNumberDialog(it)
        }

        /** 전화 걸기 */
        viewModel.processPhoneCall.observeEvent(this) {
            // Reached after the view model handles the number warning's confirm, or directly when
            // it emits this event itself.
            makePhoneCall(this, it)
        }
    }

    /**
     * The listener runs only on the positive button; the negative button just closes the dialog
     * and nothing is deleted.
     */
    private fun showDeleteCallDialog(listener: (Unit) -> Unit) {
        dialog {
            message(R.string.delete_call_history_msg)
            subMessage(R.string.delete_call_history_sub_msg)
            negative(R.string.no)
            positive(R.string.yes) {
                listener(Unit)
            }
        }
    }

    private fun showRatingDialog(call: Call) {
        // A previous rating dialog is closed when this call is a new one to rate
        (supportFragmentManager.findFragmentByTag("rating_driver") as RatingDriverDialogFragment?)
            ?.let {
                if (it.isNewCallToRate(call)) {
                    it.dismiss()
                }
            }

        (RatingDriverDialogFragment.newInstance(call, false) as RatingDriverDialogFragment)
            .apply {
                setRatingDriverSuccessListener {
                    // Only a successful rating updates the call in the view model; closing the
                    // dialog otherwise leaves the list unchanged.
                    viewModel.updateRatingCall(call)
                }
            }.let {
                if (!it.isVisible) {
                    if (it.isAdded) {
                        it.dialog?.show()
                    } else {
                        // The tag matches the lookup at the top of this method, so a later call
                        // can find this dialog and dismiss it.
                        it.show(supportFragmentManager, "rating_driver")
                    }
                }
            }
    }

    /**
     * Information only: a single confirm button and no callback to the view model.
     */
    private fun showUnpaidDialog() {
        dialog {
            message(R.string.history_unpaid_warning)
            positive(R.string.confirm)
        }
    }

    private fun showHideUserNumberDialog(call: Call) {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.waiting_hide_user_number_dialog, null)

        // Self-dismiss is off, so the confirm handler closes the dialog itself after passing the
        // "no show again" checkbox state and the call to the view model.
        AlertDialogBuilder(this)
            .setView(view)
            .setPositiveButton(R.string.confirm) { dialog ->
                viewModel.processPhoneCall(view.no_show_again.isChecked, call)
                dialog.dismiss()
            }
            .setSelfDismiss(false)
            .show()
    }
}
