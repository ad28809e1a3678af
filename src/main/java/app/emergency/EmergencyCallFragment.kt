/*
 * Binds PoliceCallViewModel to the layout and turns its one-shot events into toasts, a loading
 * indicator, dialogs, a phone call or a prefilled SMS draft. A CallDetail comes in through the
 * fragment arguments or the saved state and is passed to the view model's init. Choosing an entry
 * in the list dialog either dials a fixed number or asks the view model for police types. Picking
 * one of those types asks the view model for a message, which comes back as an SMS event. The
 * dialog references are kept so onDestroyView can close them.
 */
package app.emergency

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialog.EmergencyDialogs
import app.dialog.SelectionDialog2
import app.model3.CallDetail
import app.model3.TypedValue2
import app.resources.ArrayRes
import app.resources.StringResourceIds
import app.resources3.BaseFragment
import app.resources3.DialogBuilder
import app.riding.ItemListAdapter
import app.ui.binding2.FragmentForcedRidingBinding
import app.ui.binding2.RidingDialogBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.dismissSafely
import app.ui.util.makePhoneCall
import app.ui.util.showSafely
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmergencyCallFragment : BaseFragment() {
    private val viewModel: PoliceCallViewModel by viewModel()

    private var binding: FragmentForcedRidingBinding? = null
    private var emergencyDialog: Dialog? = null
    private var emergencyListDialog: SelectionDialog2? = null
    private var policeTypeDialog: Dialog? = null

    private fun observeViewModel(viewModel: PoliceCallViewModel) {
        viewModel.showToast.observeEvent(this) { msgId ->
            toast(msgId)
        }

        viewModel.showLoading.observeEvent(this) { it ->
            when {
                it -> showLoadingDialog()
                !it -> dismissLoadingDialog()
            }
        }

        viewModel.showEmergency.observeEvent(this) {
            showEmergencyDialog()
        }

        viewModel.showEmergencyList.observeEvent(this) {
            showEmergencyListDialog()
        }

        viewModel.showPoliceTypeDialog.observeEvent(this) { list ->
            showPoliceTypeDialog(list)
        }

        viewModel.sendSMSMessage.observeEvent(this) { msg ->
            sendSms(msg)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentForcedRidingBinding.inflate(layoutInflater, null, true).apply {
            lifecycleOwner = this@EmergencyCallFragment
            viewModel = this@EmergencyCallFragment.viewModel
        }
        // Subscribing before init means any event that init raises already has an observer.
        observeViewModel(viewModel)
        viewModel.init(getCallDetail(savedInstanceState))
        binding?.root?.let { applySystemInsets(it, true) }

        return binding?.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the current call lets a recreated fragment restore it through getCallDetail when
        // its arguments carry none.
        outState.putSerializable(KEY_CALL, viewModel.call.value)
    }

    override fun onDestroyView() {
        // Open dialogs are closed here so none outlives the view, and clearing binding afterwards
        // drops the view references.
        emergencyListDialog?.dismiss()
        policeTypeDialog?.dismiss()
        emergencyDialog?.dismissSafely()
        binding = null
        super.onDestroyView()
    }

    private fun getCallDetail(savedInstanceState: Bundle?): CallDetail? {
        // Arguments take precedence over saved state; if neither holds a CallDetail, init receives
        // null.
        val callExtra = arguments?.getSerializable(KEY_CALL) as CallDetail?
        return callExtra ?: savedInstanceState?.getSerializable(KEY_CALL) as CallDetail?
    }

    private fun showEmergencyDialog() {
        // Without an attached activity there is no window to show the dialog in, so the event is
        // dropped.
        activity ?: return
        emergencyDialog = EmergencyDialogs.showCallEmergencyForRidingDialog(requireActivity())
    }

    private fun showEmergencyListDialog() {
        if (checkDoubleTab()) return
        val context = activity ?: return

        val list = resources.getStringArray(ArrayRes.riding_emergency_list)

        emergencyListDialog = SelectionDialog2.Builder(context)
            .setItems(list.asList())
            .setOnItemSelectListener { helper, item ->
                when {
                    // Items are matched by their displayed text, so the array entries must equal
                    // these strings exactly; any other item only dismisses the dialog.
                    item == getString(StringResourceIds.riding_emergency_1) -> {
                        context.makePhoneCall("1599-0000")
                    }

                    item == getString(StringResourceIds.riding_emergency_2) -> {
                        viewModel.getAndShowPoliceType()
                    }
                }
                (helper as SelectionDialog2).dismiss()
            }
            .show()
    }

    private fun sendSms(msg: String) {
        // An sms: URI with ACTION_VIEW opens a messaging app with a draft to that recipient, and
        // sms_body prefills the text; nothing is sent without the user.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:112"))
        intent.putExtra("sms_body", msg)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device can open the message.
        }
    }

    private fun showPoliceTypeDialog(list: List<TypedValue2>) {
        // Closing any previous dialog first keeps repeated events from stacking dialogs.
        policeTypeDialog?.apply { dismissSafely() }

        val context = activity ?: return

        val binding =
            RidingDialogBinding.inflate(LayoutInflater.from(context), null, false)
        policeTypeDialog = DialogBuilder(context)
            .setView(binding.root)
            .show()

        // The click callback indexes the same list given to the adapter, so pos maps straight to
        // the chosen TypedValue2.
        binding.policeTypes.adapter = ItemListAdapter(list) { pos ->
            val item = list[pos]
            viewModel.getAndShow112Message(item)
            policeTypeDialog?.apply {
                dismissSafely()
            }
        }

        policeTypeDialog?.apply {
            showSafely()
        }
    }

    companion object {
        /**
         * One key serves both the arguments written by newInstance and the saved instance state.
         */
        const val KEY_CALL = "call"

        fun newInstance(callDetail: CallDetail): Fragment {
            return EmergencyCallFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_CALL, callDetail)
                }
            }
        }
    }
}
