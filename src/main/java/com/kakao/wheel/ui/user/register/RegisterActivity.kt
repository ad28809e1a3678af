/*
 * Runs the sign-up flow, whose current step and accepted agreements live in RegisterViewModel as
 * status and agreements. On creation both values come from saved state or from defaults, the
 * AGREEMENT step and an empty list, and are pushed into the view model after the data-bound layout
 * is attached. Each fragment listener callback is passed on to the view model method of the same
 * name, and the view model's events drive the loading dialog, the move to MainActivity and closing
 * the screen.
 */
package com.kakao.wheel.ui.user.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.kakao.wheel.R
import com.kakao.wheel.common.base.BaseActivity
import com.kakao.wheel.data.api.ServerError
import com.kakao.wheel.databinding.ActivityRegisterBinding
import com.kakao.wheel.domain.model.Agreement
import com.kakao.wheel.ui.main.MainActivity
import app.ui.state.observeEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterActivity : BaseActivity(),
    AgreementFragment.Listener,
    PhoneVerificationListener,
    UserCarListener,
    CardInfoView.Listener {

    private val viewModel: RegisterViewModel by viewModel()

    companion object {
        // CLEAR_TOP removes any activities above an existing instance in the task when this intent
        // is started.
        fun newIntent(context: Context) = Intent(context, RegisterActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inputStatus = if (savedInstanceState != null) {
            savedInstanceState.getSerializable("key_status") as RegisterScreen
        } else {
            RegisterScreen.AGREEMENT
        }

        val inputAgreements = if (savedInstanceState != null) {
            // A missing list, which happens when agreements was null at save time, becomes an
            // empty list.
            savedInstanceState.getParcelableArrayList<Agreement>("key_agreement") ?: emptyList()
        } else {
            emptyList()
        }


        DataBindingUtil.setContentView<ActivityRegisterBinding>(
            this,
            R.layout.activity_register
        )
            .also {
                it.lifecycleOwner = this
                it.viewModel = viewModel
            }

        // Status and agreements are set before the observers attach, so the bound layout sees the
        // restored step at once.
        with(viewModel) {
            status.value = inputStatus
            agreements.value = inputAgreements

            showLoading.observeEvent(this@RegisterActivity) {
                if (it) showLoading() else dismissLoading()
            }
            moveToMainActivity.observeEvent(this@RegisterActivity) {
                startActivity(MainActivity.newIntent(null))
                finish()
            }
            finishActivity.observeEvent(this@RegisterActivity) {
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("key_status", viewModel.status.value)
        // The list is copied into an ArrayList because the Bundle call needs one; a null value
        // writes no key.
        viewModel.agreements.value?.let {
            outState.putParcelableArrayList("key_agreement", ArrayList(it))
        }
    }

    /**
     * The body is empty, so any ServerError passed here shows nothing on this screen.
     */
    override fun showServerError(e: ServerError) {
    }

    override fun onConfirmAgreement(agreements: List<Agreement>) {
        viewModel.onConfirmAgreement(agreements)
    }

    override fun onPhoneNumberVerified() {
        viewModel.onPhoneNumberVerified()
    }

    override fun onCancelPhoneNumberVerification() {
        viewModel.onCancelPhoneNumberVerification()
    }

    override fun onUserCarSaved() {
        viewModel.onUserCarSaved()
    }

    override fun onCancelSaveUserCar() {
        viewModel.onCancelSaveUserCar()
    }

    override fun onFinishCardInfo() {
        viewModel.onFinishCardInfo()
    }
}
