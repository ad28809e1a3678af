/*
 * Shows the promotion friend picker: friends are fetched asynchronously, recommended friends are
 * listed first, and when the user has not yet invited, up to five recommended friends start
 * preselected. The vertical list's adapter reports selection changes back here, and those changes
 * are mirrored into a horizontal strip of chosen friends. Tapping the action-bar title, with a 500
 * ms tap guard, asks for confirmation and sends the invitation. After a successful send, the
 * `invited` flag changes the title image and the default selection on the next load.
 */
package com.kakao.wheel.presentation.promotion

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.map.setVisible
import app.dialog3.showLoadingDialog
import app.ui.state.toast
import app.model3.Friend
import com.kakao.wheel.R
import app.resources3.DialogBuilder
import app.time3.atCurentZone
import app.ui.binding.ActionbarFriendBinding
import app.ui.state.checkErrorOr
import app.user.InviteFriends
import app.user.PromotionFriendListUseCase
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Locale

class PromotionFriendListActivity : FriendSearchActivity(), FriendListAdapter2.OnDeleteListener {

  /**
   * Set from the loaded list and again after a successful send. While true, the first five
   * recommended friends are not preselected and `onSelectionChanged` sets `maxSelectCount` to 1.
   */
  private var invited = false
  /**
   * Taken from the list's note when one is present. It stays null otherwise, and then the success
   * dialog gets a null sub-message.
   */
  private var announcementDate: Instant? = null

  /**
   * Formats the announcement date as month and day with Korean suffixes, using the current zone
   * conversion applied in `sendInvitation`.
   */
  private val dateFormatter = DateTimeFormatter.ofPattern("MM월 dd일", Locale.KOREA)

  private val friendListRepository: PromotionFriendListUseCase by inject()
  private val inviteRepository: InviteFriends by inject()

  /**
   * Backs the horizontal strip of chosen friends. It is filled only through the selection
   * callbacks, the default selection and `clearSelection`.
   */
  private val selectedAdapter = FriendListAdapter2(this)

  /**
   * Starts at 5. A load that is not yet invited lowers it to the list size when fewer friends
   * exist, e.g. 3 friends gives 3.
   */
  private var maxSelectCount = 5

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    selectableCount = 20
    setupToolbar2()
    setupRecyclerViews()
    // The selected strip scrolls horizontally, unlike the vertical friend list set up in
    // `setupRecyclerViews`.
    val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    binding.selectedList.layoutManager = layoutManager
    binding.selectedList.adapter = selectedAdapter
  }

  private fun setupRecyclerViews() {
    binding.friendList.layoutManager = LinearLayoutManager(this)
    binding.friendList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
  }

  private fun setupToolbar2() {
    title = ""
    val actionbarFriendBinding = ActionbarFriendBinding.inflate(LayoutInflater.from(supportActionBar?.themedContext), binding.toolbar, true)
    titleView = actionbarFriendBinding.actionSend
    // Called once here so the freshly inflated send button gets its enabled and bold state before
    // any friends load.
    onSelectionChanged()

    titleView?.setOnClickListener(
        DoubleTapClickListener(
            500, this
        )
    )
  }

  override fun initViews() {
    // Clearing the adapter makes the next `loadFriends` build a new `FriendListAdapter` instead of
    // refreshing the old one.
    adapter = null
    items = emptyList()
    selectableCount = 20
    loadFriends()
  }

  override fun refreshTitleImage() {
    binding.titleImage.setVisible(true)
    if (invited) {
      binding.titleImage.setImageResource(R.drawable.text_event_02)
    } else {
      binding.titleImage.setImageResource(R.drawable.text_event_01)
    }
    binding.titleImage.invalidate()
  }

  /**
   * Called from the strip's delete action. Unselecting in the main adapter lets its callbacks
   * drive `onSelectedItemRemoved`, which removes the friend from the strip.
   */
  override fun onDeleteSelectedFriend(friendInfo: Friend) {
    adapter?.unSelectItem(friendInfo)
    updateEmptyView()
    onSelectionChanged()
  }

  /**
   * Leaves the send button enabled and bold unless an exception is thrown in the block, in which
   * case it is disabled and shown in normal weight.
   */
  override fun onSelectionChanged() {
    try {
      if (invited == true) {
        maxSelectCount = 1
      }
      adapter?.getSelectedFriendInfos()?.size
      titleView?.isEnabled = true
      titleView?.setTypeface(null, Typeface.BOLD)
    } catch (e: Exception) {
      titleView?.isEnabled = false
      titleView?.setTypeface(null, Typeface.NORMAL)
    }
  }

  override fun onSelectedItemAdded(friend: Friend) {
    super.onSelectedItemAdded(friend)
    // Scrolling to position 0 keeps the start of the strip visible after each addition.
    selectedAdapter.addItem(friend)
    binding.selectedList.scrollToPosition(0)
    updateEmptyView()
  }

  override fun onSelectedItemRemoved(friend: Friend) {
    super.onSelectedItemRemoved(friend)
    selectedAdapter.removeItem(friend)
    updateEmptyView()
  }

  /**
   * Used by every exit path of the success dialog, so after an invitation both the strip and the
   * main list's selections are emptied.
   */
  private fun clearSelection() {
    selectedAdapter.removeAll()
    adapter?.unSelectAllItems()
    updateEmptyView()
    onSelectionChanged()
  }

  private fun updateEmptyView() {
    try {
      // The "no friend selected" wrapper is visible only when the strip is empty. Exceptions are
      // swallowed so a missing view does not crash.
      binding.noSelectFriendWrapper.setVisible(selectedAdapter.itemCount == 0)
    } catch (e: Exception) {
    }
  }

  private fun loadFriends() {
    val loadingDialog = showLoadingDialog()
    lifecycleScope.launch {
      // On success, the `isDestroyed` check skips all view updates if the activity has already
      // gone. On failure, the error handler shows a toast.
      val result = friendListRepository()
      result.getOrNull()?.let { promotionFriendList ->
        if (!isDestroyed) {
          invited = promotionFriendList.invited
          // Recommended friends come first, so the first `recommendedCount` positions of `items`
          // are the recommended ones.
          val friendList = arrayListOf<Friend>().apply {
            promotionFriendList.recommendFriends?.let { addAll(it) }
            promotionFriendList.friends?.let { addAll(it) }
          }
          items = friendList

          recommendedCount = promotionFriendList.recommendFriends?.size ?: 0

          promotionFriendList.note?.let { announcementDate = it.announcementDate }

          items?.let {
            if (it.size < maxSelectCount && invited == false) {
              maxSelectCount = it.size
            }
          }

          // 사용자가 초대버튼을 누르지 않았을 때는 추천리스트 5개가 미리 체크되어 있습니다.
          val defaultSelectedList = if (invited) {
            ArrayList()
          } else {
            // For example, 7 recommended friends preselect the first 5, and a null recommendation
            // list preselects none.
            limitToFirstFive(promotionFriendList.recommendFriends)
          }

          // The first load creates the adapter with the default selection and copies that
          // selection into the strip. Later loads only swap the items and the recommended count.
          if (adapter == null) {
            adapter = FriendListAdapter(
                this@PromotionFriendListActivity,
                items,
                defaultSelectedList,
                this@PromotionFriendListActivity,
                recommendedCount,
                selectableCount, getString(R.string.friend)
            )
            binding.friendList.adapter = adapter
            selectedAdapter.addItemList(defaultSelectedList)
            onSelectionChanged()
          } else {
            adapter?.let {
              it.setRecommendCount(recommendedCount)
              it.setItem(items)
              it.notifyDataSetChanged()
            }
          }

          refreshTitleImage()
          updateEmptyState()
          updateEmptyView()
        }
      }

      result.exceptionOrNull()?.let {
        it.checkErrorOr(failureHandler = {
          updateEmptyState()
          toast("친구 목록을 가져오는데 실패했습니다. 다시 시도해주세요.")
          true
        })
      }
      // Runs after both the success and failure branches, so the loading dialog is dismissed
      // either way.
      loadingDialog.dismiss()
    }
  }

  private fun sendInvitation(shuffleList: List<Friend>) {
    // Returns early when the inherited tap guard reports a repeated tap.
    if (checkDoubleTab()) return
    val talkUserIds = arrayListOf<Long>().apply {
      shuffleList.forEach {
        add(it.talkUserId)
      }
    }

    lifecycleScope.launch {
      val result = inviteRepository(talkUserIds)
      if (result.isSuccess) {
        // Set before the `isDestroyed` check, so the flag changes even if no dialog can be shown.
        invited = true
        if (!isDestroyed) {
          val message = "더 많은 친구에게 샘플 드라이브를 추천하면 당첨 확률 UP!"
          val subMessage = announcementDate?.let { getString(R.string.promotion_announce_date, dateFormatter.format(it.atCurentZone())) }

          DialogBuilder(this@PromotionFriendListActivity)
              .setMessage(message)
              .setSubMessage(subMessage)
              .setPositiveButton(R.string.close) { clearSelection() }
              .setOnDismissListener { clearSelection() }
              .setOnCancelListener { clearSelection() }
              .show()

          refreshTitleImage()
        }
      }

      result.exceptionOrNull()?.let {
        it.checkErrorOr(failureHandler = {
          toast("이벤트 응모에 실패했습니다. 다시 시도해주세요.")
          true
        })
      }
    }
  }

  /**
   * Copies at most the first five entries into a new list, e.g. 3 entries give 3 and 8 give the
   * first 5. Null or empty input gives an empty list.
   */
  private fun limitToFirstFive(list: List<Friend>?): List<Friend> {
    val cutList = arrayListOf<Friend>()
    if (!list.isNullOrEmpty()) {
      val range = if (list.size < 5) list.size else 5
      for (i in 0 until range) {
        cutList.add(list[i])
      }
    }
    return cutList
  }

  protected fun showConfirmDialog(friendList: List<Friend>) {
    DialogBuilder(this)
        .setMessage(R.string.friend_send_question)
        .setPositiveButton(R.string.confirm) { sendInvitation(friendList) }
        .setNegativeButton(R.string.cancel, null)
        .show()
  }

  /**
   * Drops clicks that arrive within `delayMillis` of the last handled click. With 500 ms, clicks
   * at 1000, 1300 and 1600 ms handle the 1000 and 1600 ones. Ignored clicks do not move
   * `lastClickTime`, because they return before updating it.
   */
  class DoubleTapClickListener(
      private val delayMillis: Long,
      private val activity: PromotionFriendListActivity
  ) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
      if (SystemClock.uptimeMillis() - lastClickTime < delayMillis) return
      if (!activity.checkDoubleTab()) {
        val filterFriendList = activity.adapter?.getSelectedFriendInfos()
        if (!filterFriendList.isNullOrEmpty()) {
          activity.showConfirmDialog(filterFriendList)
        } else {
          activity.toast("친구를 선택해주세요.")
        }
      }
      // Updated even when `checkDoubleTab` blocks the action, so that click still starts a new 500
      // ms window.
      lastClickTime = SystemClock.uptimeMillis()
    }
  }

  companion object {
    /**
     * Builds an explicit intent with no extras, because this screen fetches all of its data
     * itself.
     */
    fun newIntent(context: Context): Intent {
      return Intent(context, PromotionFriendListActivity::class.java)
    }
  }
}
