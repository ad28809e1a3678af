/*
 * Root of the received push message types. It holds only the type string, which is the first value
 * in the parcel layout of every subclass here, because each one writes and reads its own fields
 * after calling into this class.
 */
package com.kakao.wheel.connection.model.recv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class RawPushMessage implements Parcelable {
    public String type;

    public RawPushMessage(@NonNull String type) {
        this.type = type;
    }

    /**
     * A missing "type" key leaves type null.
     */
    public RawPushMessage(Bundle bundle) {
        this.type = bundle.getString("type");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
    }

    protected RawPushMessage(Parcel in) {
        this.type = in.readString();
    }

    public static final Parcelable.Creator<RawPushMessage> CREATOR = new Parcelable.Creator<RawPushMessage>() {
        @Override
        public RawPushMessage createFromParcel(Parcel source) {
            return new RawPushMessage(source);
        }

        @Override
        public RawPushMessage[] newArray(int size) {
            return new RawPushMessage[size];
        }
    };
}
