/*
 * Builds an approach event from a Bundle using only the fields of its parent message type. Its
 * parcel layout is exactly the parent's, because it writes and reads nothing of its own.
 */
package com.kakao.wheel.connection.model.recv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class ApproachEventRawMsg extends SendEventRawMsg implements Parcelable {
    /**
     * The keys are snake_case, so this reads "call_id" where RawCallPushMessage(Bundle) reads
     * "callId". Kind is read with getInt, which gives 0 for a missing or non-int value.
     */
    public ApproachEventRawMsg(@NonNull Bundle bundle) {
        super(
                bundle.getString("type"),
                bundle.getString("call_id"),
                bundle.getInt("kind"),
                bundle.getString("send_type")
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ApproachEventRawMsg(Parcel in) {
        super(in);
    }

    /**
     * Lets Parcel rebuild this exact subclass through the Parcel constructor above.
     */
    public static final Parcelable.Creator<ApproachEventRawMsg> CREATOR = new Parcelable.Creator<ApproachEventRawMsg>() {
        @Override
        public ApproachEventRawMsg createFromParcel(Parcel source) {
            return new ApproachEventRawMsg(source);
        }

        @Override
        public ApproachEventRawMsg[] newArray(int size) {
            return new ApproachEventRawMsg[size];
        }
    };
}
