/*
 * Shows a PIN entry screen driven by PinCodeViewModel and turns the view model's one-shot events
 * into toasts, a loading dim, analytics logs and an activity result. Callers build the launch
 * intent with newIntent, onCreate copies the mode extra into the view model, and observeEvents
 * then subscribes to each event stream. Each finishing event sets RESULT_OK or RESULT_CANCELED,
 * sometimes with an extra carrying the entered PIN or a try-limit flag, and closes the screen so
 * the launching activity can read the outcome in onActivityResult.
 */
package com.kakao.wheel.ui.pincode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.kakao.wheel.R
import com.kakao.wheel.analytics.Analytics
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.common.base.BaseActivity
import com.kakao.wheel.databinding.ActivityPinCodeBinding
import com.kakao.wheel.util.EventObserver
import com.kakao.wheel.util.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class PinCodeActivity : BaseActivity() {

    companion object {
        /**
         * Result extra key, put as true only by the finishWithExceedTryCount handler and always
         * paired with RESULT_CANCELED, so a caller can tell a lockout from a plain cancel.
         */
        const val EXCEED_LIMIT_TRY_COUNT = "exceed_limit_try_count"
        /**
         * Result extra key for the payload of finishWithPinCode, always returned together with
         * RESULT_OK.
         */
        const val PIN_CODE = "pin_code"

        /**
         * The flag only changes which analytics the finishWithEmptyResult handler logs; the
         * one-argument overload leaves it out, so isPassedCallFragment reads as false.
         */
        fun newIntent(mode: PinCodeViewModel.PinMode, isPassedCallFragment: Boolean) =
            Intent(BaseApplication.context, PinCodeActivity::class.java).apply {
                putExtra("pin_code_mode", mode)
                putExtra("isPassedCallFragment", isPassedCallFragment)
            }

        fun newIntent(mode: PinCodeViewModel.PinMode) =
            Intent(BaseApplication.context, PinCodeActivity::class.java).apply {
                putExtra("pin_code_mode", mode)
            }
    }

    private val viewModel by viewModel<PinCodeViewModel>()

    /**
     * Lazy, so inflation happens on first use in onCreate; setting lifecycleOwner lets LiveData
     * bound in the layout update the views.
     */
    private val binding by lazy { ActivityPinCodeBinding.inflate(layoutInflater, null, true).apply { lifecycleOwner = this@PinCodeActivity } }

    private val isPassedCallFragment by lazy { intent.getBooleanExtra("isPassedCallFragment", false) }

    override fun finish() {
        super.finish()
        // Runs on every finish call, including those in the event handlers, so the vertical close
        // animation replaces the default transition.
        overridePendingTransition(R.anim.end_vertical_enter, R.anim.end_vertical_exit)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Analytics.logEvent(R.string.kin_new_call_dialog, R.string.kin_clickcall_dialog_pin_code, R.string.kin_clickcall_dialog_pin_code_cancel)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)
        binding.viewModel = viewModel
        setContentView(binding.root)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        // The cast throws if the intent has no mode extra, so this screen must be started with an
        // intent from newIntent.
        viewModel.pinMode = intent.getSerializableExtra("pin_code_mode") as PinCodeViewModel.PinMode

        observeEvents(viewModel)
    }

    private fun observeEvents(viewModel: PinCodeViewModel) {

        EventObserver.observeEvent(viewModel.showToast, this) {
            ViewUtils.toast(this, it)
        }

        EventObserver.observeEvent(viewModel.showToastString, this) { message ->
            ViewUtils.toast(this, message)
        }

        EventObserver.observeEvent(viewModel.showLoading, this) { showDimWindow ->
            if (showDimWindow) {
                showLoading()
            } else if (showDimWindow == false) {
                dismissLoading()
            }
        }

        // Success here returns no data, so the caller only learns the result code; analytics are
        // logged only when the launch intent set isPassedCallFragment.
        EventObserver.observeEvent(viewModel.finishWithEmptyResult, this) { isSuccess ->

            if (isPassedCallFragment) {
                if (isSuccess) {
                    Analytics.logEvent(
                        R.string.kin_new_call_dialog,
                        R.string.kin_clickcall_dialog_pin_code,
                        R.string.kin_clickcall_dialog_pin_code_success
                    )
                } else {
                    Analytics.logEvent(
                        R.string.kin_new_call_dialog,
                        R.string.kin_clickcall_dialog_pin_code,
                        R.string.kin_clickcall_dialog_pin_code_cancel
                    )
                }
            }

            setResult(if (isSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        }

        // The result code is RESULT_CANCELED, the same as a plain cancel, so callers must check
        // the EXCEED_LIMIT_TRY_COUNT extra to detect the lockout.
        EventObserver.observeEvent(viewModel.finishWithExceedTryCount, this) {
            Analytics.logEvent(
                R.string.kin_new_call_dialog,
                R.string.kin_clickcall_dialog_pin_code,
                R.string.kin_clickcall_dialog_pin_code_cancel
            )

            setResult(RESULT_CANCELED, Intent().apply {
                putExtra(EXCEED_LIMIT_TRY_COUNT, true)
            })
            finish()
        }

        // The event payload goes back under PIN_CODE, which SetPinCodeActivity reads with
        // getStringExtra for its verify request.
        EventObserver.observeEvent(viewModel.finishWithPinCode, this) {

            Analytics.logEvent(
                R.string.kin_new_call_dialog,
                R.string.kin_clickcall_dialog_pin_code,
                R.string.kin_clickcall_dialog_pin_code_success
            )

            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(PIN_CODE, it)
            })
            finish()
        }

        // The count is formatted into the third label, so each failure count is logged as its own
        // distinct event label.
        EventObserver.observeEvent(viewModel.errorCount, this) { count ->
            Analytics.logEvent(R.string.kin_new_call_dialog, R.string.kin_clickcall_dialog_pin_code, getString(R.string.kin_clickcall_dialog_pin_code_fail_count, count))
        }
    }
}
