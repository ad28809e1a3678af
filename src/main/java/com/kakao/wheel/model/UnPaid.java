/*
 * Parcelable record of an unpaid charge holding an id, an integer amount and a card name.
 * writeToParcel and the Parcel constructor handle the three fields in the same order, and CREATOR
 * uses that constructor to rebuild instances.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UnPaid extends BaseModel implements Parcelable
{
    public String id;
    public int pay_amount;
    public String card_name;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeInt(this.pay_amount);
        dest.writeString(this.card_name);
    }

    public UnPaid()
    {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected UnPaid(Parcel in)
    {
        this.id = in.readString();
        this.pay_amount = in.readInt();
        this.card_name = in.readString();
    }

    public static final Parcelable.Creator<UnPaid> CREATOR = new Parcelable.Creator<UnPaid>()
    {
        @Override
        public UnPaid createFromParcel(Parcel source)
        {
            return new UnPaid(source);
        }

        @Override
        public UnPaid[] newArray(int size)
        {
            return new UnPaid[size];
        }
    };
}
