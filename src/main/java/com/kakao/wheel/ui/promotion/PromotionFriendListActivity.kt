/*
 * Shows the user's friends so they can pick some to invite to a promotion, and submits the chosen
 * ids through an invite use case. loadFriendList puts recommended friends ahead of the rest and
 * pre-selects up to five recommended ones until the user has invited. CouponFriendAdapter holds
 * the selection, and the horizontal SelectedFriendAdapter strip mirrors it through the add, remove
 * and delete callbacks. The invited flag and minSelectionCount, both set by the load and invite
 * responses, decide when the send action is enabled and which title image is shown.
 */
package com.kakao.wheel.ui.promotion

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView

import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.domain.util.atCurentZone
import com.kakao.wheel.domain.usecase.promotion.FriendInviteUseCase
import com.kakao.wheel.domain.usecase.promotion.PromotionFriendListUseCase
import com.kakao.wheel.domain.model.Friend
import com.kakao.wheel.extensions.setVisible
import com.kakao.wheel.extensions.showLoadingDialog
import com.kakao.wheel.extensions.toast
import com.kakao.wheel.rx.subscribeUseCase
import com.kakao.wheel.view.AlertDialogBuilder

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.actionbar_friend.view.*
import kotlinx.android.synthetic.main.activity_promotion_friend_list.*

import org.koin.android.ext.android.inject

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.threeten.bp.d_2
import org.threeten.bp.format.DateTimeFormatter

class PromotionFriendListActivity : BaseCouponActivity(), SelectedFriendAdapter.SelectedFriendListener {
    companion object {
        fun newIntent(): Intent {
            return Intent(BaseApplication.context, PromotionFriendListActivity::class.java)
        }
    }

    /**
     * Taken from the load response and set true after a successful invite; once true, friends are
     * no longer pre-selected and one selection is enough to send.
     */
    private var invited = false
    private var announcementDate: d_2? = null
    /**
     * Month-and-day pattern with the Korean locale, used only for the announcement sub-message
     * after a successful invite.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("MM월 dd일", Locale.KOREA)
    private val promotionFriendListUseCase by inject<PromotionFriendListUseCase>()
    private val friendInviteUseCase by inject<FriendInviteUseCase>()
    /**
     * Built while the activity is constructed, so it takes the disposables object the base class
     * holds at that point.
     */
    private val selectedFriendAdapter = SelectedFriendAdapter(disposables, this)

    /**
     * Fewest selected friends needed to enable send: starts at 5, drops to the list size when
     * fewer friends exist and no invite has been made (3 friends gives 3), and becomes 1 once
     * invited.
     */
    private var minSelectionCount = 5

    /**
     * Returns at most the first five items in their order: 8 friends give items 0 to 4, 3 friends
     * give all 3, and a null or empty list gives an empty list.
     */
    private fun List<Friend>?.takeFirstFive(): List<Friend> {
        val result = mutableListOf<Friend>()
        this?.let {
            if (it.isNotEmpty()) {
                for (i in 0 until if (it.size < 5) it.size else 5) {
                    result.add(it[i])
                }
            }
        }
        return result
    }

    override fun initialize() {
        friendListAdapter = null
        itemList = listOf()
        // Invites are capped at 20 selected friends; onCreate sets the same value.
        selectionLimit = 20
        loadFriendList()
    }

    @SuppressLint("CheckResult")
    private fun setupActionBar() {
        title = ""
        val customMenu = LayoutInflater.from(supportActionBar?.themedContext).inflate(R.layout.actionbar_friend, toolbar, true)
        actionSend = customMenu.action_send as TextView
        updateConfirmButton()
        actionSend?.run {
            // throttleFirst drops taps that come within 500 ms of the last accepted one, and
            // checkDoubleTab can drop a tap as well.
            RxView.clicks(this).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                if (checkDoubleTab()) return@subscribe
                // A null or empty selection shows a toast instead of the confirmation dialog.
                friendListAdapter?.selectedFriendInfos.takeIf {
                    !it.isNullOrEmpty()
                }?.let {
                    showSendConfirmation(it)
                } ?: toast(this@PromotionFriendListActivity, "친구를 선택해주세요.")
            }?.let { disposable ->
                bind(disposable)
            }
        }
    }

    private fun setupFriendListView() {
        with(friend_list) {
            layoutManager = LinearLayoutManager(this@PromotionFriendListActivity)
            addItemDecoration(DividerItemDecoration(this@PromotionFriendListActivity, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectionLimit = 20

        setupActionBar()
        setupFriendListView()

        // The selected-friends strip scrolls sideways, unlike the vertical full list.
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        with(selected_list) {
            this.layoutManager = layoutManager
            adapter = selectedFriendAdapter
        }
    }

    /**
     * Called from the selected strip: the friend is unselected in the full list, then the
     * placeholder and send state are refreshed.
     */
    override fun onDeleteSelectedFriend(friendInfo: Friend) {
        friendListAdapter?.unSelectItem(friendInfo)
        updateEmptyView()
        updateConfirmButton()
    }

    override fun onSelectedItemAdded(friend: Friend) {
        super.onSelectedItemAdded(friend)
        selectedFriendAdapter.addItem(friend)
        // Scrolls the strip back to its first position after each addition.
        selected_list.scrollToPosition(0)
        updateEmptyView()
    }

    override fun onSelectedItemRemoved(friend: Friend) {
        super.onSelectedItemRemoved(friend)
        selectedFriendAdapter.removeItem(friend)
        updateEmptyView()
    }

    /**
     * Clears both the strip and the full list's selection so that a later invite starts from
     * nothing.
     */
    private fun resetSelection() {
        selectedFriendAdapter.removeAll()
        friendListAdapter?.unSelectAllItems()
        updateEmptyView()
        updateConfirmButton()
    }

    private fun updateEmptyView() {
        try {
            // The placeholder shows only while the strip is empty; exceptions are swallowed so a
            // missing view cannot crash the caller.
            setVisible(no_select_friend_wrapper, selectedFriendAdapter.itemCount == 0)
        } catch (ignore: Exception) {
        }
    }

    @SuppressLint("CheckResult")
    private fun loadFriendList() {
        val dialog = showLoadingDialog(this)
        // The loading dialog is dismissed after the stream ends, whether it succeeded or failed.
        promotionFriendListUseCase.invoke(Unit)
            .doAfterTerminate { dialog.dismiss() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeUseCase {
                onSuccess { response ->
                    if (response == null) return@onSuccess
                    // The response is ignored if the activity was destroyed while the request ran.
                    if (!isDestroyed) {
                        invited = response.invited
                        // Recommended friends come first, so the first recommendCount rows of
                        // itemList are the recommended ones.
                        val list: MutableList<Friend> = mutableListOf<Friend>().apply {
                            response.recommendFriends?.let { addAll(it) }
                            response.friends?.let { addAll(it) }
                        }
                        itemList = list
                        recommendCount = response.recommendFriends?.size ?: 0
                        response.note?.let { announcementDate = it.announcementDate }
                        itemList?.run {
                            // Lowers the minimum only before an invite; with 12 friends it stays
                            // at 5.
                            takeIf { it.size < minSelectionCount && !invited }?.let {
                                minSelectionCount = it.size
                            }
                        }

                        // Before an invite, up to five recommended friends start out selected;
                        // afterwards nothing is pre-selected.
                        val selectedFriends = if (invited) arrayListOf<Friend>() else response.recommendFriends.takeFirstFive()
                        // The first load builds the adapter and fills the strip with the
                        // pre-selection; later loads only replace the list and recommend count,
                        // leaving the strip as it was.
                        if (null == friendListAdapter) {
                            friendListAdapter = CouponFriendAdapter(this@PromotionFriendListActivity, itemList, selectedFriends, this@PromotionFriendListActivity, recommendCount, selectionLimit, getString(R.string.friend))
                            with(friend_list) {
                                adapter = friendListAdapter
                                selectedFriendAdapter.addItemList(selectedFriends)
                                updateConfirmButton()
                            }
                        } else {
                            friendListAdapter?.run {
                                setRecommendCount(this@PromotionFriendListActivity.recommendCount)
                                setItem(this@PromotionFriendListActivity.itemList)
                                notifyDataSetChanged()
                            }
                        }

                        refreshTitleImage()
                        onLoadFinished()
                        updateEmptyView()
                    }
                }
                onNonServiceStateApiException {
                    onLoadFinished()
                    toast(this@PromotionFriendListActivity, "친구 목록을 가져오는데 실패했습니다. 다시 시도해주세요.")
                    true
                }
            }
    }

    /**
     * The invite is sent only after the positive button is pressed; cancelling does nothing.
     */
    protected fun showSendConfirmation(friendList: List<Friend>) {
        AlertDialogBuilder(this).setMessage(R.string.friend_send_question).setPositiveButton(R.string.confirm) {
            sendInvites(friendList)
        }.setNegativeButton(R.string.cancel, null).show()
    }

    private fun sendInvites(list: List<Friend>) {
        if (checkDoubleTab()) return
        // Only the talkUserId of each selected friend is sent.
        val ids = list.map { it.talkUserId }
        friendInviteUseCase.invoke(ids).subscribeUseCase {
            onSuccess {
                // Set before the isDestroyed check, so the flag is recorded even when no dialog
                // can be shown.
                invited = true
                if (!isDestroyed) {
                    // Closing, dismissing or cancelling the dialog each calls resetSelection; the
                    // sub-message appears only when the load response carried an announcement
                    // date.
                    AlertDialogBuilder(this@PromotionFriendListActivity)
                        .setMessage("더 많은 친구에게 카카오 T 대리를 추천하면 당첨 확률 UP!")
                        .setSubMessage(announcementDate?.let { String.format(getString(R.string.promotion_announce_date), dateFormatter.format(it.atCurentZone())) })
                        .setPositiveButton(R.string.close) { resetSelection() }.setOnDismissListener { resetSelection() }
                        .setOnCancelListener { resetSelection() }
                        .show()
                    refreshTitleImage()
                }
            }
            onNonServiceStateApiException {
                toast(this@PromotionFriendListActivity, "이벤트 응모에 실패했습니다. 다시 시도해주세요.")
                true
            }
        }
    }

    override fun updateConfirmButton() {
        try {
            // After an invite, one selected friend is enough.
            if (invited) minSelectionCount = 1

            // Stays true when the adapter or its selection is null, so send is enabled before the
            // list loads.
            var enabled = true
            friendListAdapter?.selectedFriendInfos?.run {
                val selectedSize = size
                // For example, 4 selected with a minimum of 5 disables send; 5 or more enables it.
                enabled = selectedSize >= minSelectionCount
            }

            actionSend?.run {
                isEnabled = enabled
            }

            actionSend?.run {
                // Bold text marks the enabled state, normal text the disabled one.
                setTypeface(null, if (enabled) Typeface.BOLD else Typeface.NORMAL)
            }
        } catch (ignore: Exception) {

            // On any exception the send action falls back to disabled with normal text.
            actionSend?.run {
                isEnabled = false
            }

            actionSend?.run {
                setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    override fun refreshTitleImage() {
        setVisible(title_image, true)
        // Chooses between two title images depending on whether the user has already invited.
        title_image.setImageResource(if (invited) R.drawable.text_event_02 else R.drawable.text_event_01)
        title_image.invalidate()
    }
}
