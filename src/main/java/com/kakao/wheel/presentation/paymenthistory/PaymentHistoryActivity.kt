/*
 * Shows the user's payment history as a list. The Koin-provided view model supplies the list,
 * which the data-bound layout renders through the adapter. The view model's toast and loading
 * events drive this activity's toasts and loading indicator. onCreate wires the binding, registers
 * the observers and then requests the data, and finish and onCreate set matching slide animations.
 */
package com.kakao.wheel.presentation.paymenthistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.kakao.wheel.presentation.common.BaseActivity2
import app.ui.binding.ActivityPaymentHistoryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import paymenthistory.PaymentHistoryAdapter
import paymenthistory.PaymentHistoryViewModel
import com.kakao.wheel.R
import app.ui.state.observeEvent
import app.ui.state.toast

class PaymentHistoryActivity : BaseActivity2() {
    private val viewModel: PaymentHistoryViewModel by viewModel()
    private val binding by lazy {
        ActivityPaymentHistoryBinding.inflate(layoutInflater, null, true)
    }
    /**
     * Passed to the adapter at construction and not used anywhere else in this activity.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private lateinit var adapter: PaymentHistoryAdapter

    override fun finish() {
        super.finish()
        // Runs after super.finish so this closing transition replaces the default one.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)

        adapter = PaymentHistoryAdapter(viewModel, recycledViewPool, this)
        binding.run {
            lifecycleOwner = this@PaymentHistoryActivity
            viewModel = this@PaymentHistoryActivity.viewModel
            paymentHistoryAdapter = this@PaymentHistoryActivity.adapter
            // The layout receives the list LiveData itself, and with lifecycleOwner set the bound
            // views follow its changes.
            paymentHistoryList = this@PaymentHistoryActivity.viewModel.paymentHistoryList
        }

        setContentView(binding.root)
        title = getString(R.string.setting_payment_history)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        observeViewModel(viewModel)
        // Requested only after the observers are attached, so loading and toast events raised by
        // this fetch reach the activity.
        viewModel.getCallHistoryList()
    }

    private fun observeViewModel(vm: PaymentHistoryViewModel) {
        vm.showToast.observeEvent(this) { toast(it) }

        vm.showLoading.observeEvent(this) { isLoading ->
            if (isLoading) showLoading() else if (!isLoading) dismissLoading()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, PaymentHistoryActivity::class.java)
        }
    }
}
