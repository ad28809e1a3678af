/*
 * Holds a route estimate with distance, time, an id, a fare and its minimum and maximum, and moves
 * it between components as a Parcel. writeToParcel writes six values in a fixed order, and the
 * Parcel constructor reads them back in that order. Adding a field therefore means adding it at
 * the same position on both sides; otherwise every later value is read into the wrong field.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EstimateRoute extends BaseModel implements Parcelable {
    public int distance;
    public int time;

    public String id;

    public int fare;
    public int min_fare;
    public int max_fare;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.distance);
        dest.writeInt(this.time);
        dest.writeString(this.id);
        dest.writeInt(this.fare);
        dest.writeInt(this.min_fare);
        dest.writeInt(this.max_fare);
    }

    public EstimateRoute() {
    }

    /**
     * Mirrors writeToParcel one value at a time.
     */
    protected EstimateRoute(Parcel in) {
        this.distance = in.readInt();
        this.time = in.readInt();
        this.id = in.readString();
        this.fare = in.readInt();
        this.min_fare = in.readInt();
        this.max_fare = in.readInt();
    }

    /**
     * Android calls this creator to rebuild instances from a Parcel, and to allocate typed arrays.
     */
    public static final Parcelable.Creator<EstimateRoute> CREATOR = new Parcelable.Creator<EstimateRoute>() {
        @Override
        public EstimateRoute createFromParcel(Parcel source) {
            return new EstimateRoute(source);
        }

        @Override
        public EstimateRoute[] newArray(int size) {
            return new EstimateRoute[size];
        }
    };
}
