/*
 * Collects or checks a PIN in the PinMode passed as an intent extra, and lets PinCodeViewModel do
 * the checking. Each one-shot event from the view model becomes an analytics event and an activity
 * result, and then the activity finishes. Callers get RESULT_OK, with the PIN under PIN_CODE when
 * there is one. Otherwise they get RESULT_CANCELED, with EXCEED_LIMIT_TRY_COUNT set on a lockout.
 * The mode extra must be in the intent before onCreate runs, so start this activity through
 * newIntent.
 */
package com.kakao.wheel.presentation.pincode

import app.analytics.logEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.kakao.wheel.presentation.common.BaseActivity
import com.kakao.wheel.presentation.pincode.PinCodeViewModel.PinMode
import app.ui.binding.ActivityPinCodeBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.AttrRes
import app.resources.StringResourceIds

class PinCodeActivity : BaseActivity() {
    private val viewModel: PinCodeViewModel by viewModel()
    /**
     * The binding is inflated lazily with no parent, and is first touched in onCreate before
     * setContentView.
     */
    private val binding: ActivityPinCodeBinding by lazy {
        ActivityPinCodeBinding.inflate(layoutInflater, null, true)
    }
    /**
     * This is false when the caller used the two-argument newIntent, which leaves the extra out.
     * It only decides whether finishWithEmptyResult logs analytics.
     */
    private val passedCallFragment: Boolean by lazy {
        intent.getBooleanExtra("isPassedCallFragment", false)
    }

    companion object {
        /**
         * Result extra keys, read back by callers such as SetPinCodeActivity.onActivityResult.
         */
        const val PIN_CODE = "pin_code"
        const val EXCEED_LIMIT_TRY_COUNT = "exceed_limit_try_count"
        fun newIntent(context: Context, mode: PinMode, isPassedCallFragment: Boolean) =
            Intent(context, PinCodeActivity::class.java).apply {
                putExtra("pin_code_mode", mode)
                putExtra("isPassedCallFragment", isPassedCallFragment)
            }

        fun newIntent(context: Context, mode: PinMode) =
            Intent(context, PinCodeActivity::class.java).apply {
                putExtra("pin_code_mode", mode)
            }
    }

    /**
     * Every exit path goes through finish, including back press and each view-model event, so all
     * of them play the vertical exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AttrRes.end_vertical_enter, AttrRes.end_vertical_exit)
    }

    /**
     * Back press is logged as a cancel and returns RESULT_CANCELED with no data, so the caller
     * cannot tell it apart from other plain cancels.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        logEvent(
            StringResourceIds.kin_new_call_dialog,
            StringResourceIds.kin_clickcall_dialog_pin_code,
            StringResourceIds.kin_clickcall_dialog_pin_code_cancel
        )
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AttrRes.start_enter, AttrRes.start_exit)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setContentView(binding.root)
        val root: View = binding.root
        applySystemInsets(root, true, true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The cast throws if the extra is missing, because a null result cannot become a non-null
        // PinMode. Both newIntent overloads always put this extra.
        viewModel.setPinMode(intent.getSerializableExtra("pin_code_mode") as PinMode)
        observeViewModel(viewModel)
    }

    private fun observeViewModel(viewModel: PinCodeViewModel) {
        viewModel.showToast.observeEvent(this) {
            toast(it)
        }

        viewModel.showToastString.observeEvent(this) {
            toast(it)
        }

        viewModel.showLoading.observeEvent(this) {
            if (it) {
                showLoading()
            } else if (!it) {
                dismissLoading()
            }
        }

        // The Boolean payload picks the result: true gives RESULT_OK and false gives
        // RESULT_CANCELED, with no data either way. Success or cancel is logged only when the
        // caller passed isPassedCallFragment as true.
        viewModel.finishWithEmptyResult.observeEvent(this) {
            if (passedCallFragment) {
                if (it) {
                    logEvent(
                        StringResourceIds.kin_new_call_dialog,
                        StringResourceIds.kin_clickcall_dialog_pin_code,
                        StringResourceIds.kin_clickcall_dialog_pin_code_success
                    )
                } else {
                    logEvent(
                        StringResourceIds.kin_new_call_dialog,
                        StringResourceIds.kin_clickcall_dialog_pin_code,
                        StringResourceIds.kin_clickcall_dialog_pin_code_cancel
                    )
                }
            }
            setResult(if (it) RESULT_OK else RESULT_CANCELED)
            finish()
        }

        // The flag lets the caller tell a lockout apart from an ordinary cancel.
        // SetPinCodeActivity checks this flag before it looks at the request code.
        viewModel.finishWithExceedTryCount.observeEvent(this) {
            logEvent(
                StringResourceIds.kin_new_call_dialog,
                StringResourceIds.kin_clickcall_dialog_pin_code,
                StringResourceIds.kin_clickcall_dialog_pin_code_cancel
            )
            setResult(RESULT_CANCELED, Intent().putExtra(EXCEED_LIMIT_TRY_COUNT, true))
            finish()
        }

        // The payload is the entered PIN, returned under PIN_CODE. Unlike finishWithEmptyResult,
        // this path always logs success.
        viewModel.finishWithPinCode.observeEvent(this) {
            logEvent(
                StringResourceIds.kin_new_call_dialog,
                StringResourceIds.kin_clickcall_dialog_pin_code,
                StringResourceIds.kin_clickcall_dialog_pin_code_success
            )
            setResult(RESULT_OK, Intent().putExtra(PIN_CODE, it))
            finish()
        }

        // The failure count is formatted into the event label. For example, a count of 2 fills the
        // resource's format argument with 2.
        viewModel.errorCount.observeEvent(this) {
            logEvent(
                StringResourceIds.kin_new_call_dialog,
                StringResourceIds.kin_clickcall_dialog_pin_code,
                getString(StringResourceIds.kin_clickcall_dialog_pin_code_fail_count, it)
            )
        }
    }
}
