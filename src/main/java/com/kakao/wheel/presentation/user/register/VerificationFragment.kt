/*
 * Runs the phone-number step of registration, or of changing the number when "is_modified_mode" is
 * set. It asks for the phone-read permission, fills the phone field with the device's own line
 * number after turning a +82 prefix into a leading 0, and passes every edit to
 * VerificationViewModel. It then reacts to the view model's events: dialogs, hiding the keyboard,
 * reporting success to the host activity and starting SMS retrieval. When retrieval starts, a
 * broadcast receiver copies a bracketed four-digit code from the incoming SMS into the code field.
 * That receiver lives in smsReceiver and is unregistered before a new one is registered or when
 * the view is destroyed.
 */
package com.kakao.wheel.presentation.user.register

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.kakao.wheel.R
import databinding.FragmentVerificationBinding
import util.AlertDialogBuilder
import util.EventLogger
import util.NotificationPermissionHelper
import java.util.regex.Pattern
import base.BaseFragment
import app.ui.state.toast
import app.ui.state.observeEvent
import app.ui.util.hideSoftInput
import dialog.showUnknownErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VerificationFragment : BaseFragment() {

    companion object {
        // four-digit code enclosed in square brackets
        private val verificationCodePattern = Pattern.compile("\\[(\\d{4})\\]")
        /**
         * Stores only the mode flag. It is read back under the same key both by the view model's
         * parameters and by onViewCreated.
         */
        fun newInstance(activity: Activity?, isModifiedMode: Boolean): Fragment = VerificationFragment()
            .apply {
                val args = Bundle()
                args.putBoolean("is_modified_mode", isModifiedMode)
                arguments = args
            }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches CREATED.
     */
    private val permissionLauncher = registerForActivityResult(RequestPermission()) { isGranted ->
        handlePermissionResult(isGranted)
    }

    private fun handlePermissionResult(isGranted: Boolean) {
        // A denial is reported while the helper still sees the permission as held; the user is
        // told it is already granted and the field is not filled.
        if (!isGranted && NotificationPermissionHelper.hasPermissions(NotificationPermissionHelper.readPhonePermission)) {
            activity?.let {
                it.toast(R.string.permission_already_granted)
            }
        }
        if (isGranted) {
            fillPhoneNumber()
        }
    }

    private var binding: FragmentVerificationBinding? = null

    private var isModifiedMode: Boolean = false

    /**
     * With no arguments the view model is built in normal registration mode (false).
     */
    private val viewModel: VerificationViewModel by viewModel {
        parametersOf(arguments?.getBoolean("is_modified_mode", false) ?: false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On a grant, fillPhoneNumber runs a second time after the call in onViewCreated and sets
        // the same text again.
        permissionLauncher.launch(NotificationPermissionHelper.readPhonePermission)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // All observers are attached before init() is called.
        viewModel.run {
            hideSoftInput.observeEvent(this@VerificationFragment) {
                activity?.let {
                    it.hideSoftInput()
                }
            }
            showMessageDialog.observeEvent(this@VerificationFragment, { message ->
                activity?.let {
                    AlertDialogBuilder(it).setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                }
            })
            showUnknownErrorDialog.observeEvent(this@VerificationFragment, { activity?.showUnknownErrorDialog() })
            // The cast is unchecked, so the host activity has to implement
            // PhoneNumberVerificationListener when this event fires.
            processPhoneVerified.observeEvent(this@VerificationFragment, { (activity as PhoneNumberVerificationListener).onPhoneNumberVerified() })
            startSmsRetriever.observeEvent(this@VerificationFragment, { this@VerificationFragment.startSmsRetriever() })
            init()
        }
        binding = DataBindingUtil.inflate<FragmentVerificationBinding>(
            inflater, app.R.layout.fragment_verification, container, false
        ).also {
            // The lifecycle owner lets LiveData expressions in the layout update the views.
            it.lifecycleOwner = this
            it.viewModel = viewModel
        }
        return binding?.fragmentRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same flag controls the back icon below and the skipped analytics event in onResume.
        isModifiedMode = arguments?.getBoolean("is_modified_mode", false) ?: false

        if (isModifiedMode) {
            binding?.toolbar?.run {
                setNavigationIcon(R.drawable.ic_back)
                setNavigationOnClickListener { onNavigationClick(it) }
            }
        }

        // Formats Korean-style numbers as they are typed, so the field text may include
        // separators.
        val phoneTextWatcher = PhoneNumberFormattingTextWatcher("KR")
        binding?.run {
            inputPhoneNumber.addTextChangedListener(phoneTextWatcher)
            // The keyboard action presses the request button, and its click result becomes the
            // editor-action result.
            inputPhoneNumber.setOnEditorActionListener { v: TextView, _, _ -> onEditorAction(this, v) }

            inputPhoneNumber?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs for every change, including the formatter's own rewrites and setText
                    // from fillPhoneNumber, so the view model sees the formatted text; a null
                    // value becomes an empty string.
                    viewModel.onPhoneNumberChanges(s?.toString() ?: "")
                }

            })
        }

        fillPhoneNumber()
    }

    override fun onDestroyView() {
        // Removes the receiver so it does not outlive the view whose input it writes to.
        smsReceiver?.let {
            activity?.unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (!isModifiedMode) {
            EventLogger.logEvent(
                R.string.kin_register,
                R.string.kin_register_verification,
                R.string.kin_register_verification_show
            )
        }
    }

    private var smsReceiver: BroadcastReceiver? = null

    private fun startSmsRetriever() {
        activity?.let {
            val client = SmsRetriever.getClient(it)
            val task = client.startSmsRetriever()
            // The receiver is registered only after the retriever starts; a failure does nothing.
            task.addOnSuccessListener { _: Void? -> registerSmsReceiver() }
            task.addOnFailureListener { }
        }
    }

    private fun getLine1PhoneNumber(): String? {
        // Without the permission it returns null, so fillPhoneNumber leaves the field untouched.
        // line1Number may itself be null.
        if (!NotificationPermissionHelper.hasPermissions(NotificationPermissionHelper.readPhonePermission)) {
            return null
        }
        val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephonyManager?.line1Number
    }

    private fun onNavigationClick(view: View) {
        activity?.let {
            (it as? PhoneNumberVerificationListener)?.onCancelPhoneNumberVerification()
        }
    }

    private fun onEditorAction(binding: FragmentVerificationBinding, view: View): Boolean {
        return binding.requestVerification.performClick()
    }

    private fun fillPhoneNumber() {
        getNationalPhoneNumber()?.let {
            // Setting the text goes through the text watchers, so the number is formatted and also
            // reported to the view model.
            binding?.inputPhoneNumber?.setText(it)
            // The view model keeps the national form of the device number next to what the user
            // may later edit.
            viewModel.systemPhoneNumber = it
        }
    }

    private fun registerSmsReceiver() {
        // Unregistering the earlier receiver first means repeated retriever starts leave only one
        // registered.
        smsReceiver?.let {
            activity?.unregisterReceiver(it)
        }
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val extras = intent.extras
                if (extras != null && SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                    // A missing status ends handling, and any status code other than SUCCESS is
                    // ignored.
                    val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
                    when (status.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            val msg = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                            msg?.let {
                                val m = verificationCodePattern.matcher(it)
                                // Each match overwrites the field, so the last one wins: "[1234]
                                // then [5678]" leaves 5678.
                                while (m.find()) {
                                    val code = m.group(1)
                                    binding?.input?.run { setText(code) }
                                }
                            }
                        }
                    }
                }
            }
        }.also { receiver ->
            smsReceiver = receiver
            // Requiring SEND_PERMISSION means only senders holding that permission can deliver
            // this broadcast.
            activity?.registerReceiver(
                receiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
    }

    /**
     * Emergency numbers come back unchanged. "+821012345678" loses "+82" to give "1012345678",
     * then gains a leading 0 to give "01012345678". "+82010…" keeps its existing 0, and numbers
     * without "+82" are returned as given.
     */
    fun convertInternationToNational(phoneNumber: String): String {
        // emergency number like 112
        if (PhoneNumberUtils.isEmergencyNumber(phoneNumber)) {
            return phoneNumber
        }

        var normalizedPhoneNumber = phoneNumber

        // korea country code
        if (normalizedPhoneNumber.startsWith("+82")) {
            normalizedPhoneNumber = normalizedPhoneNumber.substring(3)
            if (!normalizedPhoneNumber.startsWith("0")) {
                normalizedPhoneNumber = "0$normalizedPhoneNumber"
            }
        }

        return normalizedPhoneNumber
    }

    /**
     * Null when the permission is missing or no line number is available; otherwise the number in
     * national form.
     */
    fun getNationalPhoneNumber(): String? {
        return getLine1PhoneNumber()?.let {
            convertInternationToNational(it)
        }
    }

}
