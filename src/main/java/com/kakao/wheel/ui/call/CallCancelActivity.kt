/*
 * Shows the screen for cancelling an ongoing call. CallCancelViewModel holds its state and sends
 * one-shot events that the activity answers: a toast, a reason picker, a plain finish, or
 * RESULT_OK with the view model's intent followed by finish. The reason list and the chosen reason
 * are written to the saved state under the companion keys and read back into the view model when
 * the activity is recreated. The screen also closes when a BackgroundChangedEvent arrives on
 * RxBus, and it stops the push observation begun in onCreate once it is destroyed.
 */
package com.kakao.wheel.ui.call

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.base.activity.BaseActivity2
import com.kakao.wheel.databinding.ActivityCallCancelBinding
import com.kakao.wheel.domain.model.CallCancelReason
import com.kakao.wheel.event.BackgroundChangedEvent
import app.ui.state.observeEvent
import com.kakao.wheel.extension.toast
import com.kakao.wheel.util.Analytics
import com.kakao.wheel.util.RxBus
import com.kakao.wheel.view.ListDialog
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_call_cancel.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallCancelActivity : BaseActivity2() {

    val viewModel: CallCancelViewModel by viewModel()

    /**
     * Set while a picker is open so that a second showReasonSelector event is ignored; cleared
     * again when the picker is cancelled or an item is chosen.
     */
    private var curDialog: ListDialog<*>? = null

    private fun observeViewModel(viewModel: CallCancelViewModel) {
        viewModel.finishActivity.observeEvent(this) { finishActivity() }
        viewModel.showToastString.observeEvent(this) { toast(it) }
        viewModel.showReasonSelector.observeEvent(this) { showReasonSelector(it) }
        viewModel.setResultAndFinish.observeEvent(this) {
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    private fun selectReason(reason: CallCancelReason?) {
        viewModel.setReason(reason)
    }

    private fun finishActivity() {
        finish()
    }

    private fun showReasonSelector(list: List<CallCancelReason>) {
        if (curDialog != null) {
            return
        }
        curDialog = ListDialog.Builder<CallCancelReason>(this)
            .setItems(list)
            .setOnCancelableListener { dialog ->
                dialog.dismiss()
                curDialog = null
            }
            .setOnItemSelectListener { helper, reason ->
                selectReason(reason)
                helper.dismiss()
                curDialog = null
            }
            .show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Analytics.logEvent(R.string.kin_new_waiting, R.string.kin_new_waiting_call_calcel, R.string.kin_new_waiting_call_calcel_back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lifecycleOwner is set so that data-bound LiveData expressions update while the
        // activity is alive.
        val binding = ActivityCallCancelBinding.inflate(layoutInflater, null, false)
        binding.apply {
            lifecycleOwner = this@CallCancelActivity
            viewModel = this@CallCancelActivity.viewModel
        }
        setContentView(binding.container)

        setTitle(getString(R.string.cancel_title))

        // Observers are attached before the call ID is loaded and push observation starts.
        with(viewModel) {
            observeViewModel(this)
            loadOnGoingCallId()
            startToObservePushMessage()
        }

        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, and
        // observeOn puts finish on the main thread.
        RxBus.listen(BackgroundChangedEvent::class.java)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { finishActivity() }
            .bind()
    }

    override fun onDestroy() {
        // Pairs with startToObservePushMessage in onCreate and runs before super.onDestroy.
        viewModel.stopToObservePushMessage()
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val selectedReason = savedInstanceState.getString(RESULT_CANCEL_REASON)
        val selectedReasonType = savedInstanceState.getString(RESULT_CANCEL_REASON_TYPE)
        with(viewModel) {
            // The `as?` cast gives null when no list was saved or the stored value is not a List.
            reasons = savedInstanceState.getSerializable(RESULT_CANCEL_REASONS) as? List<CallCancelReason>
            // Both strings are needed; for example, a saved reason text with no type takes the
            // else branch and only activates reason_select.
            if (!selectedReason.isNullOrEmpty() && !selectedReasonType.isNullOrEmpty()) {
                // The type is passed as the first argument because it was saved from `key`, and
                // the text second because it came from `reason`.
                this.selectedReason = CallCancelReason(selectedReasonType, selectedReason)
                selectReason(this.selectedReason)
            } else {
                reason_select.isActivated = true
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(viewModel) {
            reasons?.let {
                // The list is copied into an ArrayList because putSerializable takes a
                // Serializable, which ArrayList is.
                outState.putSerializable(RESULT_CANCEL_REASONS, ArrayList(it))
            }
            selectedReason?.let {
                // A reason is saved only when both fields are non-empty, which matches the check
                // on restore.
                if (!TextUtils.isEmpty(it.reason) && !TextUtils.isEmpty(it.key)) {
                    outState.putString(RESULT_CANCEL_REASON, it.reason)
                    outState.putString(RESULT_CANCEL_REASON_TYPE, it.key)
                }
            }
        }
    }

    companion object {
        const val RESULT_CANCEL_REASON = "cancel_reason"
        const val RESULT_CANCEL_REASON_TYPE = "cancel_reason_type"
        const val RESULT_CANCEL_REASONS = "result_cancel_reasons"

        /**
         * Built from the application context and carries no extras.
         */
        fun newIntent(): Intent {
            return Intent(BaseApplication.context, CallCancelActivity::class.java)
        }
    }
}
