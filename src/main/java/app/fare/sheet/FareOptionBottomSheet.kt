/*
 * A bottom-sheet dialog that lets the user pick a fare type and enter a fixed fare for a call,
 * driven by FixedFareViewModel. newInstance packs the call, an optional fare range and a reset
 * flag into the fragment arguments, and onViewCreated reads them back. It initializes the view
 * model only when a call is present, then subscribes to its events and sets up accessibility.
 * View-model events are passed to the caller through the listener fields, which should be set
 * before the sheet is shown; if a listener is unset, its events are dropped.
 */
package app.fare.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.binding2.FragmentRetryFareTypeBinding
import app.model3.Call
import app.model3.FareRangeInfo
import app.resources.Styles
import app.ui.state.observeEvent
import app.ui.util.setupAccessibility
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class FareOptionBottomSheet : DialogFragment() {

    private var binding: FragmentRetryFareTypeBinding? = null

    private val viewModel: FixedFareViewModel by viewModel()

    private var fareOptionListener: FareOptionChangeListener? = null
    /**
     * The observers are bound to the fragment itself, not to the view lifecycle, and this runs
     * once for each onViewCreated.
     */
    private fun observeViewModel(viewModel: FixedFareViewModel) {
        viewModel.changeFareOption.observeEvent(this) {
            fareOptionListener?.onFareChanged(it)
        }
        viewModel.changeFixedFareFocusChangeListener.observeEvent(this) {
        }

        viewModel.touchFareBoxEvent.observeEvent(this) {
            touchListener?.invoke(it)
        }

        viewModel.changeFareType.observeEvent(this) {
            fareOptionListener?.onFareTypeChanged(it)
        }

        viewModel.updateCallButton.observeEvent(this) {
            callButtonListener?.invoke(it)
        }

        // The fare is read from the input field when the call event fires, so the caller gets
        // whatever is typed at that moment, paired with the fare type carried by the event.
        viewModel.callEvent.observeEvent(this) {
            binding?.fixedFare?.let {fixedFare ->
                callListener?.invoke(it!!, fixedFare.getFare())
            }
        }
    }

    private fun setupAccessibility() {

        binding?.callButton?.setupAccessibility {
            className = Button::class.java.name
            // The spoken state is computed once, at setup, from the enabled value at that time.
            stateDescription = if (viewModel.callButtonEnabled.value == true)  "활성화됨" else "비활성화됨"
        }

        binding?.fixedFare?.setupAccessibility {
            // Empty input is announced as a prompt to enter a fare; otherwise the announcement
            // includes the typed text.
            text = if (binding?.fixedFare?.text?.isEmpty() == true) {
                "요금을 입력해 주세요"
            } else {
                "요금 입력, ${binding?.fixedFare?.text}"
            }
        }
    }


    private fun onDismissed(di: DialogInterface?) {
        dismissListener?.invoke()
    }

    override fun getTheme(): Int {
        return Styles.AppTheme_BottomSheetDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is told whether the fragment runs as a dialog or embedded as a plain
        // view.
        viewModel.onActivityCreated(showsDialog)
        if (showsDialog) {
            (view?.parent as? View)?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet: Dialog = BottomSheetDialog(requireActivity(), theme)
        // Routing dismissal through onDismissed tells the owner when the sheet closes, whatever
        // closed it.
        bottomSheet.setOnDismissListener { this.onDismissed(it) }
        return bottomSheet
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An existing binding is reused, so a repeated onCreateView on this instance returns the
        // same views.
        if (binding == null) {
            binding = FragmentRetryFareTypeBinding.inflate(inflater, null, true)
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.lifecycleOwner = this
        binding?.fareTypeVM = viewModel

        // hasCall defaults to false, so a sheet built without newInstance never calls init.
        val hasCall : Boolean = arguments?.getBoolean("hasCall", false) ?: false
        val callOption = arguments?.getSerializable("call") as? Call
        val fareRangeInfo = arguments?.getSerializable("fareRangeInfo") as? FareRangeInfo
        val resetFare = arguments?.getBoolean("resetFare") ?: false

        // init needs a non-null call, while the fare range may be null.
        if (hasCall && callOption != null) {
            viewModel.init(FixedFareViewModel.CallOptionForRetry(callOption, fareRangeInfo), resetFare)
        }
        observeViewModel(viewModel)
        setupAccessibility()
    }

    private var callListener: ((fareType: Call.FareType, fare: Int) -> Unit)? = null
    private var touchListener: ((MotionEvent) -> Unit)? = null
    private var callButtonListener: ((Boolean) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    interface FareOptionChangeListener {
        fun onFareChanged(fareVal: Int)

        fun onFareTypeChanged(fareType: Call.FareType)
    }

    interface CallEventMarker

    fun setOnCallListener(listener: ((fareType: Call.FareType, fare: Int) -> Unit)) {
        this.callListener = listener
    }

    fun setOnFareOptionChangeListener(listener: FareOptionChangeListener) {
        this.fareOptionListener = listener
    }

    companion object {
        /**
         * resetFare defaults to false, and hasCall is always stored as true, so sheets built here
         * do initialize the view model.
         */
        fun newInstance(call: Call, fareRangeInfo: FareRangeInfo?, resetFare: Boolean = false): FareOptionBottomSheet {
            val args = Bundle().apply {
                putSerializable("call", call)
                putSerializable("fareRangeInfo", fareRangeInfo)
                putBoolean("resetFare", resetFare)
                putBoolean("hasCall", true)
            }

            return FareOptionBottomSheet().apply { arguments = args }
        }
    }
}
