/*
 * Lets the user pick a car from a list or type it in directly, then hands the choice to
 * RegisterCarInfoViewModel. The view model's mode, SELECTION or DIRECT, tracks which input form is
 * active, and fragment callbacks and back presses switch it. Both paths end in sendResult, which
 * adds the car id from the launching intent. When the view model fires setResultAndFinish, the
 * activity returns RESULT_OK and closes. The modified-mode flag only changes which analytics
 * events are logged.
 */
package com.kakao.wheel.presentation.user.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.logEvent
import app.resources.StringResourceIds
import app.ride2.ViewIds
import app.ui.binding.SelectCarBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.hideSoftInput
import com.kakao.wheel.domain.model.CarModel
import com.kakao.wheel.presentation.common.BaseActivity
import com.kakao.wheel.presentation.common.BaseActivity2
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 프로필 내 차량 설정 Activity
 * 두 가지 성격의 차량 등록 거동을 하나의 [Activity]에서 구현
 */
class SelectCarActivity :
  BaseActivity2(),
  SelectCarFragment.SelectCarListener,
  CarDirectInputFragment.CarInfoListener {
  private val binding by lazy { SelectCarBinding.inflate(layoutInflater, null, true) }
  private val viewModel by viewModel<RegisterCarInfoViewModel>()
  /**
   * Looks up the fragment currently in the container view; onBackPressed uses it to decide how to
   * handle back.
   */
  private val BaseActivity.findContainerFragment
    get() = supportFragmentManager.findFragmentById(ViewIds.container)

  /**
   * Read once from the intent and passed unchanged to every onSendResult call; null when the
   * launcher gave no id.
   */
  private var carId: String? = null
  private var isModifiedMode = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding.apply {
      lifecycleOwner = this@SelectCarActivity
      viewModel = this@SelectCarActivity.viewModel
    }.run { setContentView(container) }

    viewModel.run {
      setResultAndFinish.observeEvent(this@SelectCarActivity) {
        setResult(Activity.RESULT_OK)
        finish()
      }
      showToastString.observeEvent(this@SelectCarActivity) {
        toast(it)
      }
    }

    carId = intent.getStringExtra(CAR_ID)
    // 설정 변경 관련 클릭의 경우 true, 회원가입의 경우 false
    isModifiedMode = intent.getBooleanExtra(IS_MODIFIED_MODE, false)
    setDisplayHomeAsUpEnabled(true) { onBackPressed() }
    // Every onCreate, including after recreation, resets to list-selection mode.
    viewModel.changeMode(RegisterCarInfoViewModel.RegisterMode.SELECTION)
  }

  override fun onBackPressed() {
    if (checkDoubleTab()) return
    // Back is handled per fragment and never reaches super.onBackPressed, so with any other
    // fragment, or none, back does nothing.
    val containerFragment = findContainerFragment
    if (containerFragment is SelectCarFragment) {
      containerFragment.onBackPressed()
    }
    // From direct input, back returns to selection mode and hides the keyboard instead of leaving.
    if (containerFragment is CarDirectInputFragment) {
      viewModel.changeMode(RegisterCarInfoViewModel.RegisterMode.SELECTION)
      hideSoftInput()
    }
  }

  // 차량 선택 모드인 SelectCarFragment로부터 선택한 차량 정보를 전달받아 저장
  override fun onCarSelect(manufacturer: CarModel, model: CarModel, colorSpinnerPosition: Int, isChecked: Boolean) {
    // The isFinishing check stops a second result once finish has started.
    if (checkDoubleTab() || isFinishing) return
    // The model id is sent in its string form; the direct-input path passes null in this position.
    sendResult(manufacturer.name, model.name, model.id.toString(), colorSpinnerPosition, isChecked)
  }

  // 차량 직접 입력 모드 전환
  override fun onClickDirectInput() {
    viewModel.changeMode(RegisterCarInfoViewModel.RegisterMode.DIRECT)
    // Only the settings path logs this click; sign-up direct input is logged at save time instead.
    if (isModifiedMode) {
      logEvent(
        StringResourceIds.kin_setting,
        StringResourceIds.kin_setting_car,
        StringResourceIds.kin_setting_car_etc,
      )
    }
  }

  override fun onSaveCarInfo(manufacturerName: String, modelName: String, colorSpinnerPosition: Int, isChecked: Boolean) {
    if (checkDoubleTab() || isFinishing) return
    // Only the sign-up path logs the direct-input save, the counterpart of the settings-only log
    // in onClickDirectInput.
    if (!isModifiedMode) {
      logEvent(
        StringResourceIds.kin_register,
        StringResourceIds.kin_register_car_info,
        StringResourceIds.kin_register_car_info_direct_input,
      )
    }
    sendResult(manufacturerName, modelName, null, colorSpinnerPosition, isChecked)
  }

  private fun sendResult(
    carType: String,
    carModel: String,
    spnCarModelValue: String?,
    colorSpinnerPosition: Int,
    isChecked: Boolean,
  ) = viewModel.onSendResult(carType, carModel, spnCarModelValue, colorSpinnerPosition, isChecked, carId)

  companion object {
    const val CAR_ID = "car_id"
    const val IS_MODIFIED_MODE = "is_modified_mode"

    /**
     * [SelectCarActivity]를 시작하기 위한 팩토리 메서드다.
     */
    fun newIntent(
      context: Context,
      carId: String?,
      isModifiedMode: Boolean,
    ): Intent = Intent(context, SelectCarActivity::class.java)
      .putExtra(CAR_ID, carId)
      .putExtra(IS_MODIFIED_MODE, isModifiedMode)
  }
}
