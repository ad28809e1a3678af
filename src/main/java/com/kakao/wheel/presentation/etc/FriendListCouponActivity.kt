/*
 * Lets the user pick one friend and send them the coupon passed in the launching Intent. onCreate
 * reads the coupon and wires the bottom send button, which also serves as titleView, to a
 * debounced click listener. initViews resets the list state and loads friends into a
 * FriendListAdapter limited to one selection. A click on the send button confirms the first
 * selected friend, and confirming calls the transfer use case. On success the screen finishes with
 * RESULT_OK.
 */
package com.kakao.wheel.presentation.etc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.map.setVisible
import app.dialog3.showLoadingDialog
import app.model3.Coupon
import app.model3.Friend
import app.resources.ColorRes
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.ui.state.checkErrorOr
import app.ui.state.toast
import app.user.FriendsLoader
import app.user.TransferCouponUseCase
import com.kakao.wheel.presentation.promotion.FriendListAdapter
import com.kakao.wheel.presentation.promotion.FriendSearchActivity
import core.base.error.ServerError
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * 쿠폰을 선물할 친구를 선택하는 화면
 */
class FriendListCouponActivity : FriendSearchActivity() {

    companion object {
        /**
         * onCreate reads the coupon back with getSerializableExtra under this same key, so the two
         * key strings must match.
         */
        fun newIntent(context: Context, coupon: Coupon): Intent =
            Intent(context, FriendListCouponActivity::class.java)
                .putExtra("key_gift_coupon", coupon)
    }

    private val friendListUseCase: FriendsLoader by inject()

    private val giveCouponUseCase: TransferCouponUseCase by inject()

    /**
     * Null when the extra is missing or is not a Coupon; giveCoupon checks its id again before
     * sending.
     */
    private var selectedCoupon: Coupon? = null

    private fun setupRecyclerView() {
        binding.friendList.layoutManager = LinearLayoutManager(this)
        binding.friendList.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun loadFriendList() {
        val dlg = showLoadingDialog()

        // The loading dialog is dismissed after either branch has run, so it closes on both
        // success and failure.
        lifecycleScope.launch {
            friendListUseCase.invoke()
                .onSuccess { friendList ->
                    if (isDestroyed) return@onSuccess
                    items = friendList
                    recommendedCount = 0
                    // initViews sets adapter to null, so the first load builds the adapter with
                    // recommendedCount 0 and selectableCount 1. Later loads reuse it and only swap
                    // the items.
                    if (adapter == null) {

                        adapter = FriendListAdapter(
                            this@FriendListCouponActivity,
                            friendList,
                            null,
                            this@FriendListCouponActivity,
                            recommendedCount,
                            selectableCount,
                            getString(StringResourceIds.friend)
                        )
                        binding.friendList.adapter = adapter
                        // Brings the send button's enabled state in line with the new adapter
                        // straight away.
                        onSelectionChanged()
                    } else {
                        adapter?.setRecommendCount(recommendedCount)
                        adapter?.setItem(items)
                        adapter?.notifyDataSetChanged()
                    }

                    refreshTitleImage()
                    updateEmptyState()
                }
                .onFailure { throwable ->
                    throwable.checkErrorOr(block = {
                        updateEmptyState()
                        toast("친구 목록을 가져오는데 실패했습니다. 다시 시도해주세요.")
                        true
                    })
                }

            dlg.dismiss()
        }
    }

    /**
     * Sends no request unless both a friend and a coupon id exist; a missing one only shows a
     * toast.
     */
    private fun giveCoupon(p: Friend?) {
        p ?: run {
            toast("선물받는 친구가 지정되지 않아 선물을 보낼 수 없습니다.")
            return
        }

        val couponId = selectedCoupon?.id
        if (couponId == null) {
            toast("쿠폰 id 가 잘못되었습니다. 다시 시도해주세요")
            return
        }

        val dlg = showLoadingDialog()

        lifecycleScope.launch {
            giveCouponUseCase
                .invoke(TransferCouponUseCase.Params(couponId, p))
                .onSuccess {
                    if (isDestroyed) return@onSuccess
                    // The toast is still shown after finish(), because finish only schedules the
                    // close.
                    finishWithResult()
                    toast(getString(StringResourceIds.coupon_give_success, p.name))
                }.onFailure { throwable ->
                    throwable.checkErrorOr(block = {
                        if (it.serverError?.code == ServerError.COUPON_IMPOSSIBLE_TRANSFER) {
                            // A non-transferable coupon gets a dialog whose dismissal closes the
                            // screen without RESULT_OK. Any other error only shows a toast and
                            // keeps the screen open.
                            DialogBuilder(this@FriendListCouponActivity)
                                .setMessage("선물할 수 없는 쿠폰입니다")
                                .setPositiveButton(StringResourceIds.confirm, null)
                                .setOnDismissListener { finish() }
                                .show()
                        } else
                            toast(getString(StringResourceIds.coupon_give_fail))
                        true
                    })
                }

            dlg.dismiss()
        }
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    override fun refreshTitleImage() {
    }

    override fun onSelectionChanged() {
        try {
            // The button is enabled only with at least one selected friend. A null adapter or list
            // gives false, and any exception also disables it.
            titleView?.isEnabled = adapter?.getSelectedFriendInfos()?.let { it.size > 0 } ?: false
        } catch (e: Exception) {
            titleView?.isEnabled = false
        }
    }

    override fun initViews() {
        adapter = null
        items = emptyList()
        selectableCount = 1
        loadFriendList()
    }

    /**
     * Ignores clicks that come sooner than delayMillis after the last handled one. With 500 ms,
     * clicks at 1000, 1300 and 1600 ms: 1000 is handled, 1300 is dropped (300 < 500) and 1600 is
     * handled. Dropped clicks return early and leave lastClickTime unchanged.
     */
    class DebouncedClickListener(
        private val delayMillis: Long,
        private val activity: FriendListCouponActivity
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            if (SystemClock.uptimeMillis() - lastClickTime < delayMillis) return
            if (!activity.checkDoubleTab()) {
                val selectedFriends = activity.adapter?.getSelectedFriendInfos()
                if (!selectedFriends.isNullOrEmpty()) activity.showConfirmDialog(selectedFriends)
                else activity.toast("친구를 선택해주세요.")
            }
            // Updated even when checkDoubleTab blocks the click, so that click still restarts the
            // delay.
            lastClickTime = SystemClock.uptimeMillis()
        }
    }

    protected fun showConfirmDialog(friendList: List<Friend>) {
        // Only the first friend is used, which fits selectableCount 1. The caller passes a
        // non-empty list; an empty one would throw here.
        friendList[0].let {
            DialogBuilder(this)
                .setMessage(StringResourceIds.coupon_give_friend_question)
                .setPositiveButton(StringResourceIds.confirm) { _ -> giveCoupon(it) }
                .setNegativeButton(StringResourceIds.cancel, null)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(StringResourceIds.friend_list)
        selectableCount = 1
        selectedCoupon = intent?.getSerializableExtra("key_gift_coupon") as? Coupon

        // finish() does not return from onCreate, so the view setup below still runs for an
        // invalid coupon.
        selectedCoupon?.id ?: run {
            toast("쿠폰 정보가 잘못되었습니다. 다시 시도해주세요")
            finish()
        }

        // Making the send button titleView lets onSelectionChanged enable or disable it.
        titleView = binding.bottomSendButton.apply {
            setVisible(true)
            setOnClickListener(DebouncedClickListener(500, this@FriendListCouponActivity))
        }

        binding.toolbar.setBackgroundColor(resources.getColor(ColorRes.black))

        setupRecyclerView()
    }
}
