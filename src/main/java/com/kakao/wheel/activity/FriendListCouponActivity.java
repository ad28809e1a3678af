/*
 * Lets the user pick one friend from a list and transfer the coupon from the launching Intent to
 * that friend. onCreate reads and checks the coupon and wires the bottom send button.
 * reloadFriends clears the adapter and calls loadFriendList, which fetches all friends and either
 * builds a PromotionFriendListAdapter or refreshes the existing one. A send tap goes through
 * onSendClick to a confirmation dialog. Confirming calls transferCoupon2, which posts the transfer
 * and hands the outcome to FriendsGiftApiSubscriber; on success that subscriber calls
 * finishWithSuccess, so the caller receives RESULT_OK.
 */
package com.kakao.wheel.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kakao.wheel.R;
import com.kakao.wheel.adapter.PromotionFriendListAdapter;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiRequests;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.model.Coupon;
import com.kakao.wheel.model.Error;
import com.kakao.wheel.model.Friend;
import com.kakao.wheel.model.wrapper.GetFriendApiResponse;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.widget.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class FriendListCouponActivity extends BaseFriendListActivity {

    /**
     * Coupon to gift, read from the "key_gift_coupon" extra; its id goes into the transfer request
     * body.
     */
    private Coupon coupon;

    /**
     * Puts the coupon under the same extra key that onCreate reads back, so the two must stay in
     * step.
     */
    public static Intent newIntent(Coupon coupon) {
        return new Intent(BaseApplication.context, FriendListCouponActivity.class)
                .putExtra("key_gift_coupon", coupon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.friend_list));

        // Limits selection to a single friend, which matches confirmGiftSend using only the first
        // selected entry.
        maxSelectCount = 1;

        if (getIntent() != null) {
            coupon = getIntent().getParcelableExtra("key_gift_coupon");
        }

        // Without a coupon id no transfer body can be built, so the screen shows a toast and
        // closes.
        if (coupon == null || coupon.id == null) {
            ToastUtils.toast("쿠폰 정보가 잘못되었습니다. 다시 시도해주세요");
            finish();
        }

        sendButton = binding.bottomSendButton;
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(this::onSendClick);

        binding.toolbar.setBackgroundColor(getResources().getColor(R.color.black));
    }

    private void onSendClick(View v) {
        // A true result from checkDoubleTab ends this tap before any selection check or dialog.
        if (checkDoubleTab()) return;

        List<Friend> selectedFriendInfos = adapter.getSelectedFriendInfos();
        // A null or empty selection only shows a toast, so confirmGiftSend always receives at
        // least one friend.
        if (selectedFriendInfos == null || selectedFriendInfos.size() == 0) {
            ToastUtils.toast("친구를 선택해주세요.");
        } else {
            confirmGiftSend(selectedFriendInfos);
        }
    }

    @Override
    protected void updateSendButton() {
        // Enables sending only when the adapter reports at least one selected friend. Any
        // exception, such as a null adapter after reloadFriends, leaves the button disabled.
        try {
            sendButton.setEnabled(adapter.getSelectedFriendInfos() != null && adapter.getSelectedFriendInfos().size() > 0);
        } catch (Exception e) {
            sendButton.setEnabled(false);
        }
    }

    @Override
    protected void confirmGiftSend(List<Friend> friends) {
        // onSendClick guarantees a non-empty list, so get(0) cannot fail here; the cancel button
        // has no listener and only closes the dialog.
        Friend friendInfo = friends.get(0);
        new DialogHelper.AlertDialogBuilder(this)
                .setMessage(R.string.coupon_give_friend_question)
                .setPositiveButton(R.string.confirm, (d, which) -> onGiftConfirmed(friendInfo, d, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The dialog and button index are unused; the parameters only match the click listener
     * signature.
     */
    void onGiftConfirmed(Friend friendInfo, DialogInterface dialog, int which) {
        transferCoupon2(friendInfo);
    }

    @Override
    protected void refreshTitleImage() {

    }

    @Override
    protected void reloadFriends() {
        // Dropping the adapter makes loadFriendList build a new adapter instead of updating the
        // old one; the empty list covers the time until the response arrives.
        adapter = null;
        friends = Collections.emptyList();
        maxSelectCount = 1;
        loadFriendList();
    }

    private void loadFriendList() {
        Dialog loadingDialog = ToastUtils.showLoadingDialog(this);

        ApiClient.get()
                .getAllFriendList()
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<GetFriendApiResponse>() {
                    @Override
                    public void onApiResponse(GetFriendApiResponse response) {
                        // The loading dialog is dismissed on each of the three paths: response,
                        // API error and exception.
                        loadingDialog.dismiss();
                        // A null response leaves the current list and adapter untouched and skips
                        // onLoadFinished.
                        if (response != null) {
                            friends = new ArrayList<>();
                            friends.addAll(response.list);

                            // No friend is marked as recommended on this screen, so the adapter
                            // always receives zero.
                            recommendCount = 0;
                            if (adapter == null) {
                                adapter = new PromotionFriendListAdapter(FriendListCouponActivity.this, friends, null, FriendListCouponActivity.this,
                                        recommendCount, maxSelectCount, getString(R.string.friend));
                                binding.friendList.setAdapter(adapter);

                                // Sets the button state once the new adapter exists.
                                updateSendButton();
                            } else {
                                adapter.setRecommendCount(recommendCount);
                                adapter.setItem(friends);
                                adapter.notifyDataSetChanged();
                            }
                            refreshTitleImage();
                            onLoadFinished();
                        }
                    }

                    @Override
                    public boolean onApiError(HttpException e, Error error) {
                        loadingDialog.dismiss();
                        onLoadFinished();

                        // The base handler gets the first chance, and the fallback toast appears
                        // only when it declined. Returning true marks the error as handled either
                        // way.
                        boolean handled = super.onApiError(e, error);
                        if (!handled) {
                            ToastUtils.toast("친구 목록을 가져오는데 실패했습니다. 다시 시도해주세요.");
                        }

                        return true;
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        loadingDialog.dismiss();
                        super.onException(throwable);
                    }
                });
    }

    private void transferCoupon2(Friend gFriend) {
        if (gFriend == null) {
            ToastUtils.toast("선물받는 친구가 지정되지 않아 선물을 보낼 수 없습니다.");
            return;
        }

        // A null body ends the transfer silently, before any loading dialog is shown.
        HashMap<String, String> requestBody = ApiRequests.getTransferCouponBody(coupon.id, gFriend);
        if (requestBody == null) return;

        Dialog loadingDialog = ToastUtils.showLoadingDialog(this);

        ApiClient.get()
                .transferCoupon(requestBody)
                .compose(bindToLifecycle())
                .doOnTerminate(loadingDialog::dismiss)
                .subscribe(new FriendsGiftApiSubscriber(this, this, loadingDialog, gFriend));
    }

    void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
