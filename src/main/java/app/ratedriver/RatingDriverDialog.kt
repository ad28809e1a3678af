/*
 * Shows a rating dialog where the user picks stars, toggles four categories, writes text and can
 * block the driver, then sends it through RatingViewModel. onCreateDialog first hooks up the view
 * model events, then gives it the call and the name-masking flag, then calls init, and only then
 * inflates and binds the views. The send button checks for a chosen rating, and submitRating
 * checks for a network connection before asking the view model to send. The processRatingDriver
 * event passes the result to the listener and closes the dialog. The call is written to saved
 * state so a recreated dialog can restore it.
 */
package app.ratedriver

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.model3.Call
import app.resources.StringResourceIds
import app.resources.Styles
import app.ui.RatingDriverDialogBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import app.resources3.DialogBuilder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.fare.isOnline
import kotlin.math.ceil
import kotlin.math.max

class RatingDriverDialog : DialogFragment() {

    private val viewModel: RatingViewModel by viewModel()
    private var binding: RatingDriverDialogBinding? = null
    /**
     * Called with the Boolean from processRatingDriver just before dismiss; it is not written to
     * saved state, so it must be set again after recreation.
     */
    private var ratingSuccessListener: ((Boolean) -> Unit)? = null
    fun setRatingDriverSuccessListener(listener: (Boolean) -> Unit) {
        this.ratingSuccessListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        observeEvents(viewModel)
        viewModel.updateCall(readCall(savedInstanceState))
        // A missing flag defaults to true, so the name is treated as masked.
        viewModel.updateIsDriverNameMasked(arguments?.getBoolean(KEY_IS_DRIVER_NAME_MASKED) ?: true)
        viewModel.processRatingDriver.observeEvent(this) {
            ratingSuccessListener?.invoke(it)
            dismiss()
        }
        // Runs after the call and masking flag are set, so init already sees both.
        viewModel.init()
        // The themed wrapper makes the inflated layout use the dialog alert style.
        val inflater = LayoutInflater.from(ContextThemeWrapper(context, Styles.AppTheme_Dialog_Alert))
        val binding = RatingDriverDialogBinding.inflate(inflater, null, false)
        with(binding) {
            // Each flow is collected in the fragment's lifecycleScope and keeps updating the
            // enabled or visible state of its view.
            viewModel.ratingEnabled.onEach { rating.isEnabled = it }.launchIn(lifecycleScope)
            viewModel.userNeedVisible.onEach { userNeedWrapper.isVisible = it }.launchIn(lifecycleScope)
            viewModel.contentEnabled.onEach { content.isEnabled = it }.launchIn(lifecycleScope)
            rating.setOnRatingBarChangeListener { ratingBar, numStars, _ ->
                val rating = max(1f, ceil(numStars))
                // The new rating is rounded up and kept at least 1, so 2.3 becomes 3 and 0 becomes
                // 1; the bar is reset to that whole value before the view model gets it.
                ratingBar.rating = rating
                viewModel.onRatingBarChange(rating)
            }
            content.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // Null text is passed as an empty string.
                override fun afterTextChanged(s: Editable?) = viewModel.onRatingTextChanges(s?.toString().orEmpty())
            })
            blockDriver.setOnCheckedChangeListener { _, isBlocked -> viewModel.onBlockDriverChecked(isBlocked) }
            category0.setOnClickListener(object : View.OnClickListener {
                private var lastClickedTime = 0L
                override fun onClick(view: View) {
                    // Clicks less than DEFAULT_DELAY_CLICK ms after the last accepted click are
                    // ignored; lastClickedTime starts at 0, so the first click is accepted.
                    if (SystemClock.uptimeMillis() - lastClickedTime < DEFAULT_DELAY_CLICK) return
                    // The activated state is flipped and the new state is sent with index 0; the
                    // other three listeners do the same for indexes 1 to 3.
                    category0.isActivated = !category0.isActivated
                    viewModel.onClickCategory(0, category0.isActivated)
                    lastClickedTime = SystemClock.uptimeMillis()
                }
            })
            category1.setOnClickListener(object : View.OnClickListener {
                private var lastClickedTime = 0L
                override fun onClick(view: View) {
                    if (SystemClock.uptimeMillis() - lastClickedTime < DEFAULT_DELAY_CLICK) return
                    category1.isActivated = !category1.isActivated
                    viewModel.onClickCategory(1, category1.isActivated)
                    lastClickedTime = SystemClock.uptimeMillis()
                }
            })
            category2.setOnClickListener(object : View.OnClickListener {
                private var lastClickedTime = 0L
                override fun onClick(view: View) {
                    if (SystemClock.uptimeMillis() - lastClickedTime < DEFAULT_DELAY_CLICK) return
                    category2.isActivated = !category2.isActivated
                    viewModel.onClickCategory(2, category2.isActivated)
                    lastClickedTime = SystemClock.uptimeMillis()
                }
            })
            category3.setOnClickListener(object : View.OnClickListener {
                private var lastClickedTime = 0L
                override fun onClick(view: View) {
                    if (SystemClock.uptimeMillis() - lastClickedTime < DEFAULT_DELAY_CLICK) return
                    category3.isActivated = !category3.isActivated
                    viewModel.onClickCategory(3, category3.isActivated)
                    lastClickedTime = SystemClock.uptimeMillis()
                }
            })
            content.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> onContentFocusChanged(binding, hasFocus) }
            // The name is hidden when driverName is null or empty.
            name.isVisible = viewModel.driverName.orEmpty().isNotEmpty()
            name.text = viewModel.driverName
            this@RatingDriverDialog.binding = binding
        }

        return buildDialog(binding)
    }

    /**
     * The positive button never calls dismiss itself; the dialog closes through the
     * processRatingDriver or finishDialog events, or through the close button.
     */
    private fun buildDialog(binding: RatingDriverDialogBinding): Dialog {
        return DialogBuilder(requireActivity())
            .setView(binding.root)
            .setCancelable(false)
            .setNegativeButton(StringResourceIds.close) { dismiss() }
            .setPositiveButton(StringResourceIds.sending) {
                // A progress of 0 means no star was ever chosen, because the change listener never
                // leaves the bar below 1.
                if (binding.rating.progress <= 0) {
                    toast(StringResourceIds.rating_score_guide)
                } else {
                    submitRating()
                }
            }
            .setOnCancelListener { }
            .setSelfDismiss(false)
            .build()
            .apply {
                setCanceledOnTouchOutside(false)
                // Resizing the window for the soft keyboard keeps the text field reachable while
                // typing.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
    }

    /**
     * Arguments take precedence over saved state; the result is null when neither holds a call.
     */
    private fun readCall(savedInstanceState: Bundle?): Call? {
        return arguments?.getSerializable(KEY_CALL) as Call?
            ?: savedInstanceState?.getSerializable(KEY_CALL) as Call?
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the view model's current call, which may be null, under the same key that readCall
        // reads.
        outState.putSerializable(KEY_CALL, viewModel.call)
    }

    private fun observeEvents(viewModel: RatingViewModel) {
        viewModel.showToast.observeEvent(this) { toast(it) }
        viewModel.finishDialog.observeEvent(this) { dismiss() }
    }

    private fun submitRating() {
        if (!isOnline()) {
            activity?.toast(getString(StringResourceIds.common_error_no_network))
            return
        }
        // Sending is skipped when the fragment no longer has a dialog.
        if (dialog == null) return
        viewModel.sendRatingDriver()
    }

    /**
     * Gaining focus aligns the text left and clears the hint; losing focus changes neither.
     */
    private fun onContentFocusChanged(binding: RatingDriverDialogBinding, hasFocus: Boolean) {
        if (hasFocus) {
            binding.run {
                content.gravity = Gravity.LEFT
                content.hint = ""
            }
        }
    }

    /**
     * Compares only ids, so it also returns true when the view model has no call yet.
     */
    fun isNewCallToRate(call: Call): Boolean {
        return viewModel.call?.id != call.id
    }

    companion object {
        private const val KEY_CALL = "call"
        private const val KEY_IS_DRIVER_NAME_MASKED = "key_is_driver_name_masked"

        /**
         * The call is stored only when it is non-null, while the masking flag is always stored.
         */
        fun newInstance(call: Call?, isDriverNameMasked: Boolean): Fragment = RatingDriverDialog().apply {
            arguments = Bundle().apply {
                call?.let {
                    putSerializable(KEY_CALL, call)
                }
                putBoolean(KEY_IS_DRIVER_NAME_MASKED, isDriverNameMasked)
            }
        }
        /**
         * Debounce window in milliseconds for the category clicks.
         */
        private const val DEFAULT_DELAY_CLICK = 500L
    }
}
