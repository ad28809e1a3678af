/*
 * Adds a call id, an int kind and a send type to the base push message. It is filled from explicit
 * values, a Bundle or a Parcel. Each subclass here calls into this class first when writing or
 * reading a Parcel, so type, callId, kind and send_type always head their parcel layouts.
 */
package com.kakao.wheel.connection.model.recv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class RawCallPushMessage extends RawPushMessage implements Parcelable {
    public String callId;
    public int kind;
    public String send_type;

    /**
     * This constructor leaves send_type null.
     */
    public RawCallPushMessage(@NonNull String type, String callId, int kind) {
        super(type);
        this.type = type;
        this.callId = callId;
        this.kind = kind;
    }

    public RawCallPushMessage(Bundle bundle) {
        super(bundle);
        this.callId = bundle.getString("callId");
        // In the Bundle, kind arrives as a string. A missing or empty value leaves kind at 0, and
        // a non-numeric value such as "x1" makes Integer.valueOf throw NumberFormatException.
        String kind = bundle.getString("kind");
        if (!TextUtils.isEmpty(kind)) {
            this.kind = Integer.valueOf(kind);
        }
        this.send_type = bundle.getString("send_type");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.callId);
        dest.writeInt(this.kind);
        dest.writeString(this.send_type);
    }

    /**
     * Reads in exactly the order writeToParcel writes: the base type, then callId, kind and
     * send_type.
     */
    protected RawCallPushMessage(Parcel in) {
        super(in);
        this.callId = in.readString();
        this.kind = in.readInt();
        this.send_type = in.readString();
    }

    public static final Creator<RawCallPushMessage> CREATOR = new Creator<RawCallPushMessage>() {
        @Override
        public RawCallPushMessage createFromParcel(Parcel source) {
            return new RawCallPushMessage(source);
        }

        @Override
        public RawCallPushMessage[] newArray(int size) {
            return new RawCallPushMessage[size];
        }
    };
}
