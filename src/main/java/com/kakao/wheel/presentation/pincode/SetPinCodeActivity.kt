/*
 * Runs the PIN settings screen. It starts the set, modify and delete flows by launching
 * PinCodeActivity for a result and sends each outcome back to the aliased view model. Navigation
 * events from the view model choose the PinMode and a request code: 2001 for delete, which
 * verifies first, 2002 for set and 2003 for modify. onActivityResult maps each code back to a
 * view-model callback. The view model can also ask for a lockout dialog or a dialog saying a PIN
 * must be set first.
 */
package com.kakao.wheel.presentation.pincode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.wheel.presentation.common.BaseActivity2
import com.kakao.wheel.presentation.pincode.PinCodeViewModel.PinMode
import app.ui.binding.SetPinCodeBinding
import app.dialog3.dialog
import app.ui.util.makePhoneCall
import app.ui.state.observeEvent
import app.ui.state.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.AttrRes
import app.resources.StringResourceIds
import app.pincode.PinCodeViewModel as SetPinCodeViewModel
import app.resources3.DialogBuilder

class SetPinCodeActivity : BaseActivity2() {
    private val viewModel: SetPinCodeViewModel by viewModel()
    private val binding: SetPinCodeBinding by lazy {
        SetPinCodeBinding.inflate(layoutInflater, null, true)
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, SetPinCodeActivity::class.java)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(AttrRes.end_enter, AttrRes.end_exit)
    }

    /**
     * A lockout is handled before any request-code branch. A canceled result with
     * EXCEED_LIMIT_TRY_COUNT set goes to exceedLimitCount and returns, so none of the branches
     * below ever see it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((resultCode == Activity.RESULT_CANCELED) &&
            data?.getBooleanExtra(PinCodeActivity.EXCEED_LIMIT_TRY_COUNT, false) == true
        ) {
            viewModel.exceedLimitCount()
            return
        }

        when (requestCode) {
            // This is the verify step that navigateToDelete starts. On RESULT_OK the PIN is passed
            // on, and it is null if the extra is missing. Any other result counts as a failed
            // check.
            2001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val pinCode = data?.getStringExtra(PinCodeActivity.PIN_CODE)
                    viewModel.onVerifyPinCodeSuccess(pinCode)
                } else {
                    viewModel.onVerifyPinCodeFail()
                }
            }

            // Set and modify react only to RESULT_OK. A cancel without the lockout flag is dropped
            // without any callback.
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
        overridePendingTransition(AttrRes.start_enter, AttrRes.start_exit)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setContentView(binding.root)
        title = getString(StringResourceIds.pin_code_setting)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The observers are attached before init runs, so events that init emits reach these
        // handlers.
        observeViewModel(viewModel)
        viewModel.init()
    }

    private fun observeViewModel(viewModel: SetPinCodeViewModel) {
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

        viewModel.showNeedSetPinCode.observeEvent(this) {
            showNeedSetPinCodeDialog()
        }

        viewModel.navigateToDelete.observeEvent(this) {
            startActivityForResult(PinCodeActivity.newIntent(this, PinMode.VERIFY), 2001)
        }

        // Modify and set both open SET mode, and only the request code tells them apart when the
        // result comes back.
        viewModel.navigateToModify.observeEvent(this) {
            startActivityForResult(PinCodeActivity.newIntent(this, PinMode.SET), 2003)
        }

        viewModel.navigateToSet.observeEvent(this) {
            startActivityForResult(PinCodeActivity.newIntent(this, PinMode.SET), 2002)
        }

        viewModel.showExceedLimitCount.observeEvent(this) {
            showPinLockDialog()
        }
    }

    /**
     * The negative button has a null listener, so it only closes the dialog. The positive button
     * starts a phone call to the fixed number.
     */
    private fun showPinLockDialog() {
        DialogBuilder(this)
            .setMessage(StringResourceIds.pin_code_lock)
            .setSubMessage(StringResourceIds.pin_code_lock_sub_message)
            .setNegativeButton(StringResourceIds.confirm, null)
            .setPositiveButton(StringResourceIds.make_phone_call) {
                makePhoneCall("15550123")
            }
            .show()
    }

    /**
     * The dialog has one confirm button and no listener, so it only informs the user and triggers
     * no navigation.
     */
    private fun showNeedSetPinCodeDialog() {
        dialog {
            message("잠금번호를 먼저 설정해주세요.")
            positive(StringResourceIds.confirm)
        }
    }
}
