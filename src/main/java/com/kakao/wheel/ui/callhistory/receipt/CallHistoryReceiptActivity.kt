/*
 * Shows the receipt for one call payment. The payment id arrives as an intent extra and is passed
 * to the view model's init only after the binding and observers are in place. The view model
 * drives the screen through one-shot events (toasts, loading state, capture and share requests,
 * gallery inserts and dialogs), and each event has an observer registered here. Storage permission
 * is requested only below Android 10; on newer versions capture goes straight to the view model.
 * The exit animation in finish pairs with the enter animation set in onCreate.
 */
package com.kakao.wheel.ui.callhistory.receipt

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.databinding.ActivityCallHistoryReceiptBinding
import app.ui.state.observeEvent
import com.kakao.wheel.extension.toast
import com.kakao.wheel.ui.base.BaseActivity2
import com.kakao.wheel.util.PermissionChecker
import com.kakao.wheel.view.AlertDialogBuilder
import com.tbruyelle.rxpermissions2.RxPermissions
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallHistoryReceiptActivity : BaseActivity2() {
    companion object {
        /**
         * The extra key must match the one read in onCreate; without the extra, init receives
         * null.
         */
        fun newIntent(paymentId: String): Intent =
            Intent(BaseApplication.context, CallHistoryReceiptActivity::class.java).putExtra("call_payment_id", paymentId)
    }

    private val viewModel by viewModel<CallHistoryReceiptViewModel>()
    private val binding: ActivityCallHistoryReceiptBinding by lazy {
        // The parent is null, so the attach flag has no effect; the root is attached later by
        // setContentView.
        ActivityCallHistoryReceiptBinding.inflate(layoutInflater, null, true)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.call = viewModel.call
        binding.payment = viewModel.payment
        binding.card = viewModel.card
        binding.driving = viewModel.driving
        setContentView(binding.root)
        title = getString(R.string.call_history_receipt)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Observers are registered before init, so events the view model emits while starting up
        // are not missed.
        observeViewModel(viewModel)
        viewModel.init(intent.getStringExtra("call_payment_id"))
    }

    private fun observeViewModel(viewModel: CallHistoryReceiptViewModel) {
        viewModel.showToast.observeEvent(this) {
            toast(it)
        }
        viewModel.showLoading.observeEvent(this) {
            when {
                it -> showLoading()
                !it -> dismissLoading()
            }
        }
        viewModel.finishActivity.observeEvent(this) {
            finish()
        }

        viewModel.checkPermissionAndCapture.observeEvent(this) { withShare ->
            requestPermissionAndCapture(withShare)
        }
        viewModel.showPermissionDialog.observeEvent(this) {
            showPermissionDialog()
        }
        viewModel.showShareImage.observeEvent(this) { share ->
            startActivity(Intent.createChooser(share, "Share Image"))
            // Finishes right after launching the chooser, so the receipt screen is closed behind
            // the share sheet.
            finish()
        }
        // Gallery entries are written through the content resolver here because the view model
        // only supplies the values.
        viewModel.addImageToGallary.observeEvent(this) { values ->
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
        viewModel.showCaptureFailDialog.observeEvent(this) {
            showCaptureFailDialog()
        }
        viewModel.showImageSavedDialog.observeEvent(this) {
            showImageSavedDialog()
        }
    }

    private fun requestPermissionAndCapture(withShare: Boolean) {
        // From Android 10 on, saving the image needs no storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.captureWithShare(withShare)
        } else {
            val rxPermissions = RxPermissions(this)
            // requestEach emits one result per requested permission, here a single one, and each
            // result is passed to the view model with the share flag.
            val disposable = rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { p ->
                    viewModel.captureAndShare(p, withShare)
                }
            bind(disposable)
        }
    }

    /**
     * Confirming only closes the dialog, so the receipt stays open after a failed capture.
     */
    private fun showCaptureFailDialog() {
        AlertDialogBuilder(this)
            .setMessage(R.string.common_error_temporary_fail)
            .setPositiveButton(R.string.confirm, null)
            .show()
    }

    /**
     * Both the button and any dismissal finish the activity, so the screen always closes after a
     * successful save.
     */
    private fun showImageSavedDialog() {
        AlertDialogBuilder(this)
            .setMessage(R.string.base_history_detail_success_msg)
            .setPositiveButton(R.string.confirm) {
                finish()
            }
            .setOnDismissListener {
                finish()
            }
            .show()
    }

    private fun showPermissionDialog() {
        AlertDialogBuilder(this).apply {
            setMessage(R.string.permission_storage_no_ask_msg)
            setPositiveButton(R.string.setting) {
                // Opens the app's settings page, where storage permission can be granted by hand.
                startActivity(PermissionChecker.getAppSettingIntent())
            }
            setNegativeButton(R.string.cancel, null)
        }.show()
    }
}
