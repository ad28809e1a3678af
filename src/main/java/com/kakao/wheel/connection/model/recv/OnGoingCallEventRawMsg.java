/*
 * Tags a call push message as an ongoing-call event and adds no fields. It can be built from
 * explicit values, copied from any RawCallPushMessage, or read from a Parcel. Its parcel layout is
 * the parent's, unchanged.
 */
package com.kakao.wheel.connection.model.recv;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class OnGoingCallEventRawMsg extends RawCallPushMessage implements Parcelable {
    public OnGoingCallEventRawMsg(@NonNull String type, @NonNull String callId, int kind) {
        super(type, callId, kind);
    }

    /**
     * Copies only type, callId and kind. The source's send_type is dropped and stays null here,
     * even though parcelling carries that field.
     */
    public OnGoingCallEventRawMsg(RawCallPushMessage msg) {
        super(msg.type, msg.callId, msg.kind);
    }

    /**
     * Reads type, callId, kind and send_type in the order RawPushMessage and RawCallPushMessage write them.
     */
    public OnGoingCallEventRawMsg(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnGoingCallEventRawMsg> CREATOR = new Creator<OnGoingCallEventRawMsg>() {
        @Override
        public OnGoingCallEventRawMsg createFromParcel(Parcel source) {
            return new OnGoingCallEventRawMsg(source);
        }

        @Override
        public OnGoingCallEventRawMsg[] newArray(int size) {
            return new OnGoingCallEventRawMsg[size];
        }
    };
}
