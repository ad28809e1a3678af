/*
 * Holds a surge fare's id, name, reason, amount and ratio, and carries them through Android
 * parcels. CREATOR rebuilds an instance through the protected Parcel constructor.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SurgeFare extends BaseModel implements Parcelable {
    public int id;
    public String name;
    public String reason;
    public int amount;
    public double ratio;

    public SurgeFare() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order id, name, reason, amount, ratio must match the Parcel constructor, since the
     * parcel stores values only by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.reason);
        dest.writeInt(this.amount);
        dest.writeDouble(this.ratio);
    }

    protected SurgeFare(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.reason = in.readString();
        this.amount = in.readInt();
        this.ratio = in.readDouble();
    }

    public static final Parcelable.Creator<SurgeFare> CREATOR = new Parcelable.Creator<SurgeFare>() {
        @Override
        public SurgeFare createFromParcel(Parcel source) {
            return new SurgeFare(source);
        }

        @Override
        public SurgeFare[] newArray(int size) {
            return new SurgeFare[size];
        }
    };
}
