/*
 * Runs the call-cancellation screen. It binds a CallCancelViewModel to a data-bound layout and
 * acts on the view model's one-shot events: it shows toasts, opens a reason picker, or finishes
 * with a result intent. A reason picked in the SelectionDialog goes through selectReason into
 * viewModel.setReason. The reason list and the picked reason are saved to the instance-state
 * Bundle and put back into the view model on restore. Push observation starts in onCreate and
 * stops in onDestroy, and any MainEvent on the shared RxBus flow closes the screen.
 */
package com.kakao.wheel.presentation.call

import app.ui.util.setupAccessibility
import app.analytics.logEvent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.callcancel.CallCancelViewModel
import com.kakao.wheel.domain.model.CallCancelReason
import com.kakao.wheel.presentation.common.BaseActivity2
import app.ui.binding.CallCancelBinding
import app.dialog5.SelectionDialog
import com.kakao.wheel.presentation.main.MainEvent
import app.events.RxBus
import app.ui.state.observeEvent
import app.ui.state.toast
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.kakao.wheel.R
import kotlin.math.max

class CallCancelActivity : BaseActivity2() {
    companion object {
        /**
         * These are Bundle keys for instance state: this one holds the reason text,
         * RESULT_CANCEL_REASON_TYPE holds its key, and RESULT_CANCEL_REASONS holds the whole list.
         */
        const val RESULT_CANCEL_REASON = "cancel_reason"
        const val RESULT_CANCEL_REASON_TYPE = "cancel_reason_type"
        const val RESULT_CANCEL_REASONS = "result_cancel_reasons"

        fun newIntent(context: Context): Intent {
            return Intent(context, CallCancelActivity::class.java)
        }
    }

    val viewModel: CallCancelViewModel by viewModel()

    private val binding: CallCancelBinding by lazy { CallCancelBinding.inflate(layoutInflater) }

    /**
     * Non-null while a reason dialog is showing; both dialog callbacks set it back to null so a
     * later showReasonSelector event can open a new one.
     */
    private var dialog: SelectionDialog? = null

    private fun observeViewModel(callCancelViewModel: CallCancelViewModel) = callCancelViewModel.run {
        finishActivity.observeEvent(this@CallCancelActivity) {
            finish()
        }
        showToastString.observeEvent(this@CallCancelActivity) {
            toast(it)
        }
        showReasonSelector.observeEvent(this@CallCancelActivity) { reasons ->
            showReasonDialog(reasons)
        }
        // The view model builds the result intent, which goes back to the caller with RESULT_OK.
        setResultAndFinish.observeEvent(this@CallCancelActivity) { intent ->
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun setupAccessibility() {
        binding.btnSubmit.setupAccessibility {
            // A null btnSubmitEnabled value is announced the same as disabled.
            stateDescription = if (viewModel.btnSubmitEnabled.value == true) "활성화됨" else "비활성화됨"
        }

        binding.reasonSelect.setupAccessibility {
            // The reason selector is announced as a button with an empty hint.
            className = Button::class.java.name
            hintText = ""
        }
    }

    private fun setupWindowInsets() {
        // Keeps the content above the keyboard, without counting the navigation bar twice
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view: View, insets: WindowInsetsCompat ->
            val paddingBottom = max(
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom -
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                0
            )
            view.setPadding(0, 0, 0, paddingBottom)
            insets
        }
    }

    private fun selectReason(reason: CallCancelReason?) {
        viewModel.setReason(reason)
    }

    private fun closeActivity() {
        finish()
    }

    private fun showReasonDialog(reasons: List<CallCancelReason>) {
        // Stops a second dialog from stacking on top if the selector event fires again while one
        // is open.
        if (dialog != null) {
            return
        }

        dialog = SelectionDialog.DialogBuilder(this@CallCancelActivity)
                .setItems(reasons)
                .setOnCancelableListener { dismissDialog: DialogInterface ->
                    dismissDialog.dismiss()
                    dialog = null
                }
                .setOnItemSelectListener { dialog, item ->
                    selectReason(item as CallCancelReason?)
                    dialog.dismiss()
                    // The lambda's dialog parameter shadows the field, so the field is cleared
                    // through the qualified this.
                    this@CallCancelActivity.dialog = null
                }
                .show()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Logged after super, which handles the back navigation.
        logEvent(R.string.kin_new_waiting, R.string.kin_new_waiting_call_calcel, R.string.kin_new_waiting_call_calcel_back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            // A lifecycle owner lets LiveData expressions in the layout update the views.
            lifecycleOwner = this@CallCancelActivity
            viewModel = this@CallCancelActivity.viewModel
        }

        setContentView(binding.container)

        title = getString(R.string.cancel_title)

        observeViewModel(viewModel)

        viewModel.loadOnGoingCallId()
        // Push observation is stopped again in onDestroy.
        viewModel.startToObservePushMessage()

        // Closes the screen when a MainEvent arrives on the bus
        RxBus.sharedFlow
            .filterIsInstance<MainEvent>()
            .onEach {
                // The flow is collected in lifecycleScope; this check skips finishing once the
                // activity is already destroyed.
                if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    closeActivity()
                }
            }
            .launchIn(this@CallCancelActivity.lifecycleScope)

        setupAccessibility()
        setupWindowInsets()
    }

    override fun onDestroy() {
        closeActivity()
        viewModel.stopToObservePushMessage()

        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val cancelReason = savedInstanceState.getString(RESULT_CANCEL_REASON)
        val cancelType = savedInstanceState.getString(RESULT_CANCEL_REASON_TYPE)
        val cancelReasons = savedInstanceState.getSerializable(RESULT_CANCEL_REASONS)

        // A missing value, or one that is not a list, leaves reasons null.
        viewModel.reasons = cancelReasons as? List<CallCancelReason>

        // The reason is restored only when both its text and its key are non-empty, the same test
        // used when saving; otherwise the selector is marked activated.
        if (cancelReason?.isNotEmpty() == true && cancelType?.isNotEmpty() == true) {
            viewModel.selectedReason = CallCancelReason(cancelType, cancelReason)

            selectReason(viewModel.selectedReason)
        } else {
            binding.reasonSelect.isActivated = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        viewModel.reasons?.let { reasons ->
            outState.putSerializable(RESULT_CANCEL_REASONS, ArrayList(reasons))
        }
        // A reason with empty text or an empty key is not saved, so it is not restored either.
        if (viewModel.selectedReason != null && !TextUtils.isEmpty(viewModel.selectedReason?.reason) && !TextUtils.isEmpty(viewModel.selectedReason?.key)) {
            outState.putString(RESULT_CANCEL_REASON, viewModel.selectedReason?.reason)
            outState.putString(RESULT_CANCEL_REASON_TYPE, viewModel.selectedReason?.key)
        }
    }
}
