/*
 * Adds a single long wait time to the call push fields. It is parcelled with writeLong after the
 * parent's fields. Instances come from explicit values or a Parcel, with no Bundle path.
 */
package com.kakao.wheel.connection.model.recv;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 고객 대기시간 수신 이벤트
 */
public class WaitNotiEventRawMsg extends RawCallPushMessage implements Parcelable {
    public long waitTime;

    public WaitNotiEventRawMsg(@NonNull String type, @NonNull String callId, int kind, @NonNull long waitTime) {
        super(type, callId, kind);
        this.waitTime = waitTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.waitTime);
    }

    /**
     * readLong pairs with writeLong above. Reading waitTime as an int instead would misalign
     * anything parcelled after it.
     */
    protected WaitNotiEventRawMsg(Parcel in) {
        super(in);
        this.waitTime = in.readLong();
    }

    public static final Creator<WaitNotiEventRawMsg> CREATOR = new Creator<WaitNotiEventRawMsg>() {
        @Override
        public WaitNotiEventRawMsg createFromParcel(Parcel source) {
            return new WaitNotiEventRawMsg(source);
        }

        @Override
        public WaitNotiEventRawMsg[] newArray(int size) {
            return new WaitNotiEventRawMsg[size];
        }
    };
}
