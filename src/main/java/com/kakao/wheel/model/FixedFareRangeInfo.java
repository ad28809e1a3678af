/*
 * Holds fixed-fare bounds: an id, min and max fare, begin and end estimated fares, and a max
 * ratio, mapped from snake_case JSON keys. It is parcelled as one long followed by five ints, read
 * back in the same order. Only min and max fare have getters.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FixedFareRangeInfo implements Parcelable {

    /**
     * Has no SerializedName, so its JSON key is the field name "id".
     */
    long id;

    @SerializedName("min_fare")
    int minFare;

    @SerializedName("max_fare")
    int maxFare;

    @SerializedName("begin_estimated_fare")
    int beginEstimatedFare;

    @SerializedName("end_estimated_fare")
    int endEstimatedFare;

    @SerializedName("max_ratio")
    int maxRatio;

    protected FixedFareRangeInfo(Parcel in) {
        id = in.readLong();
        minFare = in.readInt();
        maxFare = in.readInt();
        beginEstimatedFare = in.readInt();
        endEstimatedFare = in.readInt();
        maxRatio = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long comes first; the reader must call readLong before the five readInt calls.
        dest.writeLong(id);
        dest.writeInt(minFare);
        dest.writeInt(maxFare);
        dest.writeInt(beginEstimatedFare);
        dest.writeInt(endEstimatedFare);
        dest.writeInt(maxRatio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FixedFareRangeInfo> CREATOR = new Creator<FixedFareRangeInfo>() {
        @Override
        public FixedFareRangeInfo createFromParcel(Parcel in) {
            return new FixedFareRangeInfo(in);
        }

        @Override
        public FixedFareRangeInfo[] newArray(int size) {
            return new FixedFareRangeInfo[size];
        }
    };

    public int getMinFare() {
        return minFare;
    }

    public int getMaxFare() {
        return maxFare;
    }
}
