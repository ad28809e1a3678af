/*
 * Shows the card-registration step of sign-up and turns CardRegisterViewModel events into platform
 * actions. The fragment observes the view model's events and turns them into an error dialog,
 * activity starts, market navigation, and a card-adding call through an
 * IdentityVerificationPresenter. A successful identity check comes back through an activity-result
 * launcher and is passed to that presenter's goToKakaoPay. When the view model reports the card
 * step finished, the host activity is told through FinishCardInfoListener. Each resume reloads the
 * card list and tooltip and logs a view event.
 */
package com.kakao.wheel.presentation.user.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import agreement3.CardRegisterViewModel
import app.analytics.logEvent
import app.map2.starTalkMarketActivity
import app.presentation.base.BaseFragment
import app.resources.StringResourceIds
import app.ride2.LayoutIds
import app.ui.binding.FragmentPaymentInfoBinding
import app.ui.state.observeEvent
import app.ui.util.setupAccessibility
import app.dialog.showUnknownErrorDialog
import app.dialog.showUnknownErrorToast
import com.kakao.wheel.presentation.web.identity.IdentityVerificationContract
import com.kakao.wheel.presentation.web.identity.IdentityVerificationResult
import identity.IdentityVerificationPresenter
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentInfoFragment : BaseFragment() {
    /**
     * Set from the host activity in onActivityCreated; it stays null until then, so finish events
     * arriving earlier are dropped.
     */
    private var listener: FinishCardInfoListener? = null
    interface FinishCardInfoListener {
        fun onFinishCardInfo()
    }
    private var paymentHelper: IdentityVerificationPresenter? = null
    private val viewModel: CardRegisterViewModel by viewModel()

    private fun handleIdentityResult(result: IdentityVerificationResult) {
        if (result is IdentityVerificationResult.Success) {
            paymentHelper?.goToKakaoPay(requireActivity() as AppCompatActivity)
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the activity-result API requires.
     */
    private val identityLauncher = registerForActivityResult(IdentityVerificationContract()) { result ->
        handleIdentityResult(result)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast requires the host activity to implement FinishCardInfoListener; a non-null
        // activity of another type throws ClassCastException.
        listener = activity as FinishCardInfoListener?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created each time the view is created, wrapping the launcher registered above, so its
        // identity flow reports back to handleIdentityResult.
        paymentHelper = IdentityVerificationPresenter(identityLauncher)
        // These observers are bound to the fragment's own lifecycle and are registered on every
        // call to onCreateView.
        viewModel.showUnknownErrorDialog.observeEvent(this) {
            activity?.let { showUnknownErrorDialog(it) }
        }

        viewModel.finishCardInfo.observeEvent(this) {
            listener?.onFinishCardInfo()
        }

        viewModel.navigateToIntent.observeEvent(this) {
            startActivity(it)
        }

        viewModel.navigateToMarket.observeEvent(this) {
            starTalkMarketActivity()
        }

        viewModel.navigateToPay.observeEvent(this) {
            // This cast, like the one in handleIdentityResult, requires the host to be an
            // AppCompatActivity.
            paymentHelper?.addCard(requireActivity() as AppCompatActivity, it)
        }
        val binding =
            DataBindingUtil.inflate<FragmentPaymentInfoBinding>(inflater, LayoutIds.fragment_payment_info, container, false).apply {
                // Setting the lifecycle owner lets the layout's bindings follow LiveData in the
                // view model.
                lifecycleOwner = this@PaymentInfoFragment
                viewModel = this@PaymentInfoFragment.viewModel
            }
        binding.addCardButton.setupAccessibility {
            setHintText("외부로 이동합니다.")
        }
        binding.later.setupAccessibility {
            className = Button::class.java.name
        }
        applySystemInsets(binding.toolbarWrapper, true, false)
        return binding.fragmentRoot
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the external card flow reloads the card list.
        viewModel.getCardList()
        viewModel.loadCardTooltip()
        logEvent(StringResourceIds.kin_register, StringResourceIds.kin_register_card_info, StringResourceIds.kin_register_card_info_show)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.updateCardGuideList()
    }

    companion object {
        fun newInstance(): Fragment {
            return PaymentInfoFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
