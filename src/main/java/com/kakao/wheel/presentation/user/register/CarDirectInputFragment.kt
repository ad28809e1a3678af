/*
 * Hosts a data-bound form for entering car details by hand, with CarInfoViewModel doing the work.
 * This fragment only reacts to the view model's events: toasts, a message dialog, hiding the
 * keyboard, and passing the confirmed car to the host activity. The observers are registered in
 * onCreateView. The listener and the activity title are set later, in onViewCreated. The message
 * dialog is dismissed when the view is destroyed.
 */
package com.kakao.wheel.presentation.user.register

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.presentation.base.BaseFragment
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.ride2.LayoutIds
import app.ui.binding.DirectInputCarBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.hideSoftInput
import org.koin.androidx.viewmodel.ext.android.viewModel

class CarDirectInputFragment : BaseFragment() {

    companion object {

        const val EDIT_TEXT_MAX_LENGTH = 20

        // 사용 가능한 최대 탑승 인원 수는 16명으로 설정함.
        const val MAX_AVAILABLE_SEATER = 16

        fun newInstance(): Fragment = CarDirectInputFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * The host activity implements this to receive the saved car. It is found with a safe cast, so
     * a host without it gets nothing.
     */
    interface CarInfoListener {
        fun onSaveCarInfo(manufacturer: String, carName: String, seater: Int, isAutoTransmission: Boolean)
    }

    private val viewModel: CarInfoViewModel by viewModel()
    private var listener: CarInfoListener? = null
    /**
     * Kept so that onDestroyView can dismiss a dialog that is still showing.
     */
    private var messageDialog: Dialog? = null


    /**
     * The observers sit inside the binding's apply block, so the this@CarDirectInputFragment
     * labels are needed. Without them, viewModel would refer to the binding's property and not to
     * the fragment's view model and lifecycle owner.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<DirectInputCarBinding>(inflater, LayoutIds.fragment_direct_input_car, container, false).apply {
            lifecycleOwner = this@CarDirectInputFragment
            viewModel = this@CarDirectInputFragment.viewModel
            observeEvent(this@CarDirectInputFragment.viewModel.showToastString, this@CarDirectInputFragment) {
                activity?.toast(it)
            }
            observeEvent(this@CarDirectInputFragment.viewModel.showMessageDialog, this@CarDirectInputFragment) { message ->
                activity?.let {
                    // A null click listener on the confirm button means the button only closes the
                    // dialog.
                    messageDialog = DialogBuilder(it)
                        .setMessage(message)
                        .setPositiveButton(StringResourceIds.confirm, null)
                        .show()
                }
            }
            observeEvent(this@CarDirectInputFragment.viewModel.hideSoftInput, this@CarDirectInputFragment) {
                activity?.hideSoftInput()
            }
            // The model field maps to the carName parameter, and the other fields map by their
            // names.
            observeEvent(this@CarDirectInputFragment.viewModel.processConfirm, this@CarDirectInputFragment) { carInfo ->
                listener?.onSaveCarInfo(carInfo.manufacturer, carInfo.model, carInfo.seater, carInfo.isAuto)
            }
        }.fragmentRoot

    override fun onDestroyView() {
        // The dialog is dismissed before the view is torn down, so it does not stay on screen
        // without its fragment view.
        messageDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener = activity as? CarInfoListener
        activity?.title = getString(StringResourceIds.car_direct_input)
    }

}
