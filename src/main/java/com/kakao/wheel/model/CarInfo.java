/*
 * Describes a user's registered car with its model, maker, gear type and seat count. toString
 * formats these as a short label, and the fields are parcelled with the gear type stored by
 * ordinal.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CarInfo extends BaseModel implements Parcelable {
    /**
     * Gson maps the JSON strings "0" and "1" to Auto and Manual; value repeats those numbers for
     * getValue.
     */
    public enum GearType {
        @SerializedName("0")
        Auto(0), @SerializedName("1")
        Manual(1);

        private final int value;

        private GearType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String id;
    public String user_id;
    public int model_id;
    public String manufacturer_name;
    public String model_name;
    public GearType manual_gear;
    public int seater_count;

    @Override
    public String toString() {
        // Seat counts of 5 or fewer are omitted. With 7 seats, manual gear, maker A and model B,
        // the label reads "A B (7인승, 수동)".
        String seater = seater_count <= 5 ? "" : String.valueOf(seater_count) + "인승, ";
        // Only Auto gives 자동, so a null gear type is labeled 수동.
        String gearType = manual_gear == GearType.Auto ? "자동" : "수동";
        return manufacturer_name + ' ' + model_name + " (" + seater + gearType + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel inParcel, int flags) {
        inParcel.writeString(id);
        inParcel.writeString(user_id);
        inParcel.writeInt(model_id);
        inParcel.writeString(manufacturer_name);
        inParcel.writeString(model_name);
        // Parcels the ordinal, not value; both are 0 and 1 for the current constants, and -1
        // stands for null.
        inParcel.writeInt(manual_gear == null ? -1 : manual_gear.ordinal());
        inParcel.writeInt(seater_count);
    }

    public CarInfo() {
    }

    protected CarInfo(Parcel inParcel) {
        id = inParcel.readString();
        user_id = inParcel.readString();
        model_id = inParcel.readInt();
        manufacturer_name = inParcel.readString();
        model_name = inParcel.readString();
        final int f_manual_gear = inParcel.readInt();
        // Decodes the ordinal through values(); -1 restores a null gear type.
        manual_gear = f_manual_gear == -1 ? null : GearType.values()[f_manual_gear];
        seater_count = inParcel.readInt();
    }

    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel inParcel) {
            return new CarInfo(inParcel);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };
}
