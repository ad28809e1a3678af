/*
 * Lists the user's friends and sends the coupon received through the launch intent to one chosen
 * friend. onCreate reads the coupon and wires the send button, and initData resets the list state
 * and calls loadFriends, which fills or refreshes the CouponFriendAdapter on the main thread. A
 * send click passes the selection to confirmGiftFriend, which asks for confirmation before
 * giveCouponToFriend transfers the coupon and finishes with RESULT_OK. Both network calls show a
 * loading dialog that is dismissed when the call terminates.
 */
package com.kakao.wheel.ui.etc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.domain.usecase.coupon.GetAllFriendsUseCase
import com.kakao.wheel.domain.usecase.coupon.TransferCouponUseCase
import com.kakao.wheel.domain.model.Coupon
import com.kakao.wheel.domain.model.Friend
import com.kakao.wheel.util.setVisible
import com.kakao.wheel.util.showLoadingDialog
import com.kakao.wheel.util.toast
import com.kakao.wheel.rx.subscribeUseCase
import com.kakao.wheel.ui.promotion.BaseCouponActivity
import com.kakao.wheel.ui.promotion.CouponFriendAdapter
import com.kakao.wheel.view.AlertDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

/**
 * 선택한 친구에게 쿠폰을 선물하는 Activity 입니다.
 */
class FriendListCouponActivity : BaseCouponActivity() {

    private val allFriendsUseCase: GetAllFriendsUseCase by inject()
    private val transferCouponUseCase: TransferCouponUseCase by inject()

    /**
     * Set in onCreate from the "key_gift_coupon" extra; its id is the value giveCouponToFriend
     * transfers.
     */
    private var giftCoupon: Coupon? = null

    /**
     * Called only after a successful transfer, so RESULT_OK tells the caller the coupon was sent.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.friend_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.friend_list).addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
    }

    private fun loadFriends() {

        val loading = this@FriendListCouponActivity.showLoadingDialog()

        // doAfterTerminate dismisses the loading dialog after both success and error.
        allFriendsUseCase.invoke(Unit)
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                loading.dismiss()
            }
            .subscribeUseCase {

                onSuccess {

                    // Skips all view updates when the response arrives after the activity has been
                    // destroyed.
                    if (isDestroyed) return@onSuccess

                    val friendList = it
                    friends = friendList
                    // Each load starts again with a checked count of zero.
                    setCheckedCount(0)

                    // The first load creates the adapter and attaches it. Later loads reuse it,
                    // updating the recommend count and items and then notifying a full data set
                    // change.
                    if (friendAdapter == null) {
                        friendAdapter = CouponFriendAdapter(
                            this@FriendListCouponActivity,
                            friendList,
                            null,
                            this@FriendListCouponActivity,
                            recommendCount,
                            selectableCount,
                            getString(R.string.friend)
                        )

                        findViewById<RecyclerView>(R.id.friend_list).adapter = friendAdapter

                        // Sets the button state from the new adapter's current selection.
                        updateSendButton()

                    } else {
                        friendAdapter?.setRecommendCount(recommendCount)
                        friendAdapter?.setItem(friends ?: listOf())
                        friendAdapter?.notifyDataSetChanged()
                    }

                    refreshTitleImage()
                    hideLoading()
                }

                onNonServiceStateApiException {
                    hideLoading()
                    // On failure the list is left as it was, and the toast asks the user to try
                    // again.
                    this@FriendListCouponActivity.toast("친구 목록을 가져오는데 실패했습니다. 다시 시도해주세요.")
                    true
                }
            }
    }

    /**
     * 친구에게 선물을 보내는 메서드 입니다.
     * @param friend 선물받을 친구
     */
    private fun giveCouponToFriend(friend: Friend?) {

        if (friend == null) {
            this.toast("선물받는 친구가 지정되지 않아 선물을 보낼 수 없습니다.")
            return
        }

        // The id is checked again here, so a missing id gives a toast instead of a request.
        val randomWheelkey = giftCoupon?.id

        if (randomWheelkey == null) {
            BaseApplication.context.toast("쿠폰 id 가 잘못되었습니다. 다시 시도해주세요")
            return
        }

        val loading = showLoadingDialog()
        transferCouponUseCase.invoke(TransferCouponUseCase.Params(randomWheelkey, friend))
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                loading.dismiss()
            }
            .subscribeUseCase {

                onSuccess {
                    if (isDestroyed) return@onSuccess

                    finishWithResult()
                    // Inserts the friend's name into the coupon_give_success format string.
                    this@FriendListCouponActivity.toast(String.format(getString(R.string.coupon_give_success), friend.name))
                }

                onNonServiceStateApiException { apiException ->
                    if (apiException.serverError?.code == 6006) {
                        AlertDialogBuilder(this@FriendListCouponActivity)
                            .setMessage("선물할 수 없는 쿠폰입니다")
                            .setPositiveButton(R.string.confirm, null)
                            .setOnDismissListener { finish() }
                            .show()
                    } else {
                        this@FriendListCouponActivity.toast(getString(R.string.coupon_give_fail))
                    }
                    true
                }
            }
    }


    /**
     * Clearing the adapter makes the next loadFriends build a new one rather than refresh the old
     * one.
     */
    override fun initData() {
        friendAdapter = null
        friends = emptyList()
        selectableCount = 1
        loadFriends()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getString(R.string.friend_list)

        // Allows one selectable friend, which matches confirmGiftFriend using only the first
        // selection.
        selectableCount = 1

        if (intent != null) {
            giftCoupon = intent.getSerializableExtra("key_gift_coupon") as? Coupon
        }

        // A coupon without an id cannot be transferred, so the screen shows a toast and finishes.
        if (giftCoupon?.id == null) {
            this.toast("쿠폰 정보가 잘못되었습니다. 다시 시도해주세요")
            finish()
        }

        sendButton = findViewById<TextView>(R.id.bottom_send_button)

        sendButton?.setVisible(true)

        sendButton?.let {
            bind(
                RxView.clicks(it)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe {
                        if (checkDoubleTab()) return@subscribe

                        val friendList = friendAdapter?.getSelectedFriendInfos()
                        // A null adapter and an empty selection both reach the "select a friend"
                        // toast.
                        if (friendList?.isNotEmpty() == true) {
                            confirmGiftFriend(friendList)
                        } else {
                            this.toast("친구를 선택해주세요.")
                        }
                    }
            )
        }

        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.black))

        setupRecyclerView()
    }

    protected fun confirmGiftFriend(friendList: List<Friend>) {
        // Only the first selected friend is passed on to receive the coupon.
        val friend = friendList[0]

        AlertDialogBuilder(this@FriendListCouponActivity)
            .setMessage(R.string.coupon_give_friend_question)
            .setPositiveButton(R.string.confirm) {
                this.giveCouponToFriend(friend)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }


    override fun updateSendButton() {

        try {
            // A null adapter or selection counts as zero, so the button is disabled. An exception
            // from the adapter also disables it.
            sendButton?.isEnabled = (friendAdapter?.getSelectedFriendInfos()?.size ?: 0) > 0
        } catch (e: Exception) {
            sendButton?.isEnabled = false
        }
    }

    /**
     * Left empty, so the refreshTitleImage call in loadFriends has no effect on this screen.
     */
    override fun refreshTitleImage() {
        // Do nothing
    }

    companion object {
        /**
         * Uses the application context and the same "key_gift_coupon" key that onCreate reads
         * back.
         */
        fun newIntent(coupon: Coupon): Intent {
            return Intent(BaseApplication.context, FriendListCouponActivity::class.java)
                .putExtra("key_gift_coupon", coupon)
        }
    }
}
