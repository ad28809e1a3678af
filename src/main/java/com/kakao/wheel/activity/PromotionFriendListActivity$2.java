/*
 * Handles the server reply to a friend invitation for PromotionFriendListActivity. On success it
 * marks the activity as invited, shows a dialog that adds the announcement date when one is known,
 * and redraws the title image. Closing the dialog by its button, by dismissal or by cancellation
 * resets the selection. A failure shows a toast unless the base subscriber has already handled it.
 */
package com.kakao.wheel.activity;

import android.content.DialogInterface;

import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.dialog.DialogHelper;
import com.kakao.wheel.util.ToastUtils;

import retrofit2.adapter.rxjava.HttpException;

class PromotionFriendListActivity$2 extends ApiSubscriber<Void> {

    /**
     * Reads and writes the activity's fields directly.
     */
    final PromotionFriendListActivity activity;

    PromotionFriendListActivity$2(PromotionFriendListActivity activity) {
        this.activity = activity;
    }

    @Override public void onApiResponse(Void v) {
        // With invited true, the next updateActionButton lowers the minimum selection to 1, and
        // refreshTitleImage switches to the second event image.
        activity.invited = true;

        new DialogHelper.AlertDialogBuilder(activity)
                .setMessage("더 많은 친구에게 에이스대리를 추천하면 당첨 확률 UP!")
                .setSubMessage(activity.announcementDate != null ?
                        String.format(activity.getString(R.string.promotion_announce_date), activity.dateFormat.format(activity.announcementDate)) : null)
                .setPositiveButton(R.string.close, this::onPositiveClick)
                .setOnDismissListener(this::onDismiss)
                .setOnCancelListener(this::onCancel)
                .show();

        // redrawing
        activity.refreshTitleImage();
    }

    /**
     * The button, dismiss and cancel handlers all call resetSelection, which empties both friend
     * lists and recomputes the send button.
     */
    final void onPositiveClick(DialogInterface dialog, int which) {
        activity.resetSelection();
    }

    final void onDismiss(DialogInterface dialog) {
        activity.resetSelection();
    }

    final void onCancel(DialogInterface dialog) {
        activity.resetSelection();
    }

    @Override public boolean onApiError(HttpException httpError, com.kakao.wheel.model.Error error) {
        if (!super.onApiError(httpError, error)) {
            ToastUtils.toast("이벤트 응모에 실패했습니다. 다시 시도해주세요.");
        }
        // Returns true in every case, so the error counts as handled whether or not the toast was
        // shown.
        return true;
    }
}
