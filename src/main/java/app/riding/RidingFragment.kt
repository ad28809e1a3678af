/*
 * Runs the in-ride screen: it binds the layout to RidingViewModel and turns that view model's
 * one-shot events into dialogs, phone calls, SMS intents, price meter animation and analytics
 * logging. Taps in the layout and dialogs call into the view model, and the view model answers
 * through the events registered in observeViewModel, so most flows go fragment, then view model,
 * then back to a handler here. Each dialog is kept in a field so that it can be guarded, replaced
 * or closed, and onDestroyView closes them all. The call detail comes from the arguments set by
 * newInstance, or else from saved state, and is handed to init. The identity verification launcher
 * is registered when the fragment is constructed, and a successful result resumes the payment step
 * through kakaoPayHelper.
 */
package app.riding

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics.TrackedScreen
import app.analytics.logEvent
import app.analytics.logScreenName
import app.dialog.DelegateProvider
import app.dialog.EmergencyDialogs
import app.dialog.PriceMeterAnimator
import app.dialog.SelectionDialog2
import app.dialog.sendSafeMsgV2
import app.resources.ArrayRes
import app.resources.StringResourceIds
import app.resources.Styles
import app.resources3.BaseFragment
import app.resources3.DialogBuilder
import app.ui.binding2.DriverNoShowDialogBinding
import app.ui.binding2.FragmentRidingBinding
import app.ui.binding2.RidingDialogBinding
import app.ui.binding2.SafeMessageDialogBinding
import app.ui.binding2.WaitingHideUserNumberDialogBinding
import app.ui.state.LiveDataObserverWrapper
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.dismissSafely
import app.ui.util.makePhoneCall
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.model3.Call
import app.model3.CallDetail
import app.model3.TypedValue2
import com.kakao.wheel.presentation.driving.DrivingViewModel
import com.kakao.wheel.presentation.web.identity.IdentityVerificationContract
import com.kakao.wheel.presentation.web.identity.IdentityVerificationResult
import identity.IdentityVerificationPresenter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("TooManyFunctions")
class RidingFragment : BaseFragment(), TrackedScreen {

    /**
     * Exists only between onViewCreated and onDestroyView, so meter events that arrive outside
     * that window are dropped by the null-safe calls.
     */
    private var meterAnimator: PriceMeterAnimator? = null
    private var binding: FragmentRidingBinding? = null
    private var kakaoPayHelper: IdentityVerificationPresenter? = null

    /**
     * Scoped to the host activity and shared with it, unlike ridingViewModel, which belongs to
     * this fragment alone. The stopDriving event is forwarded here.
     */
    private val drivingViewModel: DrivingViewModel by activityViewModel()
    private val ridingViewModel: RidingViewModel by viewModel()

    /**
     * Each dialog is held so that a second request can replace it or be ignored, and so that
     * dismissAllDialogs can close it when the view goes away.
     */
    private var issueDialog: Dialog? = null
    private var policeTypeDialog: Dialog? = null
    private var safeMessageDialog: Dialog? = null
    private var callDriverDialog: Dialog? = null
    private var userNumberWarnDialog: Dialog? = null
    private var cancelCallDialog: Dialog? = null
    private var cashPaymentDialog: Dialog? = null
    private var paymentInfoDialog: Dialog? = null
    private var emergencyDialog: Dialog? = null
    private var emergencyListDialog: SelectionDialog2? = null

    /**
     * Created as a property initializer so that registration happens during construction, which
     * the Activity Result API requires before the fragment is started.
     */
    private val activityResultLauncher =
        registerForActivityResult(IdentityVerificationContract()) {
            handleIdentityResult(it)
        }

    /**
     * Each view is set up only if the binding and that view exist. The fare wrapper announces the
     * view model's current fare string with a fixed suffix, and the two buttons are announced with
     * the Button class name.
     */
    private fun setupAccessibilityActions() {
        binding?.fareWrapper?.let { fareWrapper ->
            fareWrapper.setupAccessibility {
                contentDescription = "${ridingViewModel.getCurrentFareString()}원"
            }
        }

        binding?.btnSendInfo?.let { btnSendInfo ->
            btnSendInfo.setupAccessibility {
                className = Button::class.java.name
            }
        }

        binding?.reportIssueButton?.let { reportIssueButton ->
            reportIssueButton.setupAccessibility {
                className = Button::class.java.name
            }
        }
    }

    /**
     * Only a Success result continues to the payment step, and every other result is ignored. The
     * cast throws if the host activity is not an AppCompatActivity.
     */
    private fun handleIdentityResult(result: IdentityVerificationResult) {
        if (result is IdentityVerificationResult.Success) {
            kakaoPayHelper?.goToKakaoPay(requireActivity() as AppCompatActivity)
        }
    }

    /**
     * Opens a messaging app on the sms: URI with the body filled in through the sms_body extra. If
     * no app can handle it, the exception is swallowed and nothing is shown.
     */
    private fun sendSmsMessage(body: String) {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("sms:112"))
        intent.putExtra("sms_body", body)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device can open the message.
        }
    }

    /**
     * Returns early while a cancel dialog is already visible, so repeated events never stack
     * copies. Confirming asks the view model to stop driving.
     */
    private fun showCallCancelDialog() {
        if (cancelCallDialog?.isShowing == true) {
            return
        }

        val activity: FragmentActivity? = activity
        if (activity != null) {
            cancelCallDialog = DialogBuilder(activity)
                .setMessage(StringResourceIds.riding_cancel_call_message)
                .setNegativeButton(StringResourceIds.close, null)
                .setPositiveButton(StringResourceIds.riding_cancel_call) {
                    ridingViewModel.stopDriving()
                }
                .show()
        }
    }

    /**
     * Any previous copy is closed before a new one is built, so at most one is open. When
     * skipLogging is true, the analytics event and screen name are not sent, but the view model is
     * still asked to check number hiding before calling.
     */
    private fun showCallDriverDialog(phoneNumber: String, skipLogging: Boolean) {
        callDriverDialog?.dismissSafely()

        activity?.let {
            callDriverDialog = DialogBuilder(it)
                .setMessage(StringResourceIds.riding_call_driver)
                .setNegativeButton(StringResourceIds.cancel, null)
                .setPositiveButton(StringResourceIds.phone_calling) { _ ->
                    if (!skipLogging) {
                        logEvent(
                            StringResourceIds.kin_new_riding,
                            StringResourceIds.kin_new_riding_driving_issue,
                            StringResourceIds.kin_new_riding_call_to_driver
                        )

                        logScreenName(getString(StringResourceIds.kin_screen_flow_riding_cannot_find_driver_call))
                    }

                    ridingViewModel.checkHideUserNumberAndPhoneCall(phoneNumber)
                }
                .show()
        }
    }

    private fun showCashPaymentDialog() {
        cashPaymentDialog?.dismissSafely()

        activity?.let {
            cashPaymentDialog = DialogBuilder(it)
                .setMessage(StringResourceIds.waiting_cash_payment)
                .setPositiveButton(StringResourceIds.confirm, null)
                .show()
        }
    }

    /**
     * Returns early when checkDoubleTab reports true. The first callback logs the call-to-driver
     * screen name, and the other two both log the same cancel screen name.
     */
    private fun showEmergencyDialog() {
        if (checkDoubleTab()) {
            return
        }

        activity?.let {
            emergencyDialog = EmergencyDialogs.showCallEmergencyForRidingDialog(
                it,
                {
                    logScreenName(getString(StringResourceIds.kin_screen_flow_riding_emergency_call_to_driver))
                },
                {
                    logScreenName(getString(StringResourceIds.kin_screen_flow_riding_emergency_cancel))
                },
                {
                    logScreenName(getString(StringResourceIds.kin_screen_flow_riding_emergency_cancel))
                }
            )
        }
    }

    /**
     * Picks an action by comparing the chosen title with string resources. The first item dials a
     * fixed number, the second asks the view model for police types, and any other title only
     * closes the list.
     */
    private fun showEmergencyList() {
        if (checkDoubleTab()) {
            return
        }

        activity?.let {
            emergencyListDialog = SelectionDialog2.Builder(it)
                .setItems(resources.getStringArray(ArrayRes.riding_emergency_list).asList())
                .setOnItemSelectListener { dialog, title ->
                    if (title == getString(StringResourceIds.riding_emergency_1)) {
                        it.makePhoneCall("1500-0000")
                    } else if (title == getString(StringResourceIds.riding_emergency_2)) {
                        ridingViewModel.getAndShowPoliceType()
                    }
                    (dialog as SelectionDialog2).dismiss()
                }
                .show()
        }
    }

    /**
     * Ignores the request while a copy is visible. The layout is inflated through a themed context
     * so that it takes the alert dialog style. It binds ridingViewModel directly, so its controls
     * act on the view model, and the dismissIssueDialog event closes it.
     */
    private fun showIssueDialog() {
        if (issueDialog?.isShowing == true) {
            return
        }

        val binding: DriverNoShowDialogBinding =
            DriverNoShowDialogBinding.inflate(
                LayoutInflater.from(ContextThemeWrapper(context, Styles.AppTheme_Dialog_Alert)),
                null,
                false
            )
        binding.viewModel = ridingViewModel

        activity?.let {
            issueDialog = DialogBuilder(it)
                .setView(binding.root)
                .show()
        }
    }

    /**
     * The dialog is shown before the adapter is set, because the click handler needs
     * policeTypeDialog to already refer to it. A click maps the row position back into
     * policeTypes, asks the view model for the matching message, then closes the dialog.
     */
    private fun showPoliceTypeDialog(policeTypes: List<TypedValue2>) {
        policeTypeDialog?.dismissSafely()

        val activity = activity ?: return

        val dialogBinding = RidingDialogBinding.inflate(LayoutInflater.from(activity), null, false)

        policeTypeDialog = DialogBuilder(activity)
            .setView(dialogBinding.root)
            .show()

        dialogBinding.policeTypes.adapter = ItemListAdapter(policeTypes) { position ->
            val selectedPoliceType = policeTypes[position]
            ridingViewModel.getAndShow112Message(selectedPoliceType)
            policeTypeDialog?.dismissSafely()
        }

        // Shown once more after the list adapter has been attached
        policeTypeDialog?.showSafely()
    }

    /**
     * The binding observes with the fragment itself as lifecycle owner and shows the given call.
     * Pressing send asks the view model to send, and the message then comes back through the
     * sendSafeMessage event. The close button has an empty handler.
     */
    private fun showSafeMessageDialog(call: Call) {
        safeMessageDialog?.dismissSafely()

        val binding: SafeMessageDialogBinding =
            SafeMessageDialogBinding.inflate(
                LayoutInflater.from(ContextThemeWrapper(context, Styles.AppTheme_Dialog_Alert)),
                null,
                false
            )

        binding.lifecycleOwner = this
        binding.call = call
        binding.viewModel = ridingViewModel

        activity?.let {
            safeMessageDialog = DialogBuilder(it)
                .setView(binding.root)
                .setPositiveButton(StringResourceIds.sending) { _ ->
                    ridingViewModel.sendSafeMessage()
                }
                .setNegativeButton(StringResourceIds.close) {}
                .show()
        }
    }

    /**
     * setSelfDismiss(false) keeps the dialog open on confirm until the handler has read the
     * checkbox, passed it to processPhoneCall with the number, and closed the dialog itself.
     */
    private fun showUserNumberWarnDialog(phoneNumber: String) {
        userNumberWarnDialog?.dismissSafely()

        val activity = activity ?: return

        val dialogBinding = WaitingHideUserNumberDialogBinding.inflate(LayoutInflater.from(activity), null, false)

        userNumberWarnDialog = DialogBuilder(activity)
            .setView(dialogBinding.root)
            .setPositiveButton(StringResourceIds.confirm) { dialog ->
                ridingViewModel.processPhoneCall(dialogBinding.noShowAgain.isChecked, phoneNumber)
                dialog.dismiss()
            }
            .setSelfDismiss(false)
            .show()
    }

    /**
     * Most events are bound with the fragment as owner through observeEvent. showCallDriver is
     * observed on viewLifecycleOwner through LiveDataObserverWrapper instead.
     */
    private fun observeViewModel(viewModel: RidingViewModel) {
        viewModel.apply {
            observeEvent(showToast, this@RidingFragment) {
                toast(it)
            }

            observeEvent(showToastString, this@RidingFragment) {
                toast(it)
            }

            observeEvent(showLoading, this@RidingFragment) { show ->
                if (show) {
                    showLoadingDialog()
                } else if (!show) {
                    dismissLoadingDialog()
                }
            }

            // Shown only if the host activity is a DelegateProvider with a payment delegate;
            // otherwise the event is dropped. Card, coupon and cancel actions go straight to the
            // view model.
            observeEvent(showPaymentInfo, this@RidingFragment) { call ->
                (activity as? DelegateProvider)?.paymentDialogDelegate?.let { delegate ->
                    paymentInfoDialog = delegate.showPaymentInfoDialog(
                        call,
                        {
                            kakaoPayHelper?.run {
                                goToKakaoPay(requireActivity() as AppCompatActivity)
                            }
                        },
                        viewModel::changeCard,
                        viewModel::changeCoupon,
                        viewModel::cancelPaymentInfoDialog
                    )
                }
            }

            observeEvent(showEmergency, this@RidingFragment) {
                showEmergencyDialog()
            }

            observeEvent(showEmergencyList, this@RidingFragment) {
                showEmergencyList()
            }

            observeEvent(showSendSafeMessageDialog, this@RidingFragment) { call ->
                showSafeMessageDialog(call)
            }

            // configProperty is read from the view model through the apply receiver.
            observeEvent(sendSafeMessage, this@RidingFragment) { message ->
                activity?.let {
                    it.sendSafeMsgV2(
                        configProperty.safeMsgTemplateId,
                        message,
                        viewModel.getString(StringResourceIds.kakaotalk_start_kakao_driver)
                    )
                }
            }

            // The pair holds a nullable phone number and the skipLogging flag. With no number, no
            // dialog is shown.
            showCallDriver.observe(
                viewLifecycleOwner,
                LiveDataObserverWrapper { result -> result.first?.let { showCallDriverDialog(it, result.second) } }
            )

            observeEvent(showIssueDialog, this@RidingFragment) {
                showIssueDialog()
            }

            observeEvent(dismissIssueDialog, this@RidingFragment) {
                issueDialog?.dismissSafely()
            }

            observeEvent(showCallCancelDialog, this@RidingFragment) {
                showCallCancelDialog()
            }

            observeEvent(setMeterPriceWithoutAnimation, this@RidingFragment) { price ->
                meterAnimator?.setPriceWithoutAnimation(price)
            }

            observeEvent(startMeterAnimation, this@RidingFragment) { price ->
                meterAnimator?.startAnimation(price)
            }

            observeEvent(showCashPaymentInfo, this@RidingFragment) {
                showCashPaymentDialog()
            }

            observeEvent(stopMeterAnimation, this@RidingFragment) {
                meterAnimator?.stopAnimation()
            }

            // Forwards the stop to the activity-scoped view model, so the host can leave the ride.
            observeEvent(stopDriving, this@RidingFragment) {
                drivingViewModel.stopDriving()
            }

            observeEvent(showUserNumberWarn, this@RidingFragment) {
                showUserNumberWarnDialog(it)
            }

            observeEvent(phoneCall, this@RidingFragment) {
                activity?.makePhoneCall(it)
            }

            observeEvent(showPoliceTypeDialog, this@RidingFragment) {
                showPoliceTypeDialog(it)
            }

            observeEvent(sendSMSMessage, this@RidingFragment) {
                sendSmsMessage(it)
            }
        }
    }

    /**
     * Closes every dialog this fragment holds so that none outlives the view. The references stay
     * set, so later guards read isShowing as false.
     */
    private fun dismissAllDialogs() {
        emergencyDialog?.dismiss()
        paymentInfoDialog?.dismiss()
        emergencyListDialog?.dismiss()
        policeTypeDialog?.dismissSafely()
        issueDialog?.dismissSafely()
        safeMessageDialog?.dismissSafely()
        callDriverDialog?.dismissSafely()
        userNumberWarnDialog?.dismissSafely()
        cancelCallDialog?.dismissSafely()
        cashPaymentDialog?.dismissSafely()
    }

    /**
     * Arguments win over saved state. Because newInstance always sets them, saved state is used
     * only when the fragment was created without arguments.
     */
    private fun getCallFromArguments(savedInstanceState: Bundle?): CallDetail? =
        (arguments?.getSerializable(KEY_CALL) as CallDetail?)
            ?: (savedInstanceState?.getSerializable(KEY_CALL) as CallDetail?)

    /**
     * Observers are attached before init, so events raised while the view model sets itself up
     * have a handler. The toolbar wrapper gets system insets only in layouts that contain it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        observeViewModel(ridingViewModel)
        ridingViewModel.init(getCallFromArguments(savedInstanceState))

        binding = FragmentRidingBinding.inflate(layoutInflater, null, true).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = ridingViewModel
            toolbarWrapper?.let { applySystemInsets(it, true) }
        }
        kakaoPayHelper = IdentityVerificationPresenter(activityResultLauncher)

        return binding?.root
    }

    /**
     * Dialogs are closed and the animation is stopped before the references are cleared, so
     * nothing keeps drawing into the destroyed view.
     */
    override fun onDestroyView() {
        dismissAllDialogs()
        meterAnimator?.stopAnimation()
        meterAnimator = null
        binding = null
        super.onDestroyView()
    }

    /**
     * The view model is told about the pause before the base class handles it.
     */
    override fun onPause() {
        ridingViewModel.onPause()
        super.onPause()
    }

    /**
     * The view model is told about the resume only after the base class has finished resuming.
     */
    override fun onResume() {
        super.onResume()
        ridingViewModel.onResume()
    }

    /**
     * Writes the view model's current call under KEY_CALL, which getCallFromArguments reads back
     * when arguments are missing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_CALL, ridingViewModel.call)
    }

    /**
     * The meter animator is created only when both the activity and the meter view are present.
     * Accessibility setup runs afterwards, once the binding exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { activity ->
            binding?.ridingMeter?.let { ridingMeter ->
                meterAnimator = PriceMeterAnimator(activity, ridingMeter)
            }
        }

        setupAccessibilityActions()
    }

    /**
     * Returns the fixed screen name used for TrackedScreen analytics.
     */
    override fun getScreenName(): String = "운행중"

    companion object {
        const val KEY_CALL = "call"

        /**
         * Stores the call detail under KEY_CALL in the arguments, where onCreateView reads it when
         * passing the call to init.
         */
        fun newInstance(callDetail: CallDetail): Fragment {
            val fragment = RidingFragment()
            val args = Bundle()
            args.putSerializable(KEY_CALL, callDetail)
            fragment.arguments = args
            return fragment
        }
    }
}
