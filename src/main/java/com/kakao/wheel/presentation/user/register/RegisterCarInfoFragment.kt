/*
 * Hosts the car-list step of registration or car settings. It turns view-model events into screen
 * launches, dialogs, toasts and host-activity callbacks, and binds the list layout. The
 * is_modified_mode argument is read once and decides four things: which analytics events fire,
 * whether the toolbar shows a back icon, whether the next button is hidden, and which mode reaches
 * both the view model and the car-selection screen. After that screen returns RESULT_OK, the list
 * is reloaded.
 */
package com.kakao.wheel.presentation.user.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.analytics.logEvent
import app.map.setVisible
import app.navigation.Screen
import app.presentation.base.BaseFragment
import app.resources.Drawables
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.ride2.LayoutIds
import agreement3.CarListAdapter
import agreement3.CarRegisterViewModel
import agreement3.UserCarSaveListener
import app.ui.binding.UserCarBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.setupAccessibility
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RegisterCarInfoFragment : BaseFragment() {
    companion object {
        /**
         * Request code for both launches of SelectCarActivity. onActivityResult matches on it, so
         * adding and modifying a car trigger the same reload.
         */
        const val REQUEST_CAR_INFO_ACTIVITY: Int = 100

        /**
         * Arguments go into a Bundle so they survive fragment recreation. When page is null,
         * onViewCreated passes null to init.
         */
        fun newInstance(isModifiedMode: Boolean, page: Screen? = null): Fragment {
            return RegisterCarInfoFragment().also {
                it.arguments = Bundle().apply {
                    putBoolean("is_modified_mode", isModifiedMode)
                    putSerializable("PAGE", page)
                }
            }
        }
    }

    /**
     * Defaults to false when arguments are missing. It is lazy, so it is read only once arguments
     * are attached.
     */
    private val isModifiedMode by lazy { arguments?.getBoolean("is_modified_mode", false) ?: false }

    /**
     * The mode is passed as a Koin parameter on first access. That first access happens in
     * onCreate when the adapter is built, so arguments must already be set by then.
     */
    private val viewModel by viewModel<CarRegisterViewModel> { parametersOf(isModifiedMode) }
    private lateinit var adapter: CarListAdapter
    private var binding: UserCarBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance, so the same adapter is reused each time the view is
        // recreated.
        adapter = CarListAdapter(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Observers use the fragment as owner and are registered before the binding is inflated.
        // This launch passes the selected car's id, while the add flow below passes null.
        viewModel.navigateToModifyCar.observeEvent(this) { userCar ->
            activity?.let {
                startActivityForResult(
                    SelectCarActivity.newIntent(it, userCar.id, isModifiedMode),
                    REQUEST_CAR_INFO_ACTIVITY
                )
            }
        }

        viewModel.showMessageDialog.observeEvent(this) { message ->
            activity?.let {
                DialogBuilder(it)
                    .setMessage(message)
                    .setPositiveButton(StringResourceIds.confirm, null)
                    .show()
            }
        }

        viewModel.showToastString.observeEvent(this) {
            activity?.toast(it)
        }

        // Analytics is logged only when the event value is true, and the mode picks the settings
        // or the registration event. The launch below runs whatever the value.
        viewModel.navigateToRegisterCar.observeEvent(this) {
            if (it) {
                if (isModifiedMode) logEvent(StringResourceIds.kin_setting, StringResourceIds.kin_setting_car, StringResourceIds.kin_setting_car_additional)
                else logEvent(StringResourceIds.kin_register, StringResourceIds.kin_register_car_info, StringResourceIds.kin_register_car_info_add_car)
            }
            activity?.let {
                startActivityForResult(
                    SelectCarActivity.newIntent(it, null, isModifiedMode),
                    REQUEST_CAR_INFO_ACTIVITY
                )
            }
        }

        // The host activity must implement UserCarSaveListener, or this cast throws
        // ClassCastException.
        viewModel.processUserCarSave.observeEvent(this) {
            (activity as UserCarSaveListener).onUserCarSaved()
        }
        
        // Needs the same UserCarSaveListener host as the save observer above.
        viewModel.processUserCarSaveCancel.observeEvent(this) {
            (activity as UserCarSaveListener).onCancelSaveUserCar()
        }

        // The fragment is the binding's lifecycle owner so LiveData-bound views update. The items
        // list is taken straight from the view model.
        val mBinding =
            DataBindingUtil.inflate<UserCarBinding>(inflater, LayoutIds.fragment_user_car, container, false)
                .also {
                    it.lifecycleOwner = this@RegisterCarInfoFragment
                    it.viewModel = viewModel
                    it.adapter = adapter
                    it.items = viewModel.items
                }
        // Kept in a field because onViewCreated and setupAccessibility reach views through it.
        binding = mBinding
        return mBinding.fragmentRoot
    }


    override fun onResume() {
        super.onResume()
        // The show event is logged only in registration mode, and it fires on every resume, not
        // just the first.
        if (!isModifiedMode) logEvent(StringResourceIds.kin_register, StringResourceIds.kin_register_car_info, StringResourceIds.kin_register_car_info_show)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed selection leaves the list untouched. Only a successful one reloads
        // the cars and rechecks the user.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAR_INFO_ACTIVITY) {
            viewModel.loadCarList()
            viewModel.checkUser()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In modified mode the toolbar back icon delegates to the view model and the next button
        // is hidden.
        if (isModifiedMode) {
            binding?.toolbar?.setNavigationIcon(Drawables.ic_back)
            binding?.toolbar?.setNavigationOnClickListener { viewModel.onToolbarBackPressed() }
            binding?.next?.setVisible(false)
        }
        // The as? cast yields null when PAGE is absent or is not a Screen.
        viewModel.init(arguments?.getSerializable("PAGE") as? Screen)
        binding?.toolbarWrapper?.let { applySystemInsets(it, true, false) }
        setupAccessibility()
    }

    /**
     * Sets spoken labels: a description for the toolbar back icon, an enabled or disabled state
     * description for next, and the Button class name for registerCar so it is announced as a
     * button.
     */
    private fun setupAccessibility() {
        // 툴바 접근성
        binding?.toolbar?.setNavigationContentDescription("뒤로가기")

        // 다음 버튼 접근성
        binding?.next?.let {
            it.setupAccessibility {
                stateDescription = if (isEnabled) "활성화됨" else "비활성화됨"
            }
        }

        // 차량 등록 버튼 접근성
        binding?.registerCar?.let {
            it.setupAccessibility {
                className = Button::class.java.name
            }
        }
    }
}
