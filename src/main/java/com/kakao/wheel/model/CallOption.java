/*
 * Collects the settings for a call request: route end points, retry count, payment card and
 * coupon, fare estimate, surge and fare range, PIN, car and the fixed-fare choice. It is either
 * rebuilt from a CallDetail or filled field by field. It is Parcelable, with writes and reads kept
 * in the same sequence.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CallOption implements Parcelable {
    public LocationItem startLocationItem;
    public LocationItem endLocationItem;
    public int retryCount;
    public CardInfo card;
    public Coupon coupon;
    public EstimateRoute estimateFare;
    public SurgeFare surgeFare;
    public FareRangeInfo fareRangeInfo;
    public String pinCode;
    public CarInfo car;
    public Coupon defaultCoupon;
    public boolean hasAvailableCoupons;
    public boolean useFixedFare;
    public int fixedFare;
    public String ref;

    public CallOption() {

    }

    /**
     * Copies route, retry count, surge and fare type from the inner call, and card, coupon and
     * route estimate from the detail. A null detail leaves every field at its default; a non-null
     * detail must carry a non-null call or the first assignment throws.
     */
    public CallOption(@NonNull CallDetail callDetail, @Nullable FareRangeInfo fareRangeInfo) {
        if ( callDetail != null ) {
            this.startLocationItem = callDetail.call.origin;
            this.endLocationItem = callDetail.call.destination;
            this.retryCount = callDetail.call.retry_count;
            this.card = callDetail.card;
            this.coupon = callDetail.coupon;
            this.estimateFare = callDetail.estimated_route;
            this.surgeFare = callDetail.call.surge;
            this.fareRangeInfo = fareRangeInfo;
            // PIN, car and default coupon are reset rather than copied, so the caller must supply
            // them again; hasAvailableCoupons and ref are left untouched here.
            this.pinCode = null;
            this.car = null;
            this.defaultCoupon = null;
            // Fixed fare is on only when the call's fare type is FIXED; a null or METER fare type
            // leaves it off.
            this.useFixedFare = callDetail.call.fare_type == Call.FareType.FIXED;
            this.fixedFare = callDetail.call.fixed_fare;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write has a matching read in the Parcel constructor at the same position; nested
     * objects may be null because writeParcelable records null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.startLocationItem, flags);
        dest.writeParcelable(this.endLocationItem, flags);
        dest.writeInt(this.retryCount);
        dest.writeParcelable(this.card, flags);
        dest.writeParcelable(this.coupon, flags);
        dest.writeParcelable(this.estimateFare, flags);
        dest.writeParcelable(this.surgeFare, flags);
        dest.writeParcelable(this.fareRangeInfo, flags);
        dest.writeString(this.pinCode);
        dest.writeParcelable(this.car, flags);
        dest.writeParcelable(this.defaultCoupon, flags);
        // The boolean is written as an int 1 or 0 and read back as true only for exactly 1.
        dest.writeInt(this.useFixedFare ? 1 : 0);
        dest.writeInt(this.fixedFare);
        dest.writeString(this.ref);
    }

    protected CallOption(Parcel in) {
        this.startLocationItem = in.readParcelable(LocationItem.class.getClassLoader());
        this.endLocationItem = in.readParcelable(LocationItem.class.getClassLoader());
        this.retryCount = in.readInt();
        this.card = in.readParcelable(CardInfo.class.getClassLoader());
        this.coupon = in.readParcelable(Coupon.class.getClassLoader());
        this.estimateFare = in.readParcelable(EstimateRoute.class.getClassLoader());
        this.surgeFare = in.readParcelable(SurgeFare.class.getClassLoader());
        this.fareRangeInfo = in.readParcelable(FareRangeInfo.class.getClassLoader());
        this.pinCode = in.readString();
        this.car = in.readParcelable(CarInfo.class.getClassLoader());
        this.defaultCoupon = in.readParcelable(Coupon.class.getClassLoader());
        this.useFixedFare = in.readInt() == 1;
        this.fixedFare = in.readInt();
        this.ref = in.readString();
    }

    public static final Creator<CallOption> CREATOR = new Creator<CallOption>() {
        @Override
        public CallOption createFromParcel(Parcel source) {
            return new CallOption(source);
        }

        @Override
        public CallOption[] newArray(int size) {
            return new CallOption[size];
        }
    };
}
