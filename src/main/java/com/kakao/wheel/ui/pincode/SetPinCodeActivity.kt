/*
 * Hosts the PIN settings screen. onCreate binds SetPinCodeViewModel, subscribes to its events and
 * then calls init. Navigation events launch PinCodeActivity for a result under request code 2001,
 * 2002 or 2003, and onActivityResult routes the returned code and extras to the matching view
 * model callback. A try-limit result from any of these launches goes straight to exceedLimitCount,
 * and the view model's showExceedLimitCount event opens a lock dialog that offers a phone call.
 */
package com.kakao.wheel.ui.pincode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.common.base.BaseActivity2
import com.kakao.wheel.databinding.ActivitySetPinCodeBinding
import com.kakao.wheel.util.EventObserver
import com.kakao.wheel.util.ViewUtils
import com.kakao.wheel.view.AlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetPinCodeActivity : BaseActivity2() {

    companion object {
        fun newIntent() = Intent(BaseApplication.context, SetPinCodeActivity::class.java)
    }

    private val viewModel by viewModel<SetPinCodeViewModel>()

    private val binding by lazy {
        ActivitySetPinCodeBinding.inflate(layoutInflater, null, true).apply {
            lifecycleOwner = this@SetPinCodeActivity
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    /**
     * The try-limit check runs before the request code switch, so a lockout result never reaches
     * onVerifyPinCodeFail or any other branch below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // A plain back-press cancel from PinCodeActivity returns no intent, so data is null,
            // the comparison with true fails and control falls through to the request code switch.
            resultCode == Activity.RESULT_CANCELED && data?.getBooleanExtra(PinCodeActivity.EXCEED_LIMIT_TRY_COUNT, false) == true -> {

                // 입력 실패 횟수를 초과한 경우
                viewModel.exceedLimitCount()
                return
            }
        }

        // 2001: verify (delete), 2002: set, 2003: modify
        when (requestCode) {
            // The returned PIN may be null if the extra is missing. Any code other than RESULT_OK,
            // including an ordinary cancel, is reported as a verify failure.
            2001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onVerifyPinCodeSuccess(data?.getStringExtra(PinCodeActivity.PIN_CODE))
                } else {
                    viewModel.onVerifyPinCodeFail()
                }
            }

            // For set and modify, a cancel is ignored, so the view model is notified only on
            // success.
            2002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onSetPinCodeSuccess()
                }
            }

            2003 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onModifyPinCodeSuccess()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)
        binding.viewModel = viewModel

        setContentView(binding.root)

        title = getString(R.string.pin_code_setting)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        observeEvents(viewModel)
        // Called on every onCreate, so it runs again when the activity is recreated.
        viewModel.init()
    }

    private fun observeEvents(viewModel: SetPinCodeViewModel) {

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

        EventObserver.observeEvent(viewModel.showNeedSetPinCode, this) {
            showSetPinCodeDialog()
        }

        EventObserver.observeEvent(viewModel.navigateToDelete, this) {
            // Deletion first opens PinCodeActivity in VERIFY mode, and its result comes back under
            // request 2001.
            startActivityForResult(PinCodeActivity.newIntent(PinCodeViewModel.PinMode.VERIFY), 2001)
        }

        EventObserver.observeEvent(viewModel.navigateToModify, this) {
            // Modify and set both open SET mode and differ only in request code, which is how
            // onActivityResult chooses between onModifyPinCodeSuccess and onSetPinCodeSuccess.
            startActivityForResult(PinCodeActivity.newIntent(PinCodeViewModel.PinMode.SET), 2003)
        }

        EventObserver.observeEvent(viewModel.navigateToSet, this) {
            startActivityForResult(PinCodeActivity.newIntent(PinCodeViewModel.PinMode.SET), 2002)
        }

        EventObserver.observeEvent(viewModel.showExceedLimitCount, this) {
            showPinCodeLockDialog()
        }
    }

    /**
     * The negative button has no listener, so it only closes the dialog. The positive button
     * places a call through ViewUtils to a fixed number.
     */
    private fun showPinCodeLockDialog() {
        AlertDialogBuilder(this)
            .setMessage(R.string.pin_code_lock)
            .setSubMessage(R.string.pin_code_lock_sub_message)
            .setNegativeButton(R.string.confirm, null)
            .setPositiveButton(R.string.make_phone_call) {
                ViewUtils.makePhoneCall(this, "00000000")
            }
            .show()
    }

    private fun showSetPinCodeDialog() {
        // Shown when the view model reports that a PIN must be set first. The single confirm
        // button has no action attached.
        ViewUtils.dialog(this) {
            message("잠금번호를 먼저 설정해주세요.")
            positive(R.string.confirm)
        }
    }

}
