/*
 * A friend picker for a promotion that invites the chosen friends through the server.
 * loadFriendList fetches recommended and regular friends, puts them into allFriends with the
 * recommended ones first, and preselects up to five recommended friends while the user is not yet
 * invited. The selection is mirrored in a horizontal strip through selectedAdapter. The send
 * button is enabled only when enough friends are selected. Sending asks for confirmation and then
 * calls inviteFriends, whose reply is handled by PromotionFriendListActivity$2. invited,
 * minSelectionCount, friendAdapter and allFriends are shared between these steps and the base
 * class.
 */
package com.kakao.wheel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kakao.wheel.R;
import com.kakao.wheel.adapter.PromotionFriendListAdapter;
import com.kakao.wheel.adapter.SelectedFriendAdapter;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.dialog.DialogHelper;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.model.Friend;
import com.kakao.wheel.model.wrapper.PromotionFriendApiResponse;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.adapter.rxjava.HttpException;

public class PromotionFriendListActivity extends BaseFriendListActivity implements SelectedFriendAdapter.Listener {

    /**
     * Loaded from the server and set to true by a successful invite. It decides the minimum
     * selection count, the title image and whether friends are preselected.
     */
    protected boolean invited;
    protected Date announcementDate;
    /**
     * The minimum number of selected friends that enables send. It is 5 by default, 1 once
     * invited, and the friend total when there are fewer friends and the user is not invited.
     */
    protected int minSelectionCount = 5;
    protected SelectedFriendAdapter selectedAdapter;

    /**
     * Formats the announcement date as month and day with Korean labels for the success dialog.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("MM월 dd일", Locale.KOREA);

    public static Intent newIntent() {
        return new Intent(BaseApplication.context, PromotionFriendListActivity.class);
    }

    @Override protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // The selection limit later passed to the list adapter.
        maxSelectCount = 20;

        // prepare adapter
        selectedAdapter = new SelectedFriendAdapter(this, this);

        // setup views
        setupActionButton();

        LinearLayoutManager selectListManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        binding.selectedList.setLayoutManager(selectListManager);
        binding.selectedList.setAdapter(selectedAdapter);
    }

    private void setupActionButton() {
        setTitle("");

        LayoutInflater inflater = LayoutInflater.from(getSupportActionBar().getThemedContext());
        // With attachToRoot true, inflate returns the toolbar itself, so action_send is found
        // inside it.
        View vg = inflater.inflate(R.layout.actionbar_friend, binding.toolbar, true);
        actionButton = (TextView) vg.findViewById(R.id.action_send);
        updateActionButton();

        actionButton.setOnClickListener(v -> onSendClicked(v));
    }

    private void onSendClicked(View v) {
        if (checkDoubleTab()) {
            return;
        }

        List<Friend> friends = friendAdapter.getSelectedFriendInfos();

        // Stops on a null or empty selection with a toast, before any dialog opens.
        if (friends == null || friends.size() == 0) {
            ToastUtils.toast("친구를 선택해주세요.");
            return;
        }
        showSendConfirm(friends);
    }

    @Override
    protected void updateActionButton() {
        try {
            // Once invited, the minimum drops to 1 for the rest of this activity's life.
            if (invited) {
                minSelectionCount = 1;
            }

            // For example, with a minimum of 5, four selected friends leave the button disabled
            // and plain, and five enable it in bold.
            boolean activated = friendAdapter.getSelectedFriendInfos() != null
                    && friendAdapter.getSelectedFriendInfos().size() >= minSelectionCount;

            actionButton.setEnabled(activated);
            actionButton.setTypeface(null, activated ? Typeface.BOLD : Typeface.NORMAL);
        } catch (Exception e) {
            actionButton.setEnabled(false);
            actionButton.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override protected void resetState() {
        // List를 모두 클리어하고 다시 불러온다.

        friendAdapter = null;
        // Collections.emptyList cannot be changed, but loadFriendList assigns a new ArrayList
        // before adding to it.
        allFriends = Collections.emptyList();

        maxSelectCount = 20;

        loadFriendList();
    }

    @Override protected void showSendConfirm(List<Friend> friends) {
        new DialogHelper.AlertDialogBuilder(this)
                .setMessage(R.string.friend_send_question)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // inviteFriends runs its own checkDoubleTab, so a repeated confirm does not
                    // send twice.
                    inviteFriends(friends);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onDeleteSelectedFriend(Friend f) {
        if (friendAdapter != null) {
            friendAdapter.unSelectItem(f);
        }
        updateEmptyView();
        updateActionButton();
    }

    @Override
    public void onSelectedItemRemoved(Friend f) {
        super.onSelectedItemRemoved(f);

        if (selectedAdapter != null) {
            selectedAdapter.removeItem(f);
        }
        updateEmptyView();
    }

    @Override
    public void onSelectedItemAdded(Friend f) {
        super.onSelectedItemAdded(f);

        if (selectedAdapter != null) {
            selectedAdapter.addItem(f);
        }
        binding.selectedList.scrollToPosition(0);
        updateEmptyView();
    }

    /**
     * The drawable depends on invited, and invalidate forces a redraw after a change.
     */
    @Override public void refreshTitleImage() {
        binding.titleImage.setVisibility(View.VISIBLE);
        binding.titleImage.setImageResource(invited ? R.drawable.text_event_02 : R.drawable.text_event_01);
        binding.titleImage.invalidate();
    }

    private void loadFriendList() {
        // This dialog is dismissed in each of the three callbacks below.
        Dialog loadingDialog = ToastUtils.showLoadingDialog(this);

        ApiClient.get().getPromotionFriendList().compose(bindToLifecycle()).subscribe(new ApiSubscriber<PromotionFriendApiResponse>() {
            @Override
            public void onApiResponse(PromotionFriendApiResponse resp) {
                loadingDialog.dismiss();

                // A null body leaves the dialog dismissed but skips onLoadFinished and all list
                // updates.
                if (resp == null) {
                    return;
                }

                invited = resp.invited;

                // 초대 여부와 관계없이 추천 친구와 친구 리스트를 합쳐준다.
                allFriends = new ArrayList<>();
                if (resp.recommendFriends != null) {
                    allFriends.addAll(resp.recommendFriends);
                }
                // resp.friends is added without a null check, unlike recommendFriends.
                allFriends.addAll(resp.friends);
                // Recommended friends come first in allFriends, and recommendCount tells the
                // adapter how many of them lead the list.
                recommendCount = resp.recommendFriends != null ? resp.recommendFriends.size() : 0;

                if (resp.note != null) {
                    PromotionFriendListActivity.this.announcementDate = resp.note.announcementDate;
                }

                // For example, three friends in total and no invite set the minimum to 3, so
                // sending all three becomes possible.
                if (allFriends.size() < minSelectionCount && !invited) {
                    minSelectionCount = allFriends.size();
                }

                List<Friend> topRecommendFriends;
                if (invited) {
                    topRecommendFriends = new ArrayList<>();
                } else {
                    // The first five recommended friends, at most, become the preselection.
                    topRecommendFriends = takeTopRecommended(resp.recommendFriends);
                }

                // The first load, or the first load after resetState, builds the adapter with the
                // preselection and refills the strip. Later loads only replace the data and keep
                // the current selection.
                if (friendAdapter == null) {
                    friendAdapter = new PromotionFriendListAdapter(PromotionFriendListActivity.this, allFriends, topRecommendFriends,
                            PromotionFriendListActivity.this, recommendCount, maxSelectCount, getString(R.string.friend));
                    binding.friendList.setAdapter(friendAdapter);

                    if (selectedAdapter != null) {
                        selectedAdapter.removeAll();
                        selectedAdapter.addItemList(topRecommendFriends);
                    }

                    updateActionButton();
                } else {
                    friendAdapter.setRecommendCount(recommendCount);
                    friendAdapter.setItem(allFriends);

                    friendAdapter.notifyDataSetChanged();
                }

                refreshTitleImage();

                onLoadFinished();
                updateEmptyView();
            }

            @Override
            public boolean onApiError(HttpException httpError, com.kakao.wheel.model.Error error) {
                loadingDialog.dismiss();
                // Finishes loading before the base handler decides whether the toast is needed.
                onLoadFinished();

                if (!super.onApiError(httpError, error)) {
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

    private void updateEmptyView() {
        try {
            if (selectedAdapter == null || selectedAdapter.getItemCount() == 0) {
                binding.noSelectFriendWrapper.setVisibility(View.VISIBLE);
            } else {
                binding.noSelectFriendWrapper.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void inviteFriends(final List<Friend> f) {
        if (checkDoubleTab()) {
            return;
        }

        // The invite is sent by the friends' talk user ids, in selection order.
        List<Long> talkUserIds = new ArrayList<>();
        for (Friend fi : f) {
            talkUserIds.add(fi.talkUserId);
        }

        ApiClient.get().inviteFriend(talkUserIds)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new PromotionFriendListActivity$2(this));
    }

    /**
     * Returns a new list. For example, eight recommended give the first five, three give all
     * three, and null or empty gives an empty list.
     */
    private List<Friend> takeTopRecommended(List<Friend> recommended) {
        List<Friend> topRecommend = new ArrayList<>();
        if (recommended == null || recommended.size() == 0) {
            return topRecommend;
        }

        final int recommendSize = Math.min(5, recommended.size());
        for (int i = 0; i < recommendSize; ++i) {
            topRecommend.add(recommended.get(i));
        }

        return topRecommend;
    }

    /**
     * Called from the invite-success dialog handlers. It clears both selections and rechecks the
     * button, which uses a minimum of 1 by then.
     */
    final void resetSelection() {
        selectedAdapter.removeAll();
        friendAdapter.unSelectAllItems();
        updateEmptyView();
        updateActionButton();
    }
}
