/*
 * Runs a four-step car picker whose progress lives in SelectCarViewModel. onCreateView registers
 * observers on the ViewModel's events and state, then inflates the binding with the ViewModel's
 * item list. onActivityCreated builds one CarItemAdapter per step, all sharing the ViewModel and
 * the host listener. Each state change sets the activity title and swaps which adapter the binding
 * shows. When the ViewModel emits navigateToNext, the collected choices go to the host activity.
 */
package com.kakao.wheel.presentation.user.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.presentation.base.BaseFragment
import com.kakao.wheel.domain.model.CarModel
import com.kakao.wheel.presentation.user.register.CarItemAdapter.CarInfoMode
import com.kakao.wheel.presentation.user.register.SelectCarViewModel.Step
import app.ui.binding.FragmentSelectCarBinding
import app.ui.state.observeEvent
import app.ride2.LayoutIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.StringResourceIds
import app.dialog.showUnknownErrorDialog
import app.dialog.showUnknownErrorToast

/**
 * 차량 정보를 선택하게 되는 화면 ( SelectCarFragment )
 * 크게 1) 제조사 선택 2) 차량 모델 선택 (3) 인승 선택 (4) 기어 선택 으로 구성.
 */
class SelectCarFragment : BaseFragment() {

    companion object {
        fun newInstance(): Fragment {
            val fragment = SelectCarFragment()
            // An empty Bundle is attached, so arguments is non-null but carries no keys.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Resolved lazily through Koin, so the first access creates or fetches the ViewModel for this
     * fragment.
     */
    private val viewModel by viewModel<SelectCarViewModel>()

    private lateinit var binding: FragmentSelectCarBinding
    private lateinit var listener: SelectCarListener

    private lateinit var manufacturerAdapter: CarItemAdapter
    private lateinit var modelAdapter: CarItemAdapter
    private lateinit var seaterAdapter: CarItemAdapter
    private lateinit var gearAdapter: CarItemAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host activity must implement SelectCarListener; the cast runs before the null check
        // below.
        listener = activity as SelectCarListener
        val activity = activity ?: return

        // Every adapter gets the same ViewModel and listener; only the mode differs, so the mode
        // must match the Step it is paired with below.
        manufacturerAdapter = CarItemAdapter(activity, CarInfoMode.MANUFACTURER, viewModel, listener)
        modelAdapter = CarItemAdapter(activity, CarInfoMode.MODEL, viewModel, listener)
        seaterAdapter = CarItemAdapter(activity, CarInfoMode.SEATER, viewModel, listener)
        gearAdapter = CarItemAdapter(activity, CarInfoMode.GEAR, viewModel, listener)
        // Loads the manufacturer list, the first of the four selection steps, unless a step is already shown.
        if (viewModel.state.value == null) viewModel.getManufacturerList()
    }

    /**
     * The host activity calls this; the ViewModel answers through its state and events, which the
     * observers in onCreateView handle.
     */
    fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        with(viewModel) {
            showUnknownErrorToast.observeEvent(this@SelectCarFragment) {
                app.dialog.showUnknownErrorToast(activity, null)
            }
            showLoadingDialog.observeEvent(this@SelectCarFragment) {
                if (it) showLoadingDialog() else dismissLoadingDialog()
            }
            // This observer uses binding and the four adapters, which are only assigned later in
            // onCreateView and in onActivityCreated.
            state.observe(viewLifecycleOwner) {
                // A null state throws here, so the ViewModel must only post non-null steps.
                updateTitle(it!!)
                // 현재 단계에 맞는 어댑터로 교체
                when (it) {
                    Step.MANUFACTURER -> binding.adapter = manufacturerAdapter
                    Step.MODEL -> binding.adapter = modelAdapter
                    Step.SEATER -> binding.adapter = seaterAdapter
                    Step.GEAR -> binding.adapter = gearAdapter
                    else -> {}
                }
            }
            navigateToNext.observeEvent(this@SelectCarFragment) {
                // The event payload carries all four choices: manufacturer, model, seater count
                // and gear.
                listener.onCarSelect(it.manufacturer, it.model, it.seater, it.isAuto)
            }
            finishActivity.observeEvent(this@SelectCarFragment) {
                activity?.finish()
            }
        }

        binding = DataBindingUtil.inflate<FragmentSelectCarBinding>(
            inflater, LayoutIds.fragment_select_car, container, false
        ).apply {
            // All four steps bind to this one list; only the adapter changes between steps.
            items = this@SelectCarFragment.viewModel.targetItems
        }
        return binding.fragmentRoot
    }

    private fun updateTitle(step: Step) {
        when (step) {
            Step.MANUFACTURER -> activity?.setTitle(getString(StringResourceIds.car_select_manufacturer))
            Step.MODEL -> activity?.setTitle(getString(StringResourceIds.car_select_model))
            Step.SEATER -> activity?.setTitle(getString(StringResourceIds.car_select_seater))
            Step.GEAR -> activity?.setTitle(getString(StringResourceIds.car_gear_seater))
            else -> {}
        }
    }

    /**
     * carModel is nullable and both it and name are mutable, unlike showHeader.
     */
    data class CarItem(var carModel: CarModel?, var name: String, val showHeader: Boolean)

    interface SelectCarListener {
        fun onCarSelect(manufacturer: CarModel, model: CarModel, seater: Int, auto: Boolean)
        /**
         * Not called in this class; the adapters receive the listener and can call it.
         */
        fun onClickDirectInput()
    }
}
