/*
 * Shows the receipt for one call payment by binding the call, payment, card and driving data of
 * PaymentDetailViewModel to the layout, then loading it from the payment id in the
 * "call_payment_id" extra. After that, the activity mostly reacts to one-shot view model events:
 * toasts, loading state, dialogs, sharing, and inserting image values into the media store. A
 * capture event carries a share flag. Below Android 10 the activity first checks storage
 * permission, then calls captureWithShare or requests the permission. newIntent writes the same
 * extra key that onCreate reads.
 */
package com.kakao.wheel.presentation.callhistory.receipt

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.resources.AttrRes
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.resources3.PermissionHelper
import app.ui.binding.CallHistoryReceiptBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import com.kakao.wheel.presentation.common.BaseActivity2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import paymentdetail.PaymentDetailViewModel

class CallHistoryReceiptActivity : BaseActivity2() {

    /**
     * Inflated on first access in onCreate, so every binding variable is set before the root view
     * becomes the content view.
     */
    private val binding by lazy { CallHistoryReceiptBinding.inflate(layoutInflater, null, true) }
    private val viewModel by viewModel<PaymentDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(AttrRes.start_enter, AttrRes.start_exit)

        binding.apply {
            lifecycleOwner = this@CallHistoryReceiptActivity
            viewModel = this@CallHistoryReceiptActivity.viewModel
            call = this@CallHistoryReceiptActivity.viewModel.call
            payment = this@CallHistoryReceiptActivity.viewModel.payment
            card = this@CallHistoryReceiptActivity.viewModel.card
            driving = this@CallHistoryReceiptActivity.viewModel.driving
            config = remoteConfig
        }
        setContentView(binding.root)

        title = getString(StringResourceIds.call_history_receipt)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Observers are registered before init, so handlers are in place for events that init may
        // trigger.
        observeViewModel(viewModel)
        // getStringExtra returns null if the activity was started without the extra, and that null
        // goes straight to init.
        viewModel.init(intent.getStringExtra("call_payment_id"))
    }

    private fun observeViewModel(viewModel: PaymentDetailViewModel) {
        viewModel.showToast.observeEvent(this) { toast(it) }
        viewModel.showLoading.observeEvent(this) {
            when {
                it -> showLoading()
                !it -> dismissLoading()
            }
        }
        viewModel.finishActivity.observeEvent(this) { finish() }
        viewModel.checkPermissionAndCapture.observeEvent(this) { checkPermissionAndCapture(it) }
        viewModel.showPermissionDialog.observeEvent(this) { showPermissionDialog() }
        viewModel.showCaptureFailDialog.observeEvent(this) { showCaptureFailDialog() }
        viewModel.showImageSavedDialog.observeEvent(this) { showImageSavedDialog() }
        // The activity finishes right after launching the chooser, so the receipt screen is gone
        // when the user returns.
        viewModel.showShareImage.observeEvent(this) { share ->
            startActivity(Intent.createChooser(share, "Share Image"))
            finish()
        }
        // The view model supplies the ContentValues, and the row is inserted into the shared
        // external images collection.
        viewModel.addImageToGallary.observeEvent(this) { values ->
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
    }


    /**
     * Overridden so every exit uses the end transition, including exits from dialogs and event
     * handlers.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AttrRes.end_enter, AttrRes.end_exit)
    }

    /**
     * Registered as a field initializer, which runs during construction, before the activity
     * starts, as the result API requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        handlePermissionResult(it)
    }

    private fun checkPermissionAndCapture(share: Boolean) {
        // From Android 10 on, saving the image needs no storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.captureWithShare(share)
            return
        }

        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // On Android 9 and below, capture runs at once only when WRITE_EXTERNAL_STORAGE is already
        // granted; otherwise the result arrives in handlePermissionResult.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            viewModel.captureWithShare(share)
        } else {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun handlePermissionResult(isGranted: Boolean) {
        // A denied result while the helper still reports the permission as held triggers a toast,
        // and the settings dialog follows anyway. A granted result does nothing here.
        if (!isGranted && PermissionHelper.INSTANCE.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toast(StringResourceIds.permission_already_granted)
        }
        if (!isGranted) {
            showPermissionDialog()
        }
    }

    private fun showCaptureFailDialog() {
        DialogBuilder(this)
            .setMessage(StringResourceIds.common_error_temporary_fail)
            .setPositiveButton(StringResourceIds.confirm, null)
            .show()
    }

    private fun showImageSavedDialog() {
        // Both the confirm button and any other dismissal close the screen.
        DialogBuilder(this)
            .setMessage(StringResourceIds.base_history_detail_success_msg)
            .setPositiveButton(StringResourceIds.confirm) { finish() }
            .setOnDismissListener { finish() }
            .show()
    }

    private fun showPermissionDialog() {
        DialogBuilder(this)
            .setMessage(StringResourceIds.permission_storage_no_ask_msg)
            .setPositiveButton(StringResourceIds.setting) { startActivity(PermissionHelper.INSTANCE.getAppSettingIntent()) }
            .setNegativeButton(StringResourceIds.cancel, null)
            .show()
    }

    companion object : KoinComponent {
        /**
         * Gets a Context from Koin, so callers can build the intent without passing one.
         */
        fun newIntent(paymentId: String): Intent = Intent(get<Context>(), CallHistoryReceiptActivity::class.java)
            .putExtra("call_payment_id", paymentId)
    }
}
