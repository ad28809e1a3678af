/*
 * Hosts the sign-up flow, whose current step and accepted agreements are held in
 * RegistrationViewModel. onCreate restores both from the saved bundle, or defaults to the
 * agreement step with no agreements. It then binds the layout to the view model and subscribes to
 * its loading, go-to-main and finish events, and onSaveInstanceState writes both values back. Each
 * callback from the step fragments is forwarded unchanged to the view model.
 */
package com.kakao.wheel.presentation.user.register

import agreement3.FlowStep
import agreement3.PhoneVerificationListener
import agreement3.RegistrationViewModel
import agreement3.UserCarSaveListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import core.base.error.ServerError
import app.ride2.LayoutIds
import app.ui.binding.ActivityRegisterBinding
import app.ui.state.observeEvent
import app.ui.util.EdgeToEdgeUtils
import com.kakao.wheel.domain.model.Agreement
import com.kakao.wheel.presentation.common.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 회원가입을 진행하는 Activity.
 */
class RegisterActivity :
  BaseActivity(),
  AgreementFragment.AgreementConfirmListener,
  PhoneVerificationListener,
  UserCarSaveListener,
  PaymentInfoFragment.FinishCardInfoListener {
  private lateinit var binding: ActivityRegisterBinding
  private val viewModel by viewModel<RegistrationViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Defaults for a fresh start; both are overwritten only when a saved bundle exists.
    var status = FlowStep.AGREEMENT
    var agreement = listOf<Agreement>()
    savedInstanceState?.run {
      status = getSerializable(KEY_STATUS) as FlowStep
      // A missing agreement list, which onSaveInstanceState skips when the view model held null,
      // restores as an empty list.
      agreement = getParcelableArrayList(KEY_AGREEMENT) ?: listOf()
    }

    binding = DataBindingUtil.setContentView<ActivityRegisterBinding>(this, LayoutIds.activity_register).apply {
      lifecycleOwner = this@RegisterActivity
      this.viewModel = this@RegisterActivity.viewModel
    }
    applySystemInsets(binding.root, false, true)

    EdgeToEdgeUtils.enableEdgeToEdgeOnDarkTop(this)

    viewModel.run {
      // Pushes the restored or default step and agreements into the view model, so an activity
      // recreated from a saved bundle resumes at the step it had saved.
      this.status.value = status
      this.agreements.value = agreement

      // Each loading event turns the activity's loading indicator on or off.
      showLoading.observeEvent(this@RegisterActivity) { showLoading ->
        if (showLoading) {
          this@RegisterActivity.showLoading()
        } else {
          dismissLoading()
        }
      }

      moveToMainActivity.observeEvent(this@RegisterActivity) {
        goToMain()
      }

      finishActivity.observeEvent(this@RegisterActivity) {
        finish()
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    with(outState) {
      putSerializable(KEY_STATUS, viewModel.status.value)
      // Copied into an ArrayList because the Bundle API takes an ArrayList, not a List.
      viewModel.agreements.value?.also { putParcelableArrayList(KEY_AGREEMENT, ArrayList(it)) }
    }
  }

  /** 사용자가 약관을 수락했을때 호출된다. */
  override fun onConfirmAgreement(agreements: List<Agreement>) {
    viewModel.onConfirmAgreement(agreements)
  }

  /** 사용자가 본인 인증을 완료했을때 호출된다. */
  override fun onPhoneNumberVerified() {
    viewModel.onPhoneNumberVerified()
  }

  /**
   * 사용자가 본인 인증을 취소했을때 호출된다.
   */
  override fun onCancelPhoneNumberVerification() {
    viewModel.onCancelPhoneNumberVerification()
  }

  /**
   * 사용자가 결제수단 등록을 완료했을때 호출된다.
   */
  override fun onFinishCardInfo() {
    viewModel.onFinishCardInfo()
  }

  /**
   * 사용자 차량 정보를 저장 하였을때 호출된다.
   */
  override fun onUserCarSaved() {
    viewModel.onUserCarSaved()
  }

  /** 사용자가 차량 정보 저장을 취소했을때 호출된다. */
  override fun onCancelSaveUserCar() {
    viewModel.onCancelSaveUserCar()
  }

  override fun onSignUpRequired(serverError: ServerError?) {
    // 처리하지 않는다.
  }

  companion object {
    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing RegisterActivity in
     * the task.
     */
    fun newIntent(context: Context) =
      Intent(context, RegisterActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    private const val KEY_STATUS = "key_status"
    private const val KEY_AGREEMENT = "key_agreement"
  }
}
