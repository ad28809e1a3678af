/*
 * Collects and verifies a phone number: it fills the field from the device line number once a
 * permission is granted, and fills the code field from an SMS through the SMS Retriever API.
 * onCreateView wires the view model's one-shot events and inflates the binding, and
 * onActivityCreated launches the permission request, whose callback calls fillSystemPhoneNumber.
 * When the view model fires startSmsRetriever, a successful retriever start registers a receiver
 * that pulls a bracketed four-digit code out of the message. The binding, the current smsReceiver
 * and isModifiedMode are shared across these callbacks, and onDestroyView unregisters the
 * receiver. The mode flag, read from arguments, adds a back navigation icon and suppresses the
 * registration analytics event.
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
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import agreement3.PhoneVerificationListener
import agreement3.PhoneVerifyViewModel
import app.analytics.logEvent
import app.presentation.base.BaseFragment
import app.resources.Drawables
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.resources3.PermissionHelper
import app.ride2.LayoutIds
import app.ui.binding.FragmentVerificationBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.setupAccessibility
import app.ui.util.hideSoftInput
import app.dialog.showUnknownErrorDialog
import app.dialog.showUnknownErrorToast
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RegisterVerificationFragment : BaseFragment() {
    /**
     * The lambda runs on first access of viewModel, so it reads the mode from arguments directly
     * rather than from isModifiedMode, which is set later in onViewCreated.
     */
    private val viewModel: PhoneVerifyViewModel by viewModel { parametersOf(arguments?.getBoolean(EXTRA_IS_MODIFIED_MODE, false) ?: false) }

    /**
     * Set in onCreateView; every later use goes through a safe call, so a callback that runs
     * without a binding changes nothing.
     */
    private var binding: FragmentVerificationBinding? = null
    private var isModifiedMode: Boolean = false
    /**
     * Holds the receiver currently registered with the activity, so it can be unregistered before
     * a replacement is registered and again in onDestroyView.
     */
    private var smsReceiver: BroadcastReceiver? = null

    private fun onCancelClicked(view: View) {
        (activity as? PhoneVerificationListener)?.onCancelPhoneNumberVerification()
    }

    /**
     * Ignores actionId and event, so any editor action on the phone field clicks the request
     * button; performClick returns whether a click listener ran.
     */
    private fun onEditorActionDone(binding: FragmentVerificationBinding, view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return binding.requestVerification.performClick()
    }

    //전화번호를 권한을 줬을 때 자동으로 입력
    private fun fillSystemPhoneNumber() {
        // Does nothing when no number is available, either without the permission or when the line
        // number is null; setText also reaches the text watchers added in onViewCreated.
        getNationalPhoneNumber()?.let { phoneNumber ->
            binding?.inputPhoneNumber?.setText(phoneNumber)
            viewModel.setSystemPhoneNumber(phoneNumber)
        }
    }

    private fun registerSmsReceiver() {
        // Unregisters the previous receiver first, so repeated retriever starts do not leave two
        // receivers attached to the activity.
        smsReceiver?.let {
            activity?.unregisterReceiver(it)
        }

        val smsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                intent.extras?.let {
                    if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                        // The non-local return leaves onReceive when the status extra is missing
                        // or is not a Status.
                        val status = it.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
                        // Only SUCCESS is handled; any other status code leaves the code field
                        // unchanged.
                        when (status.statusCode) {
                            CommonStatusCodes.SUCCESS -> {
                                //내용에서 숫자(인증코드) 가져오기
                                val message = it.get(SmsRetriever.EXTRA_SMS_MESSAGE) as? String
                                message?.let { smsMessage ->
                                    //Pattern으로 Matcher 생성(4자리숫자)
                                    val matcher: Matcher = CODE_PATTERN.matcher(smsMessage)
                                    // Every match overwrites the field, so for a message
                                    // containing "[1111] ... [2222]" the field ends up holding
                                    // 2222.
                                    while ( matcher.find() ) {
                                        // 4자리수 인증코드 추출
                                        val authCode = matcher.group(1)
                                        binding?.input?.setText(authCode)


                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        this.smsReceiver = smsReceiver
        // Only senders holding SmsRetriever.SEND_PERMISSION can deliver to this exported receiver;
        // requireActivity throws if the fragment has no activity at this point.
        ContextCompat.registerReceiver(
            requireActivity(),
            smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED,
        )

    }

    /**
     * Registered during construction because the Activity Result API requires registration before
     * the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted->
        if (!isGranted && PermissionHelper.INSTANCE.hasPermissions(PermissionHelper.INSTANCE.readPhonePermission)) {
            activity?.toast(StringResourceIds.permission_already_granted)
        }
        // On a grant, the number is filled right away instead of waiting for the view to be
        // created again.
        if (isGranted) {
            fillSystemPhoneNumber()
        }
    }

    private fun startSmsRetriever2() {
        // Returns without starting retrieval when the fragment has no activity.
        val client = SmsRetriever.getClient(activity ?: return)
        val task: Task<Void?> = client.startSmsRetriever()
        task.addOnSuccessListener {
            // Skips registration when the view is already gone, because onDestroyView has already
            // run and would not unregister a receiver added afterwards.
            if (view != null) registerSmsReceiver()
        }
        task.addOnFailureListener {
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The request's result arrives in the permissionLauncher callback above.
        permissionLauncher.launch(PermissionHelper.INSTANCE.readPhonePermission)
    }

    private fun readLine1Number(): String? {
        //Double check permissions
        val permissionsGranted = PermissionHelper.INSTANCE.hasPermissions(PermissionHelper.INSTANCE.readPhonePermission)
        if (!permissionsGranted) {
            return null
        }

        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // line1Number can be null, and getNationalPhoneNumber then returns null too.
        return tm?.line1Number

    }

    /**
     *
     *  접근성 적용 설명 부여
     */
    private fun setupAccessibilityDescriptions() {
        // 인증번호 요청, 인증번호 확인 버튼
        binding?.requestVerification?.let { button ->
            button.setupAccessibility {
                stateDescription = if (isEnabled) "활성화됨" else "비활성화됨"
            }
        }
        binding?.next?.let { button ->
            button.setupAccessibility {
                stateDescription = if (isEnabled) "활성화됨" else "비활성화됨"
            }
        }
        // 남은 시간 카운트다운
        binding?.countdown?.let { button ->
            button.setupAccessibility {
                // Turns a countdown of "02:30" into "02분30" and then "02분30초", so a screen reader
                // speaks minutes and seconds rather than a colon.
                text = "${binding?.countdown?.text}".replace(":", "분") + "초"
            }
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Most of these handlers do nothing when the fragment has no activity.
        viewModel.hideSoftInput.observeEvent(this) {
            activity?.let { context ->
                context.hideSoftInput()
            }
        }
        viewModel.showMessageDialog.observeEvent(this) {
            activity?.let { context ->
                DialogBuilder(context)
                    .setMessage(it)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
        viewModel.showUnknownErrorDialog.observeEvent(this) {
            activity?.let { context ->
                showUnknownErrorDialog(context)
            }
        }
        // The activity is cast without a check, so the host must implement
        // PhoneVerificationListener or a ClassCastException is thrown.
        viewModel.processPhoneVerified.observeEvent(this) {
            (activity as PhoneVerificationListener)
                .onPhoneNumberVerified()
        }
        // The view model decides when SMS retrieval starts; the fragment only connects the event
        // to startSmsRetriever2.
        viewModel.startSmsRetriever.observeEvent(this) {
            startSmsRetriever2()
        }
        viewModel.init()
        val binding = DataBindingUtil.inflate<FragmentVerificationBinding>(inflater, LayoutIds.fragment_verification, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        this.binding = binding
        return binding.fragmentRoot
    }

    override fun onDestroyView() {
        // Clearing the field after unregistering stops a later registerSmsReceiver from
        // unregistering the same receiver again, which would throw IllegalArgumentException.
        smsReceiver?.let { activity?.unregisterReceiver(it) }
        smsReceiver = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated has already set isModifiedMode, so the screen view is logged on every
        // resume, but only in registration mode.
        if (!isModifiedMode) {
            logEvent(StringResourceIds.kin_register,
                StringResourceIds.kin_register_verification,
                StringResourceIds.kin_register_verification_show)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read again here because the viewModel factory lambda reads arguments on its own and does
        // not write this field.
        this.isModifiedMode = arguments?.getBoolean(EXTRA_IS_MODIFIED_MODE, false) ?: false
        if (this.isModifiedMode) {
            this.binding?.toolbar?.run {
                this.setNavigationIcon(Drawables.ic_back)
                this.setNavigationOnClickListener { this@RegisterVerificationFragment.onCancelClicked(it) }
                this.setNavigationContentDescription("뒤로가기")
            }
        }
        // Formats the number by Korean region rules as the user types.
        val watcher = PhoneNumberFormattingTextWatcher("KR")
        binding?.run {
            inputPhoneNumber.addTextChangedListener(watcher)
            inputPhoneNumber.setOnEditorActionListener { view, actionId, event ->
                onEditorActionDone(this, view, actionId, event)
            }
            inputPhoneNumber.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Forwards every text change, including the formatter's own edits and the text set
                // by fillSystemPhoneNumber.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.onPhoneNumberChanges(s?.toString() ?: "")
                }
            })
        }
        binding?.toolbarWrapper?.let { toolbarWrapper ->
                applySystemInsets(toolbarWrapper, true, false)
            }


        setupAccessibilityDescriptions()
        // Runs after the watchers are attached; without the permission, readLine1Number returns
        // null, and the permission callback fills the number later.
        fillSystemPhoneNumber()
    }

    /**
     * +821012345678 -> 01012345678
     */
    fun convertInternationToNational(number: String): String {
        // 비상번호인 경우, 변경하지 않음
        if (PhoneNumberUtils.isEmergencyNumber(number)) {
            // Emergency numbers are returned exactly as given.
            return number
        }

        var retNumber = number
        // Example: "+82212345678" loses "+82" to become "212345678", then gets a leading zero,
        // giving "0212345678"; numbers that do not start with "+82" are returned unchanged.
        if (retNumber.startsWith("+82")) {
            retNumber = retNumber.substring(3)
            if (!retNumber.startsWith("0")) {
                retNumber = "0$retNumber"
            }
        }

        return retNumber
    }

    fun getNationalPhoneNumber(): String? {
        //Format number
        val number = readLine1Number() ?: return null
        return convertInternationToNational(number)
    }

    companion object {
        /**
         * Matches exactly four digits inside square brackets, and group 1 holds the digits without
         * the brackets, so "[4821]" gives 4821; "[12345]" does not match.
         */
        private val CODE_PATTERN = Pattern.compile("\\[(\\d{4})\\]")

        /**
         * Key read both by the viewModel factory lambda and by onViewCreated.
         */
        const val EXTRA_IS_MODIFIED_MODE = "is_modified_mode"

        fun newInstance(activity: Activity, isModifiedMode: Boolean): Fragment {
            return RegisterVerificationFragment().apply {
                // The mode is stored in the arguments bundle, which the fragment keeps when it is
                // recreated.
                arguments = Bundle().apply {
                    putBoolean(EXTRA_IS_MODIFIED_MODE, isModifiedMode)
                }
            }
        }
    }

}
