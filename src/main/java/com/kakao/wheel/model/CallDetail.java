/*
 * Bundles a call with its card, coupon and estimated route so they travel together through one
 * parcel. writeToParcel writes the four nested objects in order, and the Parcel constructor reads
 * them back in that same order with a class loader for each.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CallDetail extends BaseModel implements Parcelable {

    /**
     * Any of the four fields may be null in a parcel, since writeParcelable accepts null and
     * readParcelable then returns null.
     */
    public Call call;
    public CardInfo card;
    public Coupon coupon;
    public EstimateRoute estimated_route;

    @Override
    public int describeContents() {
        return 0;
    }

    public CallDetail() {
    }

    @Override
    public void writeToParcel(Parcel inParcel, int flags) {
        inParcel.writeParcelable(call, flags);
        inParcel.writeParcelable(card, flags);
        inParcel.writeParcelable(coupon, flags);
        inParcel.writeParcelable(estimated_route, flags);
    }

    protected CallDetail(Parcel inParcel) {
        call = inParcel.readParcelable(Call.class.getClassLoader());
        card = inParcel.readParcelable(CardInfo.class.getClassLoader());
        coupon = inParcel.readParcelable(Coupon.class.getClassLoader());
        estimated_route = inParcel.readParcelable(Payment.class.getClassLoader());
    }

    public static final Creator<CallDetail> CREATOR = new Creator<CallDetail>() {
        @Override
        public CallDetail createFromParcel(Parcel inParcel) {
            return new CallDetail(inParcel);
        }

        @Override
        public CallDetail[] newArray(int size) {
            return new CallDetail[size];
        }
    };
}
