/*
 * Shows the user's payment history list on a data-bound layout. onCreate builds an adapter from
 * the Koin-injected view model, binds both to the layout, registers toast and loading observers,
 * and then asks the view model to load the history. Custom transition animations run on entry in
 * onCreate and on exit in finish.
 */
package com.kakao.wheel.ui.paymenthistory

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.databinding.ActivityPaymentHistoryBinding
import app.ui.state.observeEvent
import com.kakao.wheel.extension.toast
import com.kakao.wheel.lib.base.BaseActivity2
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 결제 내역 화면
 */
class PaymentHistoryActivity : BaseActivity2() {

    private val viewModel: PaymentHistoryViewModel by viewModel()
    /**
     * Inflated lazily, so the layout is first built inside onCreate, after the view model and
     * adapter exist.
     */
    private val binding: ActivityPaymentHistoryBinding by lazy {
        ActivityPaymentHistoryBinding.inflate(layoutInflater, null, true)
    }

    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private lateinit var adapter: PaymentHistoryAdapter

    override fun finish() {
        super.finish()
        // Called after super.finish() so these exit animations replace the default transition.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)

        // Must be assigned before binding.apply, which reads it; touching a lateinit before
        // assignment throws.
        adapter = PaymentHistoryAdapter(viewModel, recycledViewPool, this)

        binding.apply {
            // A lifecycle owner lets the layout's observable bindings update while this activity
            // is active.
            lifecycleOwner = this@PaymentHistoryActivity
            viewModel = this@PaymentHistoryActivity.viewModel
            paymentHistoryAdapter = adapter
            paymentHistoryList = this@PaymentHistoryActivity.viewModel.paymentHistoryList
        }

        setContentView(binding.root)

        title = getString(R.string.setting_payment_history)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Observers are registered before getCallHistoryList runs, so toast and loading events
        // raised by the load are handled.
        observeViewModel(viewModel)

        viewModel.getCallHistoryList()
    }

    private fun observeViewModel(viewModel: PaymentHistoryViewModel) {
        with (viewModel) {
            showToast.observeEvent(this@PaymentHistoryActivity) {
                this@PaymentHistoryActivity.toast(it)
            }
            showLoading.observeEvent(this@PaymentHistoryActivity) {
                // Each loading event either shows or dismisses the shared loading indicator from
                // the base activity.
                when (it) {
                    true -> this@PaymentHistoryActivity.showLoading()
                    false -> this@PaymentHistoryActivity.dismissLoading()
                }
            }
        }
    }

    companion object {
        /**
         * Builds an explicit intent from the application context, with no extras.
         */
        fun newIntent(
        ): Intent = Intent(BaseApplication.context, PaymentHistoryActivity::class.java)
    }
}
