/*
 * Shows the user's coupon list screen. It inflates a data-bound layout and binds it to a
 * Koin-provided CouponViewModel and to an adapter that holds the same view model. The view model's
 * one-shot events are turned into toasts, the loading indicator, dialogs, or a start of the
 * friend-list screen. An optional coupon number from the launching intent is passed to the view
 * model only after the observers are registered, and the view model is notified again on every
 * resume. The root view's bottom padding follows the keyboard through window insets.
 */
package com.kakao.wheel.presentation.coupon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.coupon.CouponAdapter
import app.coupon.CouponViewModel
import app.resources.AttrRes
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.ui.binding.ActivityCouponListBinding
import app.ui.state.observeEvent
import app.ui.state.toast
import com.kakao.wheel.presentation.common.BaseActivity2
import com.kakao.wheel.presentation.etc.FriendListCouponActivity
import kotlin.math.max
import org.koin.androidx.viewmodel.ext.android.viewModel

class CouponListActivity : BaseActivity2() {
    private lateinit var adapter: CouponAdapter
    private val viewModel by viewModel<CouponViewModel>()

    /**
     * Created on first access, which happens in onCreate once the activity's layoutInflater is
     * available.
     */
    private val binding by lazy { ActivityCouponListBinding.inflate(layoutInflater, null, true) }

    companion object {
        /**
         * Request code passed with the intent that opens the coupon transfer screen.
         */
        const val REQUEST_FRIEND_LIST_ACTIVITY = 300

        fun newIntent(context: Context): Intent {
            return Intent(context, CouponListActivity::class.java)
        }

        /**
         * The extra key must match the one read in onCreate; a null couponNumber arrives there as
         * null.
         */
        fun newIntent(context: Context, couponNumber: String?): Intent {
            return Intent(context, CouponListActivity::class.java).putExtra(
                "key_coupon_id", couponNumber
            )
        }
    }

    private fun observeViewModel(viewModel: CouponViewModel) {
        viewModel.showToast.observeEvent(this) {
            toast(it)
        }

        viewModel.showLoading.observeEvent(this) {
            when (it) {
                true -> showLoading()
                false -> dismissLoading()
            }
        }

        viewModel.showCouponRegisterSuccessWithoutMessage.observeEvent(this) {
            toast(viewModel.getString(StringResourceIds.coupon_register_success, it))
        }

        viewModel.showCouponRegisterSuccessWithMessage.observeEvent(this) {
            showRegisterSuccessDialog(it)
        }

        viewModel.showErrorPopup.observeEvent(this) {
            showErrorDialog(it)
        }

        viewModel.navigateToTransferCoupon.observeEvent(this) { transferCoupon ->
            startActivityForResult(
                FriendListCouponActivity.newIntent(this, transferCoupon),
                REQUEST_FRIEND_LIST_ACTIVITY
            )
        }
    }

    private fun showRegisterSuccessDialog(message: String) {
        DialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(StringResourceIds.confirm) {}
            .show()
    }

    private fun showErrorDialog(message: String?) {
        DialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(StringResourceIds.confirm, null)
            .show()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            AttrRes.end_enter, AttrRes.end_exit
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            AttrRes.start_enter, AttrRes.start_exit
        )
        // The adapter receives the view model so that actions on a list item can call back into
        // it.
        adapter = CouponAdapter(viewModel)

        // Setting the lifecycle owner lets LiveData expressions in the layout update while this
        // activity is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.couponListAdapter = adapter
        binding.couponList = viewModel.couponList

        setContentView(binding.root)
        title = getString(StringResourceIds.setting_my_coupon)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Registered before initCouponNumber, so any event raised while handling the passed number
        // already has a listener.
        observeViewModel(viewModel)

        viewModel.initCouponNumber(intent.getStringExtra("key_coupon_id"))
        setupWindowInsets()
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyImeInsetsPadding(view, insets)
        }
    }

    // Pads the bottom by the part of the keyboard that rises above the navigation bar.
    private fun applyImeInsetsPadding(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // Example: a 900px keyboard over a 130px navigation bar gives 770px of padding. With the
        // keyboard hidden, 0 minus 130 is clamped to 0.
        val visibleKeyboardInset = max(keyboardHeight - navigationBarHeight, 0)
        view.setPadding(0, 0, 0, visibleKeyboardInset)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun onResume() {
        super.onResume()

        viewModel.onResume()
    }
}
