/*
 * Shows the sign-out screen, binding its layout to SignOutViewModel and turning the view model's
 * one-shot events into toasts, a loading indicator and dialogs. onCreate plays the opening
 * transition, binds the lifecycle owner and view model into the layout, sets it as content, then
 * subscribes to the view-model streams. The reason picker and the confirmation dialog hand the
 * user's choice back through listeners carried inside the events, so the view model drives the
 * sign-out sequence. Both of those dialogs are skipped when checkDoubleTab returns true.
 */
package com.kakao.wheel.presentation.user.signout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.dialog5.SelectionDialog
import app.resources.ArrayRes
import app.resources.AttrRes
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.ui.binding.ActivitySignOutBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import signout.SignOutViewModel
import com.kakao.wheel.presentation.common.BaseActivity2
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignOutActivity : BaseActivity2() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, SignOutActivity::class.java)
    }

    private val viewModel: SignOutViewModel by viewModel<SignOutViewModel>()
    private val binding by lazy { ActivitySignOutBinding.inflate(layoutInflater, null, true) }

    /**
     * The closing transition is set before super.finish so that every exit path, including the
     * back arrow, uses the end animations.
     */
    override fun finish() {
        overridePendingTransition(AttrRes.end_enter, AttrRes.end_exit)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AttrRes.start_enter, AttrRes.start_exit)

        binding.apply {
            // A lifecycle owner lets LiveData bound in the layout update while the activity is
            // active.
            lifecycleOwner = this@SignOutActivity
            viewModel = this@SignOutActivity.viewModel
        }

        setContentView(binding.root)

        title = getString(StringResourceIds.sign_out)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.observeViewModel()
    }

    private fun SignOutViewModel.observeViewModel() {
        showToast.observeEvent(this@SignOutActivity) { toast(it) }
        // showLoading is plain LiveData, not an event, so a new observer is handed the latest
        // value and the indicator state is restored.
        showLoading.observe(this@SignOutActivity) { show ->
            when {
                show -> showLoading()
                !show -> dismissLoading()
            }
        }
        // An event without a listener shows nothing, and the same holds for showSignOut.
        showSignOutReason.observeEvent(this@SignOutActivity) { event ->
            event.successListener?.let { listener -> showReasonPicker(listener) }
        }
        showSignOut.observeEvent(this@SignOutActivity) { event ->
            event.successListener?.let { listener -> showSignOutConfirm(listener) }
        }
        showUnpaidExistPopup.observeEvent(this@SignOutActivity) { showUnpaidExistPopup() }
        showErrorPopup.observeEvent(this@SignOutActivity) { msg -> showErrorPopup(msg) }
    }

    private fun showErrorPopup(msg: String){
        DialogBuilder(this)
            .setMessage(msg)
            .setPositiveButton(StringResourceIds.confirm, null)
            .show()
    }

    private fun showSignOutConfirm(listener: (Unit) -> Unit) {
        if (checkDoubleTab()) return

        DialogBuilder(this)
            .setMessage(StringResourceIds.sign_out_warning_msg)
            .setPositiveButton(StringResourceIds.yes) { listener(Unit) }
            .setNegativeButton(StringResourceIds.no, null)
            .show()
    }

    private fun showReasonPicker(listener: (String) -> Unit) {
        if (checkDoubleTab()) return

        SelectionDialog
            .DialogBuilder(this)
            .setItems(resources.getStringArray(ArrayRes.sign_out_reason_select).asList())
            .setOnItemSelectListener { helper, item ->
                listener(item as String)
                helper.dismiss()
            }
            .show()
    }

    private fun showUnpaidExistPopup() {
        DialogBuilder(this)
            .setMessage(StringResourceIds.sign_out_unpaid_exist)
            .setPositiveButton(StringResourceIds.confirm, null)
            .show()
    }
}
