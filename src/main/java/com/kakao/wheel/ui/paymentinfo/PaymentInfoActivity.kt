/*
 * Lists the user's registered payment cards and routes the actions taken on that list. onCreate
 * binds the view model, adapter and card list to the layout, registers event observers, and passes
 * the view model the optional MainPage read from the intent extra. The card list is reloaded on
 * every onResume. Events from the view model become toasts, loading changes, or navigation to
 * another activity, the market screen or PIN setup.
 */
package com.kakao.wheel.ui.paymentinfo

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.databinding.ActivityPaymentInfoBinding
import app.ui.state.observeEvent
import com.kakao.wheel.extension.toast
import com.kakao.wheel.lib.base.BaseActivity2
import com.kakao.wheel.util.starTalkMarketActivity
import com.kakao.wheel.ui.main.MainPage
import com.kakao.wheel.ui.pincode.SetPinCodeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 결제 수단 화면
 */
class PaymentInfoActivity : BaseActivity2() {

    private val viewModel: PaymentInfoViewModel by viewModel()
    private val binding: ActivityPaymentInfoBinding by lazy {
        ActivityPaymentInfoBinding.inflate(layoutInflater, null, true)
    }

    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private lateinit var adapter: PaymentInfoAdapter

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)

        // Assigned before binding.apply reads it as cardListAdapter.
        adapter = PaymentInfoAdapter(viewModel, recycledViewPool, this)

        binding.apply {
            lifecycleOwner = this@PaymentInfoActivity
            viewModel = this@PaymentInfoActivity.viewModel
            cardListAdapter = adapter
            cardList = this@PaymentInfoActivity.viewModel.cardList
        }

        setContentView(binding.root)

        title = getString(R.string.setting_payment_info)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        observeViewModel(viewModel)
        // If the extra is missing or is not a MainPage, the safe cast gives null, so init always
        // receives either a page or null.
        viewModel.init(page = intent.getSerializableExtra(KEY_PAGE) as? MainPage)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one right after onCreate, so the list is
        // refreshed after returning from screens opened through the navigation events.
        viewModel.loadCardList()
    }

    private fun observeViewModel(viewModel: PaymentInfoViewModel) {
        with(viewModel) {
            showToast.observeEvent(this@PaymentInfoActivity) {
                this@PaymentInfoActivity.toast(it)
            }
            // Observed separately from showToast, but both show a toast through toast(it).
            showToastString.observeEvent(this@PaymentInfoActivity) {
                this@PaymentInfoActivity.toast(it)
            }
            showLoading.observeEvent(this@PaymentInfoActivity) {
                when (it) {
                    true -> this@PaymentInfoActivity.showLoading()
                    false -> this@PaymentInfoActivity.dismissLoading()
                }
            }
            // The view model supplies a fully built Intent, which is started as is.
            navigateToIntent.observeEvent(this@PaymentInfoActivity) {
                startActivity(it)
            }
            // The event's payload is ignored; only the event's arrival matters.
            navigateToMarket.observeEvent(this@PaymentInfoActivity) {
                starTalkMarketActivity(this@PaymentInfoActivity)
            }
            // The payload is ignored, and a new SetPinCodeActivity intent is built each time.
            navigateToPinCode.observeEvent(this@PaymentInfoActivity) {
                startActivity(SetPinCodeActivity.newIntent())
            }
        }
    }

    companion object {
        /**
         * This key is shared by newIntent for writing and onCreate for reading, so both sides must
         * use the same value.
         */
        private const val KEY_PAGE = "PAGE"

        /**
         * The page defaults to null, which puts a null extra that onCreate reads back as null.
         */
        fun newIntent(
            page: MainPage? = null
        ): Intent =
            Intent(BaseApplication.context, PaymentInfoActivity::class.java)
                .putExtra(KEY_PAGE, page)
    }
}
