/*
 * Lets the user pick a car model from a list or type one in, switching between the two fragments
 * through SelectCarViewModel's mode. The intent supplies an optional car id and a flag that marks
 * editing from settings rather than first registration. Both ways of choosing pass manufacturer,
 * model, position and the custom flag to the view model along with the car id. The view model then
 * sends setResultAndFinish, which returns RESULT_OK to the caller and closes the screen.
 */
package com.kakao.wheel.ui.user.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.kakao.wheel.R
import com.kakao.wheel.analytics.Analytics
import com.kakao.wheel.common.FragmentNavigator
import com.kakao.wheel.common.base.BaseToolbarActivity
import com.kakao.wheel.databinding.ActivitySelectCarBinding
import com.kakao.wheel.domain.model.CarModel
import com.kakao.wheel.util.hideSoftInput
import app.ui.state.observeEvent
import com.kakao.wheel.util.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCarActivity : BaseToolbarActivity(),
        CarListFragment.Listener,
        DirectInputFragment.Listener {

    private val binding: ActivitySelectCarBinding by lazy {
        ActivitySelectCarBinding.inflate(layoutInflater, null, true)
    }

    private var carId: String? = null
    private var modifiedMode = false

    private val viewModel: SelectCarViewModel by viewModel()

    companion object {

        const val CAR_ID = "car_id"
        const val IS_MODIFIED_MODE = "is_modified_mode"

        fun newIntent(context: Context, carId: String?, isModifiedMode: Boolean): Intent {
            return Intent(context, SelectCarActivity::class.java)
                    .putExtra(CAR_ID, carId)
                    .putExtra(IS_MODIFIED_MODE, isModifiedMode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Only the binding's container view becomes the content, not its root.
        setContentView(binding.container)

        viewModel.setResultAndFinish.observeEvent(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        viewModel.showToastString.observeEvent(this) {
            toast(it)
        }

        // May be null; it is passed unchanged to onSendResult with every submission.
        carId = intent.getStringExtra(CAR_ID)
        modifiedMode = intent.getBooleanExtra(IS_MODIFIED_MODE, false)
        setDisplayHomeAsUpEnabled(true, View.OnClickListener { onBackPressed() })

        // Every onCreate starts in SELECTION mode, the list view.
        viewModel.changeMode(SelectCarViewModel.Mode.SELECTION)
    }

    override fun onBackPressed() {
        // When checkDoubleTab returns true the press is dropped.
        if (checkDoubleTab()) {
            return
        }

        val fragment = FragmentNavigator.getCurrentlyShowingFragment(this)

        // super.onBackPressed is never called, so back never closes the activity by default; the
        // list fragment handles it itself, direct input returns to the list and hides the
        // keyboard, and any other fragment gets no action.
        if (fragment is CarListFragment) {
            fragment.onBackPressed()
        }

        if (fragment is DirectInputFragment) {
            viewModel.changeMode(SelectCarViewModel.Mode.SELECTION)
            hideSoftInput()
        }
    }

    private fun submitResult(manufacturerName: String, modelName: String, modelId: String?, position: Int, isCustom: Boolean) {
        viewModel.onSendResult(manufacturerName, modelName, modelId, position, isCustom, carId)
    }

    override fun onCarSelect(manufacturer: CarModel, model: CarModel, position: Int, isCustom: Boolean) {
        if (checkDoubleTab() || isFinishing) {
            return
        }

        submitResult(manufacturer.name, model.name, model.id.toString(), position, isCustom)
    }

    override fun onSaveCarInfo(manufacturerName: String, modelName: String, position: Int, isCustom: Boolean) {
        if (checkDoubleTab() || isFinishing) {
            return
        }

        // The direct-input event is logged only in the registration flow, while onClickDirectInput
        // logs only in modified mode.
        if (!modifiedMode) {
            Analytics.logEvent(R.string.kin_register, R.string.kin_register_car_info, R.string.kin_register_car_info_direct_input)
        }

        // A null model id marks a typed-in car, whereas onCarSelect always passes the model's id
        // as a string.
        submitResult(manufacturerName, modelName, null, position, isCustom)
    }

    override fun onClickDirectInput() {
        viewModel.changeMode(SelectCarViewModel.Mode.DIRECT)
        if (modifiedMode) Analytics.logEvent(R.string.kin_setting, R.string.kin_setting_car, R.string.kin_setting_car_etc)
    }
}
