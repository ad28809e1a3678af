/*
 * Parcelable verification state holding a success flag plus a current and a maximum attempt count,
 * written and read in one fixed order.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Verification extends BaseModel implements Parcelable
{
    public boolean verification;
    public int verify_count;
    public int max_verify_count;

    public Verification()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The flag travels as one byte, 1 for true and 0 for false, and the Parcel constructor
        // turns any nonzero byte back into true.
        dest.writeByte(verification ? (byte) 1 : (byte) 0);
        dest.writeInt(this.verify_count);
        dest.writeInt(this.max_verify_count);
    }

    /**
     * Field order here must match writeToParcel.
     */
    protected Verification(Parcel in)
    {
        this.verification = in.readByte() != 0;
        this.verify_count = in.readInt();
        this.max_verify_count = in.readInt();
    }

    public static final Parcelable.Creator<Verification> CREATOR = new Parcelable.Creator<Verification>()
    {
        @Override
        public Verification createFromParcel(Parcel source)
        {
            return new Verification(source);
        }

        @Override
        public Verification[] newArray(int size)
        {
            return new Verification[size];
        }
    };
}
