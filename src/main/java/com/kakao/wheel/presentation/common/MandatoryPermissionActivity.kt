/*
 * Keeps the user on this screen until the mandatory permissions are granted, with an expandable
 * explanation section for each permission group. A debounced tap on the grant button requests fine
 * location and the phone permission. The result handler then does one of three things: on Android
 * 13+ with mandatory permissions held it chains a notification request, it opens main when nothing
 * was denied, or it offers a dialog to app settings. onResume re-checks, so returning from
 * settings with everything granted leaves at once. The settings dialog is the only retained state
 * and is dismissed in onDestroy.
 */
package com.kakao.wheel.presentation.common

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import core.base.error.ServerError
import com.kakao.wheel.R
import app.resources3.DialogBuilder
import app.resources3.PermissionHelper
import app.ui.binding3.MandatoryPermissionBinding
import app.ui.state.toast
import app.ui.util.createGuideTv
import app.ui.util.setupAccessibility

class MandatoryPermissionActivity : BaseActivity() {

    companion object {
        /**
         * Clearing the task and starting a new one makes this screen the task root, so back cannot
         * return to earlier screens.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, MandatoryPermissionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * Kept so a second settings dialog is not stacked on a visible one, and so it can be dismissed
     * in onDestroy.
     */
    private var dialog: Dialog? = null

    private val binding: MandatoryPermissionBinding by lazy {
        MandatoryPermissionBinding.inflate(layoutInflater)
    }

    /**
     * Registered during construction, since result launchers must exist before the activity
     * starts; location/phone and notification results go to separate handlers.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        handlePermissionResult(permissions)
    }

    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        handleNotificationResult(permissions)
    }

    /**
     * Callers pass whether the message is currently visible, so true hides it with a down arrow
     * and false shows it with an up arrow; each call therefore flips the section.
     */
    private fun updateSectionState(
        isExpanded: Boolean,
        button: ImageView,
        messageView: TextView
    ) {
        // expanded 상태(true)일 때: 화살표 하, 메시지 숨김
        // collapsed 상태(false)일 때: 화살표 상, 메시지 표시
        button.setImageResource(if (isExpanded) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up)
        messageView.visibility = if (isExpanded) View.GONE else View.VISIBLE
    }

    /**
     * Screen readers announce the clickable section titles as buttons.
     */
    private fun setupAccessibility() {
        binding.locationTitle.setupAccessibility {
            className = Button::class.java.name
        }
        binding.storageTitle.setupAccessibility {
            className = Button::class.java.name
        }
        binding.notificationTitle.setupAccessibility {
            className = Button::class.java.name
        }
        binding.phoneTitle.setupAccessibility {
            className = Button::class.java.name
        }
        binding.micTitle.setupAccessibility {
            className = Button::class.java.name
        }
    }

    private fun initViews() {
        //권한 승낙 완료하고 이 앱을 시작합니다.
        binding.grantedButton.setOnClickListener(
            DebouncedClickListener(500, this)
        )

        binding.locationTitle.setOnClickListener { view ->
            toggleLocationSection(view)
        }
        binding.storageTitle.setOnClickListener { view ->
            toggleStorageSection(view)
        }
        binding.notificationTitle.setOnClickListener { view ->
            toggleNotificationSection(view)
        }
        binding.phoneTitle.setOnClickListener { view ->
            togglePhoneSection(view)
        }
        binding.micTitle.setOnClickListener { view ->
            toggleMicSection(view)
        }

        // Guide lines appear in the order added.
        binding.permissionGuideWrapper.run {
            addView(this@MandatoryPermissionActivity.createGuideTv(getString(R.string.permission_guide_1)))
            addView(this@MandatoryPermissionActivity.createGuideTv(getString(R.string.permission_guide_2)))
        }
    }

    /**
     * The message wrapper's visibility is the section's only state, so no separate expanded flag
     * is kept.
     */
    private fun toggleLocationSection(view: View) {
        val isMessageVisible = binding.locationMsgWrapper.isVisible
        updateSectionState(isMessageVisible, binding.locationButton, binding.locationMsgWrapper)
    }

    private fun toggleStorageSection(view: View) {
        val isMessageVisible = binding.storageMsgWrapper.isVisible
        updateSectionState(isMessageVisible, binding.storageButton, binding.storageMsgWrapper)
    }

    private fun toggleNotificationSection(view: View) {
        val isMessageVisible = binding.notificationMsgWrapper.isVisible
        updateSectionState(isMessageVisible, binding.notificationButton, binding.notificationMsgWrapper)
    }

    private fun togglePhoneSection(view: View) {
        val isMessageVisible = binding.phoneMsgWrapper.isVisible
        updateSectionState(isMessageVisible, binding.phoneButton, binding.phoneMsgWrapper)
    }

    private fun toggleMicSection(view: View) {
        val isMessageVisible = binding.micMsgWrapper.isVisible
        updateSectionState(isMessageVisible, binding.micButton, binding.micMsgWrapper)
    }

    /**
     * A denial for a permission that PermissionHelper reports as already held gets a toast.
     * Example: {FINE_LOCATION=true, phone=false} where hasMandatoryPermission is false leaves one
     * denied entry, so the settings dialog opens.
     */
    private fun handlePermissionResult(permissions: Map<String, @JvmSuppressWildcards Boolean>) {
        permissions.forEach { (key, isGranted) ->
            if (!isGranted && PermissionHelper.INSTANCE.hasPermissions(key)) {
                toast(R.string.permission_already_granted)
            }
        }
        if (PermissionHelper.INSTANCE.hasMandatoryPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            )
            // Returning stops goToMain from also running here; main is reached from the
            // notification result instead.
            return
        }
        // An empty result map has no denied entries, so it also leads to main.
        if (permissions.filter { !it.value }.isEmpty()) {
            goToMain()
        } else {
            showSettingsDialog()
        }
    }

    /**
     * goToMain runs for each entry whatever the answer, so a denied notification permission still
     * proceeds; an empty map opens nothing.
     */
    private fun handleNotificationResult(permissions: Map<String, @JvmSuppressWildcards Boolean>) {
        permissions.forEach { (key, isGranted) ->
            if (!isGranted && PermissionHelper.INSTANCE.hasPermissions(key)) {
                toast(R.string.permission_already_granted)
            }
            goToMain()
        }
    }

    fun requestLocationAndPhonePermissions() {
        // A click can still arrive while the screen is finishing, and no request is launched then.
        if (isFinishing) return
        locationPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                PermissionHelper.INSTANCE.readPhonePermission
            )
        )
    }

    private fun showSettingsDialog() {
        if ((dialog?.isShowing) == true) return
        dialog = DialogBuilder(this)
            .setMessage(R.string.permission_location_no_ask_msg)
            .setPositiveButton(R.string.setting) {
                // Permissions changed in settings are picked up by onResume when the user returns.
                startActivity(PermissionHelper.INSTANCE.appSettingIntent)
            }.setNegativeButton(R.string.cancel, null).show()
    }

    /**
     * Logout notifications from BaseActivity cause no action on this screen.
     */
    override fun onLoggedOut(serverError: ServerError?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applySystemInsets(binding.root, topInset = true, bottomInset = true)
        initViews()
        setupAccessibility()
    }

    override fun onDestroy() {
        // Dismissed before super so the dialog window does not outlive the activity.
        dialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Also runs after returning from settings or the system permission prompt. Example: on S with
     * mandatory permissions held, main opens without a notification check; on 13+
     * hasNotificationPermission must also be true.
     */
    override fun onResume() {
        super.onResume()
        //모두 승낙이 되었으면 바로 Main 으로 보냄.
        if (PermissionHelper.INSTANCE.hasMandatoryPermission()) {
            //12 버전 이하는 notification 권한 필요치 않음.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S ||
                //13 버전 이상은 notification권한 확인
                PermissionHelper.INSTANCE.hasNotificationPermission()
            ) {
                goToMain()
            }
        }
    }


    /**
     * Example: a tap at 10,000 ms is accepted, one at 10,300 is ignored (300 < 500), and one at
     * 10,600 is accepted. uptimeMillis never goes backward, and since lastClickTime starts at 0,
     * the first tap passes once uptime exceeds the delay.
     */
    class DebouncedClickListener(
        private val delayMillis: Long,
        private val activity: MandatoryPermissionActivity
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            val currentTime = SystemClock.uptimeMillis()
            if (currentTime - lastClickTime < delayMillis) {
                return
            }

            activity.requestLocationAndPhonePermissions()

            lastClickTime = SystemClock.uptimeMillis()
        }
    }
}
