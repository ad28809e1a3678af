/*
 * Shows a dialog where the user gives a score and optional text for a Call, and sends it through
 * RatingViewModel. The Call is read from the arguments or the saved state and handed to the view
 * model. The view model then drives the dialog through events: toasts, dismissal, and the result
 * passed to the listener registered with setRatingDriverSuccessListener. The binding is built in
 * onCreateDialog, and the widgets' enabled and visible states are observed in onViewCreated.
 */
package app.rating

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ui.fare.isOnline
import app.model3.Call
import app.resources.StringResourceIds
import app.resources.Styles
import app.resources3.DialogBuilder
import app.ui.binding.LegacyRatingDriverDialogBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class RatingDialogFragment : DialogFragment() {
  // ViewModel
  private val viewModel: RatingViewModel by viewModel()
  private var binding: LegacyRatingDriverDialogBinding? = null
  private var ratingDriverSuccessCallback: ((isRated: Boolean) -> Unit)? = null

  private fun observeViewModelEvents(viewModel: RatingViewModel) {
    viewModel.showToast.observeEvent(this) { toast(it) }
    viewModel.finishDialog.observeEvent(this) { dismiss() }
  }

  /**
   * Arguments take precedence over saved state, and the result is null when neither holds a Call.
   */
  private fun resolveCall(savedInstanceState: Bundle?): Call? = arguments?.getSerializable(CALL) as Call?
    ?: savedInstanceState?.getSerializable(CALL) as Call?

  private fun createRatingDialog(binding: LegacyRatingDriverDialogBinding): Dialog = DialogBuilder(requireActivity())
    .setView(binding.root)
    .setCancelable(false)
    .setNegativeButton(StringResourceIds.close, {
      dismiss()
    })
    .setPositiveButton(StringResourceIds.sending, {
      // A progress of zero or less means no score was picked, so a guide toast is shown and
      // nothing is sent.
      if (binding.rating.progress <= 0) {
        toast(StringResourceIds.rating_score_guide)
      } else {
        submitRating()
      }
    })
    .setOnCancelListener {
      // do nothing
    }
    .setSelfDismiss(false)
    .build()
    .apply {
      // With the builder also set non-cancelable, the close button and view model events are the
      // only paths in this code that dismiss the dialog.
      setCanceledOnTouchOutside(false)
      // Resizes the window so the soft keyboard does not cover the text field.
      window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

  /**
   * Sends nothing when offline, showing a no-network toast, or when the dialog has not been
   * created.
   */
  internal fun submitRating() {
    if (!isOnline()) {
      activity?.let { it.toast(getString(StringResourceIds.common_error_no_network)) }
      return
    }
    if (this.dialog == null) {
      return
    }
    viewModel.sendRatingDriver()
  }

  /**
   * When the view model holds no call, the left side is null and so differs from any non-null id.
   */
  fun isNewCallToRate(call: Call): Boolean = viewModel.call?.id != call.id

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    observeViewModelEvents(viewModel)
    // The call and the masking flag are set before init(), so init() sees them.
    viewModel.updateCall(resolveCall(savedInstanceState))
    // Masking defaults to true when the fragment has no arguments.
    viewModel.updateIsDriverNameMasked(arguments?.getBoolean(KEY_IS_DRIVER_NAME_MASKED) ?: true)
    // The listener receives the result before the dialog closes.
    viewModel.processRatingDriver.observeEvent(this) { isRated ->
      ratingDriverSuccessCallback?.invoke(isRated)
      dismiss()
    }
    viewModel.init()

    binding = LegacyRatingDriverDialogBinding.inflate(LayoutInflater.from(ContextThemeWrapper(context, Styles.AppTheme_Dialog_Alert)), null, false)
    // Setting the lifecycle owner lets the layout's bound LiveData values refresh.
    binding!!.lifecycleOwner = this
    binding!!.viewModel = viewModel

    // config listener
    binding!!.content.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable?) {
        // Null text is passed on as an empty string.
        viewModel.onRatingTextChanges(s?.toString() ?: "")
      }
    })
    return createRatingDialog(binding!!)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Stores the view model's current call so resolveCall can restore it when the arguments carry
    // none.
    outState.putSerializable(CALL, viewModel.call)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.ratingEnabled.observe(viewLifecycleOwner) {
      binding?.rating?.isEnabled = it
    }
    viewModel.userNeedVisible.observe(viewLifecycleOwner) {
      binding?.userNeedWrapper?.isVisible = it
    }
    viewModel.contentEnabled.observe(viewLifecycleOwner) {
      binding?.content?.isEnabled = it
    }
  }

  fun setRatingDriverSuccessListener(listener: (isRated: Boolean) -> Unit) {
    ratingDriverSuccessCallback = listener
  }

  companion object {
    fun newInstance(call: Call?, isDriverNameMasked: Boolean): Fragment = RatingDialogFragment().apply {
      val bundle = Bundle()
      // A null call is left out, so resolveCall falls back to the saved state.
      if (call != null) {
        bundle.putSerializable(CALL, call)
      }
      bundle.putBoolean(KEY_IS_DRIVER_NAME_MASKED, isDriverNameMasked)
      arguments = bundle
    }

    private const val CALL = "call"
    private const val KEY_IS_DRIVER_NAME_MASKED = "key_is_driver_name_masked"
  }
}
