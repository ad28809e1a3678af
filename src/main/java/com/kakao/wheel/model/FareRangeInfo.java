/*
 * Wraps fare-range data: an optional fixed range, a message, and default min and max fares. The
 * nested FixedFareRangeInfo is parcelled inside this object, and the read order must match the
 * write order of message, then the two ints.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class FareRangeInfo implements Parcelable {

    @SerializedName("fixed_fare_range_info")
    @Nullable
    FixedFareRangeInfo fixedFareRangeInfo;

    @NonNull
    String message;

    @SerializedName("default_min_fare")
    int defaultMinFare;

    @SerializedName("default_max_fare")
    int defaultMaxFare;

    protected FareRangeInfo(Parcel in) {
        // readParcelable with FixedFareRangeInfo's class loader returns null when writeParcelable
        // wrote null, so the nullable field survives the round trip.
        fixedFareRangeInfo = in.readParcelable(FixedFareRangeInfo.class.getClassLoader());
        message = in.readString();
        defaultMinFare = in.readInt();
        defaultMaxFare = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested object first; the Parcel constructor reads it first too.
        dest.writeParcelable(fixedFareRangeInfo, flags);
        dest.writeString(message);
        dest.writeInt(defaultMinFare);
        dest.writeInt(defaultMaxFare);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FareRangeInfo> CREATOR = new Creator<FareRangeInfo>() {
        @Override
        public FareRangeInfo createFromParcel(Parcel in) {
            return new FareRangeInfo(in);
        }

        @Override
        public FareRangeInfo[] newArray(int size) {
            return new FareRangeInfo[size];
        }
    };

    @Nullable
    public FixedFareRangeInfo getFixedFareRangeInfo() {
        return fixedFareRangeInfo;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
