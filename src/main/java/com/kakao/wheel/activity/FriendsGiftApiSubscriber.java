/*
 * Handles the result of the coupon transfer started by FriendListCouponActivity, and each of its
 * three callbacks first dismisses the loading dialog. Success sets RESULT_OK, finishes the
 * activity and shows a toast with the friend's name. An error the base handler declines shows
 * either a dialog that closes the activity when dismissed or a failure toast.
 */
package com.kakao.wheel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.model.Coupon;
import com.kakao.wheel.model.Error;
import com.kakao.wheel.model.Friend;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.widget.DialogHelper;

import retrofit2.adapter.rxjava.HttpException;

class FriendsGiftApiSubscriber extends ApiSubscriber<Coupon> {
    private final FriendListCouponActivity activity;
    private final Dialog dialog;
    private final Friend friend;

    FriendsGiftApiSubscriber(FriendListCouponActivity activity, Activity givingEntity, Dialog dialog, Friend friend) {
        // The base ApiSubscriber receives givingEntity, while the typed activity field serves the
        // calls specific to FriendListCouponActivity.
        super(givingEntity);
        this.activity = activity;
        this.dialog = dialog;
        this.friend = friend;
    }

    @Override
    public void onApiResponse(Coupon response) {
        dialog.dismiss();
        activity.finishWithSuccess();
        // The success string is a format pattern filled with the recipient's name.
        ToastUtils.toast(String.format(activity.getString(R.string.coupon_give_success), friend.name));
    }

    @Override
    public boolean onApiError(HttpException e, Error error) {
        dialog.dismiss();
        boolean handled = super.onApiError(e, error);
        if (!handled) {
            // Error code 6006 shows a dialog instead of a toast; however that dialog closes,
            // onGiftDialogDismiss finishes the activity without setting a result.
            if (error.code == 6006) {
                new DialogHelper.AlertDialogBuilder(activity)
                        .setMessage("선물할 수 없는 쿠폰입니다")
                        .setPositiveButton(R.string.confirm, null)
                        .setOnDismissListener(this::onGiftDialogDismiss)
                        .show();
            } else {
                ToastUtils.toast(activity.getString(R.string.coupon_give_fail));
            }
        }

        // Returning true reports the error as handled even when only the toast or dialog above
        // dealt with it.
        return true;
    }

    void onGiftDialogDismiss(DialogInterface dialog) {
        activity.finish();
    }

    @Override
    public void onException(Throwable throwable) {
        dialog.dismiss();
        super.onException(throwable);
    }
}
