/*
 * A sign-out screen that binds SignOutViewModel to the layout and turns the view model's one-shot
 * events into toasts, a loading indicator and dialogs. The reason and confirmation events carry a
 * successListener, and the matching dialog invokes it with the user's choice, which hands control
 * back to the view model. Both of those dialogs return early when checkDoubleTab() reports true.
 */
package com.kakao.wheel.ui.user.signout

import android.content.Intent
import android.os.Bundle
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.core.base.BaseActivity2
import com.kakao.wheel.databinding.ActivitySignOutBinding
import app.ui.state.observeEvent
import com.kakao.wheel.extensions.toast
import com.kakao.wheel.view.AlertDialogBuilder
import com.kakao.wheel.view.ListDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignOutActivity : BaseActivity2() {
    private val viewModel by viewModel<SignOutViewModel>()

    private val binding by lazy { ActivitySignOutBinding.inflate(layoutInflater, null, true) }

    /**
     * Plays the end transition pair, mirroring the start pair applied in onCreate.
     */
    override fun finish() {
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)
        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        binding.apply {
            lifecycleOwner = this@SignOutActivity
            setViewModel(this@SignOutActivity.viewModel)
        }
        setContentView(binding.root)
        title = getString(R.string.sign_out)
        // Shows the up arrow only when an action bar exists.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.apply {
            showToast.observeEvent(this@SignOutActivity) { toast(this@SignOutActivity, it) }
            // True shows the loading indicator and false dismisses it.
            showLoading.observeEvent(this@SignOutActivity) { show ->
                if (show) this@SignOutActivity.showLoading() else if (!show) this@SignOutActivity.dismissLoading()
            }
            // An event without a successListener shows no dialog.
            showSignOutReason.observeEvent(this@SignOutActivity) { action ->
                action.successListener?.let { showReasonPicker(it) }
            }
            showSignOut.observeEvent(this@SignOutActivity) { action -> action.successListener?.let { showSignOutPopup(it) } }
            showUnpaidExistPopup.observeEvent(this@SignOutActivity) { showUnpaidPopup() }
            showErrorPopup.observeEvent(this@SignOutActivity) { this@SignOutActivity.showErrorPopup(it) }
        }
    }

    private fun showErrorPopup(message: String) {
        AlertDialogBuilder(this@SignOutActivity)
            .setMessage(message)
            .setPositiveButton(R.string.confirm, null)
            .show()
    }

    /**
     * Only the positive button calls the listener, passing Unit; the negative button has no
     * listener.
     */
    private fun showSignOutPopup(listener: (Unit) -> Unit) {
        if (checkDoubleTab()) return
        AlertDialogBuilder(this@SignOutActivity)
            .setMessage(R.string.sign_out_warning_msg)
            .setPositiveButton(
                R.string.yes
            ) { listener(Unit) }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * The reasons come from the sign_out_reason_select string array, and the chosen string goes to
     * the listener before the dialog is dismissed.
     */
    private fun showReasonPicker(listener: (String) -> Unit) {
        if (checkDoubleTab()) return
        ListDialog.Builder<String>(this@SignOutActivity)
            .setItems(resources.getStringArray(R.array.sign_out_reason_select).asList())
            .setOnItemSelectListener { dialogHelper: ListDialog<String>, item: String ->
                listener(item)
                dialogHelper.dismiss()
            }.show()
    }

    private fun showUnpaidPopup() {
        AlertDialogBuilder(this@SignOutActivity)
            .setMessage(R.string.sign_out_unpaid_exist)
            .setPositiveButton(R.string.confirm, null)
            .show()
    }

    companion object {
        /**
         * Built from the application context, so callers need no Context of their own.
         */
        fun newIntent() = Intent(BaseApplication.getContext(), SignOutActivity::class.java)
    }
}
