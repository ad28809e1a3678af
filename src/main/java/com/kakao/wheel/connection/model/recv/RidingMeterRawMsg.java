/*
 * Carries a riding meter snapshot for a call: fare, base, distance, seconds, four fare components
 * and a user id. All the numbers are ints. They follow the parent's call fields in the Parcel in a
 * fixed order. There is no Bundle constructor, so instances come only from explicit values or a
 * Parcel.
 */
package com.kakao.wheel.connection.model.recv;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class RidingMeterRawMsg extends RawCallPushMessage implements Parcelable {
    public int fare;
    public int base;
    public int distance;
    public int seconds;
    public int pureDistanceFare;
    public int pureTimeFare;
    public int distanceFare;
    public int timeFare;
    public String userId;

    /**
     * Every value is stored as given, with no checks or derived values. Fare is not computed from
     * the other parts, and send_type is left null.
     */
    public RidingMeterRawMsg(@NonNull String type, String callId, int kind, int fare, int base, int distance, int seconds, int pureDistanceFare, int pureTimeFare, int distanceFare, int timeFare, String user_id) {
        super(type, callId, kind);
        this.fare = fare;
        this.base = base;
        this.distance = distance;
        this.seconds = seconds;
        this.pureDistanceFare = pureDistanceFare;
        this.pureTimeFare = pureTimeFare;
        this.distanceFare = distanceFare;
        this.timeFare = timeFare;
        this.userId = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.fare);
        dest.writeInt(this.base);
        dest.writeInt(this.distance);
        dest.writeInt(this.seconds);
        dest.writeInt(this.pureDistanceFare);
        dest.writeInt(this.pureTimeFare);
        dest.writeInt(this.distanceFare);
        dest.writeInt(this.timeFare);
        dest.writeString(this.userId);
    }

    /**
     * Reads eight ints and then one string, matching writeToParcel. A field added or moved on only
     * one side would shift every later read, so userId would be read from the wrong slot.
     */
    protected RidingMeterRawMsg(Parcel in) {
        super(in);
        this.fare = in.readInt();
        this.base = in.readInt();
        this.distance = in.readInt();
        this.seconds = in.readInt();
        this.pureDistanceFare = in.readInt();
        this.pureTimeFare = in.readInt();
        this.distanceFare = in.readInt();
        this.timeFare = in.readInt();
        this.userId = in.readString();
    }

    public static final Creator<RidingMeterRawMsg> CREATOR = new Creator<RidingMeterRawMsg>() {
        @Override
        public RidingMeterRawMsg createFromParcel(Parcel source) {
            return new RidingMeterRawMsg(source);
        }

        @Override
        public RidingMeterRawMsg[] newArray(int size) {
            return new RidingMeterRawMsg[size];
        }
    };
}
