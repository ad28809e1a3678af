/*
 * Shows the user's registered payment cards and drives linking to KakaoPay. A CardViewModel feeds
 * the data-bound card list and emits events that this activity turns into toasts, a loading
 * indicator, a dialog or navigation. Adding a card goes through an IdentityVerificationPresenter
 * built around an identity-verification launcher, and a successful verification makes the
 * presenter continue to KakaoPay. The list is reloaded on every onResume.
 */
package com.kakao.wheel.presentation.paymentinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.ui.card.CardListAdapter
import app.ui.card.CardViewModel
import com.kakao.wheel.presentation.common.BaseActivity2
import com.kakao.wheel.presentation.pincode.SetPinCodeActivity
import com.kakao.wheel.presentation.web.identity.IdentityVerificationContract
import com.kakao.wheel.presentation.web.identity.IdentityVerificationResult
import app.ui.binding.PaymentInfoBinding
import app.dialog4.ImageSpec
import app.dialog4.standardDialog
import identity.IdentityVerificationPresenter
import app.map2.starTalkMarketActivity
import app.navigation.Screen
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.kakao.wheel.R
import app.ui.state.observeEvent
import app.ui.state.toast
import app.user.PayConnectUseCase
import app.ui.util.showSafely

class PaymentInfoActivity : BaseActivity2() {
    private val viewModel: CardViewModel by viewModel()

    private val binding by lazy {
        PaymentInfoBinding.inflate(layoutInflater, null, true)
    }
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private lateinit var adapter: CardListAdapter
    /**
     * Set up in a field initializer because activity result launchers must be registered before
     * the activity reaches STARTED; results are delivered to handleIdentityResult.
     */
    private val identityLauncher = registerForActivityResult(
        IdentityVerificationContract(),
        ::handleIdentityResult
    )

    /**
     * Nullable and created in onCreate; the safe calls below skip the action if it is not set.
     */
    private var kakaoPayHelper: IdentityVerificationPresenter? = null

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)
        kakaoPayHelper = IdentityVerificationPresenter(identityLauncher)

        adapter = CardListAdapter(viewModel, recycledViewPool, this)
        binding.run {
            lifecycleOwner = this@PaymentInfoActivity
            viewModel = this@PaymentInfoActivity.viewModel
            cardListAdapter = this@PaymentInfoActivity.adapter
            cardList = this@PaymentInfoActivity.viewModel.cardList
        }

        setContentView(binding.root)
        title = getString(R.string.setting_payment_info)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        observeViewModel(viewModel)
        // A missing PAGE extra, or one that is not a Screen, becomes null through the safe cast.
        viewModel.init(
            intent.getSerializableExtra(PAGE) as? Screen
        )
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after the first onCreate and again whenever the user comes back, for
        // example from SetPinCodeActivity.
        viewModel.loadCardList()
    }

    // Continues to KakaoPay only after identity verification succeeded
    private fun handleIdentityResult(result: IdentityVerificationResult) {
        if (result is IdentityVerificationResult.Success) {
            kakaoPayHelper?.goToKakaoPay(this)
        }
    }

    private fun observeViewModel(vm: CardViewModel) {
        vm.showToast.observeEvent(this) { toast(it) }

        vm.showToastString.observeEvent(this) { toast(it) }

        // Unlike the other streams, this one uses plain observe, so the handler receives the
        // LiveData's Boolean directly.
        vm.showLoading.observe(this) { isLoading ->
            if (isLoading) showLoading() else if (!isLoading) dismissLoading()
        }

        // Each connect result maps to one reaction: Success starts the returned intent, Fail calls
        // starTalkMarketActivity, Idle shows a temporary-failure toast, and
        // ConnectFailAnotherActiveUser shows a warning dialog.
        vm.showKakaoPayIntentResult.observeEvent(this) { connectResult ->
            when (connectResult) {
                is PayConnectUseCase.ConnectResult.Success -> {
                    startActivity(connectResult.intent)
                }

                is PayConnectUseCase.ConnectResult.Fail -> {
                    starTalkMarketActivity()
                }

                is PayConnectUseCase.ConnectResult.Idle -> {
                    toast(R.string.common_error_temporary_fail)
                }

                is PayConnectUseCase.ConnectResult.ConnectFailAnotherActiveUser -> {
                    standardDialog {
                        icon(ImageSpec.ResourceImage.WarningImage)
                        // Uses the result's message when it is present, otherwise the default
                        // another-active-user string.
                        title(connectResult.message ?: vm.getString(R.string.pay_get_token_fail_another_active_user))
                        positiveButton {
                            text(R.string.confirm)
                        }
                    }.showSafely()
                }
            }
        }
        vm.navigateToPinCode.observeEvent(this) {
            startActivity(SetPinCodeActivity.newIntent(this))
        }

        // The type carried by the event is passed unchanged to the presenter's addCard.
        vm.showAddCard.observeEvent(this) { type ->
            kakaoPayHelper?.addCard(this, type)
        }
    }

    companion object {
        private const val PAGE = "PAGE"

        /**
         * The screen is stored under PAGE and read back in onCreate with getSerializableExtra; the
         * default null leads to init(null).
         */
        fun newIntent(context: Context, screen: Screen? = null): Intent {
            return Intent(context, PaymentInfoActivity::class.java)
                .putExtra(PAGE, screen)
        }
    }
}
