/*
 * Pairs a cancel reason key with its display text and parcels both strings, key first.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CallCancelReason implements Parcelable {
    public String key;
    public String reason;

    public CallCancelReason(String key, String reason) {
        this.key = key;
        this.reason = reason;
    }

    /**
     * Returning only reason means anything that renders items through toString shows the reason
     * text, not the key.
     */
    @Override
    public String toString() {
        return reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(reason);
    }

    protected CallCancelReason(Parcel in) {
        key = in.readString();
        reason = in.readString();
    }

    public static final Creator<CallCancelReason> CREATOR = new Creator<CallCancelReason>() {
        @Override
        public CallCancelReason createFromParcel(Parcel in) {
            return new CallCancelReason(in);
        }

        @Override
        public CallCancelReason[] newArray(int size) {
            return new CallCancelReason[size];
        }
    };
}
