/*
 * Adds a latitude and longitude pair to a send event message, whose constructor also takes a send
 * type with the call fields. In the parcel, lat and then lng are written as doubles after the
 * parent's fields. There is no Bundle constructor.
 */
package com.kakao.wheel.connection.model.recv;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class TrackingEventRawMsg extends SendEventRawMsg implements Parcelable {
    public double lat;
    public double lng;

    /**
     * The coordinates are stored as given, with no range check on lat or lng.
     */
    public TrackingEventRawMsg(@NonNull String type, @NonNull String callId, int kind, @NonNull String send_type, double lat, double lng) {
        super(type, callId, kind, send_type);
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    /**
     * Reads lat before lng, in the same order writeToParcel wrote them.
     */
    protected TrackingEventRawMsg(Parcel in) {
        super(in);
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    public static final Creator<TrackingEventRawMsg> CREATOR = new Creator<TrackingEventRawMsg>() {
        @Override
        public TrackingEventRawMsg createFromParcel(Parcel source) {
            return new TrackingEventRawMsg(source);
        }

        @Override
        public TrackingEventRawMsg[] newArray(int size) {
            return new TrackingEventRawMsg[size];
        }
    };
}
