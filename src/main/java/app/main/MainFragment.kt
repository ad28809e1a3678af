/*
 * Drives the unpaid-payment screen by turning one-shot events from UnpaidViewModel into toasts,
 * loading dialogs, navigation, a card picker and error dialogs. onCreateView inflates the binding
 * and gives it this fragment and its view model. It registers the observers, then calls init, and
 * then builds the verification presenter around the activity-result launcher. A successful
 * verification result sends the flow back into that presenter's payment step. The last message
 * dialog is kept so it can be closed when the view goes away.
 */
package app.main

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.map2.starTalkMarketActivity
import app.presentation.base.BaseFragment
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.dialog.SelectionDialog
import app.ui.binding.UnpaidBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.EdgeToEdgeUtils
import app.model3.CardInfo
import com.kakao.wheel.presentation.common.BaseActivity
import com.kakao.wheel.presentation.main.MainViewModel
import com.kakao.wheel.presentation.setting.SettingActivity
import com.kakao.wheel.presentation.web.identity.IdentityVerificationContract
import com.kakao.wheel.presentation.web.identity.IdentityVerificationResult
import identity.IdentityVerificationPresenter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainFragment : BaseFragment() {
    companion object {
        /**
         * The bundle is empty, but setting it still gives the fragment non-null arguments.
         */
        fun newInstance(): Fragment {
            val fragment = MainFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }


    }


    private val viewModel by viewModel<UnpaidViewModel>()
    /**
     * Shared with the host activity, so the userMe call made on navigateToMain reaches
     * activity-level state rather than this screen's.
     */
    private val mainViewModel by activityViewModel<MainViewModel>()
    /**
     * Null until onCreateView creates it, and every use goes through ?. so an event arriving
     * earlier does nothing.
     */
    private var kakaoPayHelper: IdentityVerificationPresenter? = null
    /**
     * Holds only the latest dialog, because each showMessageDialog call overwrites it.
     */
    private var messageDialog: Dialog? = null

    /**
     * Called from onCreateView, and each event stream is mapped to exactly one UI action.
     */
    private fun observeViewModel(viewModel: UnpaidViewModel) = with(viewModel) {
        showToast.observeEvent(this@MainFragment) { message ->
            toast(message)
        }

        showLoading.observeEvent(this@MainFragment) { isShow ->
            if (isShow) showLoadingDialog() else if (!isShow) dismissLoadingDialog()
        }
        navigateToSetting.observeEvent(this@MainFragment) {
            startActivity(SettingActivity.newIntent(requireContext()))
        }
        navigateToMain.observeEvent(this@MainFragment) {
            mainViewModel.userMe()
        }

        // The payload carries both the cards to list and the callback to run with the one picked.
        showCardList.observeEvent(this@MainFragment) { cardInfos ->
            this@MainFragment.showCardList(cardInfos.content, cardInfos.successListener)
        }

        navigateToKakaoPay.observeEvent(this@MainFragment) {
            kakaoPayHelper?.goToKakaoPay(requireActivity() as AppCompatActivity)
        }
        navigateToInstallTalk.observeEvent(this@MainFragment) {
            // If the fragment is detached, activity is null and the event is dropped.
            activity?.let { activity -> activity.starTalkMarketActivity() }
        }
        showError.observeEvent(this@MainFragment) { message ->
            showMessageDialog(message)
        }
    }

    /**
     * Registered as a property initializer during construction, because the Activity Result API
     * requires registration before the fragment is started.
     */
    private val identityLauncher = registerForActivityResult(IdentityVerificationContract()) {
        onIdentityResult(it)
    }

    private fun onIdentityResult(result: IdentityVerificationResult) {
        // Any non-success result is ignored and the payment step is not resumed.
        if (result is IdentityVerificationResult.Success) {
            kakaoPayHelper?.goToKakaoPay(requireActivity() as AppCompatActivity)
        }
    }

    private fun showCardList(
        cards: List<CardInfo>,
        successListener: ((CardInfo) -> Unit)?
    ) {
        activity?.let { act ->
            SelectionDialog.Builder(act)
                .setItems(cards)
                .setType(SelectionDialog.ItemType.Card)
                .setOnItemSelectListener { dialog, card ->
                    if (checkDoubleTab()) return@setOnItemSelectListener
                    // The cast relies on the dialog returning an item from cards, and the listener
                    // runs before the dialog closes.
                    successListener?.invoke(card as CardInfo)
                    dialog.dismiss()
                }
                .setPositiveButton(StringResourceIds.card_add_new) {
                    // Adding a card is handed to the presenter, and the card dialog is not
                    // dismissed here.
                    kakaoPayHelper?.addCard(requireActivity() as AppCompatActivity, true)
                }
                .show()
        }
    }

    private fun showMessageDialog(message: String) {
        activity?.let { act ->
            messageDialog = DialogBuilder(act)
                .setMessage(message)
                .setPositiveButton(StringResourceIds.confirm, null)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the host isn't a BaseActivity the cast throws, the catch discards the exception, and
        // edge-to-edge is simply not applied.
        try {
            EdgeToEdgeUtils.enableEdgeToEdgeOnDarkBackground(requireActivity() as BaseActivity)
        } catch (_: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = UnpaidBinding.inflate(layoutInflater, null, true).apply {
            lifecycleOwner = this@MainFragment
            viewModel = this@MainFragment.viewModel
        }

        // Observers are attached before init, so events emitted during init already have a
        // listener.
        observeViewModel(viewModel)

        viewModel.init()

        // A new presenter replaces the previous one each time the view is recreated.
        kakaoPayHelper = IdentityVerificationPresenter(identityLauncher)

        applySystemInsets(binding.root, true, true)
        return binding.root
    }

    override fun onDestroyView() {
        // Dismissed before the view is torn down, so the dialog does not outlive the screen that
        // showed it.
        messageDialog?.dismiss()
        super.onDestroyView()
    }
}
