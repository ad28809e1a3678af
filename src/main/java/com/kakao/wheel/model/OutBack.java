/*
 * Carries a title, a message and a fare through Android parcels, written and read in that order.
 * The fields are public and set directly. Changing the order on only one side would make the
 * parcel read back the wrong values.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OutBack extends BaseModel implements Parcelable {
    public String title;
    public String message;
    public int fare;

    public OutBack() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeInt(this.fare);
    }

    protected OutBack(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
        this.fare = in.readInt();
    }

    public static final Creator<OutBack> CREATOR = new Creator<OutBack>() {
        @Override
        public OutBack createFromParcel(Parcel source) {
            return new OutBack(source);
        }

        @Override
        public OutBack[] newArray(int size) {
            return new OutBack[size];
        }
    };
}
