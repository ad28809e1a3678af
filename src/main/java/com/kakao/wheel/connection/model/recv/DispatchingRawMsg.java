/*
 * Holds the details of a call push message: an int push count, time and distance as strings, a
 * user id and a message. There is no Bundle constructor, so instances come from explicit values or
 * from a Parcel. In the parcel, the parent's fields come first, then pushCount, then the four
 * strings.
 */
package com.kakao.wheel.connection.model.recv;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 드라이버가 배차 예정일 때 쓰임.
 */
public class DispatchingRawMsg extends RawCallPushMessage implements Parcelable {
    public int pushCount;
    public String time;
    public String distance;
    public String userId;
    public String message;

    /**
     * Snake_case parameters map to camelCase fields. This constructor never sets send_type, so it
     * stays null until a Parcel round trip copies that null.
     */
    public DispatchingRawMsg(@NonNull String type, String callId, int kind, int push_count, String time, String distance, String user_id, String message) {
        super(type, callId, kind);
        this.pushCount = push_count;
        this.time = time;
        this.distance = distance;
        this.userId = user_id;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pushCount);
        dest.writeString(this.time);
        dest.writeString(this.distance);
        dest.writeString(this.userId);
        dest.writeString(this.message);
    }

    /**
     * Reads in writeToParcel's order: parent fields, pushCount, time, distance, userId, message.
     * Reordering either side shifts every later value, so distance would land in time, for
     * example.
     */
    protected DispatchingRawMsg(Parcel in) {
        super(in);
        this.pushCount = in.readInt();
        this.time = in.readString();
        this.distance = in.readString();
        this.userId = in.readString();
        this.message = in.readString();
    }

    public static final Creator<DispatchingRawMsg> CREATOR = new Creator<DispatchingRawMsg>() {
        @Override
        public DispatchingRawMsg createFromParcel(Parcel source) {
            return new DispatchingRawMsg(source);
        }

        @Override
        public DispatchingRawMsg[] newArray(int size) {
            return new DispatchingRawMsg[size];
        }
    };
}
