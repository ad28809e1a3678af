/*
 * Shows the user's coupon list through CouponListViewModel and turns its one-shot events into
 * toasts, a loading indicator, dialogs and navigation. An optional coupon id travels in the intent
 * extra "key_coupon_id" and is handed to initCouponNumber once the binding and observers are set
 * up. A coupon picked for transfer opens FriendListCouponActivity for a result under
 * REQUEST_FRIEND_LIST_ACTIVITY. Every onResume is forwarded to the view model. Slide animations
 * play on entry and on finish.
 */
package com.kakao.wheel.ui.coupon

import android.content.Intent
import android.os.Bundle
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.f.ActivityCouponListBinding
import app.ui.state.observeEvent
import com.kakao.wheel.h.toast
import com.kakao.wheel.l.n.BaseActivity2
import com.kakao.wheel.ui.etc.FriendListCouponActivity
import com.kakao.wheel.view.AlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class CouponListActivity : BaseActivity2() {
    private val viewModel by viewModel<CouponListViewModel>()
    private val binding by lazy { ActivityCouponListBinding.inflate(layoutInflater, null, true) }
    private lateinit var adapter: CouponListAdapter

    companion object {
        const val REQUEST_FRIEND_LIST_ACTIVITY = 300

        fun newIntent() = Intent(BaseApplication.context, CouponListActivity::class.java)

        /**
         * A null couponId stores a null extra, so onCreate reads null, just as it does with the
         * no-argument newIntent().
         */
        fun newIntent(couponId: String?): Intent {
            return Intent(BaseApplication.context, CouponListActivity::class.java)
                    .putExtra("key_coupon_id", couponId)
        }
    }

    private fun observeEvents(viewModel: CouponListViewModel) {
        viewModel.showToast.observeEvent(this) {
            toast(it)
        }

        viewModel.showLoading.observeEvent(this) {
            if (it)
                showLoading()
            else if (it == false)
                dismissLoading()
        }

        // The event value fills the format argument of coupon_register_success; the with-message
        // case is shown as a dialog by the next observer.
        viewModel.showCouponRegisterSuccessWithoutMessage.observeEvent(this) {
            toast(getString(R.string.coupon_register_success, it))
        }

        viewModel.showCouponRegisterSuccessWithMessage.observeEvent(this) {
            showMessageDialog(it)
        }

        viewModel.showErrorPopup.observeEvent(this) {
            showErrorDialog(it)
        }

        viewModel.navigateToTransferCoupon.observeEvent(this) { coupon ->
            startActivityForResult(FriendListCouponActivity.newIntent(coupon), REQUEST_FRIEND_LIST_ACTIVITY)
        }
    }

    /**
     * The confirm button's handler is empty, so pressing it triggers no action of its own.
     */
    private fun showMessageDialog(message: String) {
        AlertDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton(R.string.confirm) {
                }
                .show()
    }

    private fun showErrorDialog(message: String) {
        AlertDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, null)
                .show()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)

        adapter = CouponListAdapter(viewModel)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.couponListAdapter = adapter
        binding.couponList = viewModel.couponList

        setContentView(binding.root)
        title = getString(R.string.setting_my_coupon)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        observeEvents(viewModel)

        // The key must match the one written by newIntent(couponId); without the extra this is
        // null, and null is passed on.
        val couponId = intent.getStringExtra("key_coupon_id")

        viewModel.initCouponNumber(couponId)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the screen, including when the transfer screen started above
        // finishes.
        viewModel.onResume()
    }
}
