/*
 * Describes one card payment record: id, amount, status, transaction time and card name. Gson maps
 * the status through its SerializedName strings, and the whole object travels through Android
 * parcels.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Payment extends BaseModel implements Parcelable {
    public int id;
    public int request_amount; // 요금
    public Status status; // 결제성공, 결제실패, 취소성공, 취소실패
    public Date transacted_at; // 날짜
    public String card_name; // 카드명

    /**
     * Gson selects a constant by the SerializedName string; getValue returns the string passed to
     * the constructor.
     */
    public enum Status {
        @SerializedName("결제성공")
        PayCompleted("결제성공"),
        @SerializedName("결제실패")
        PayFailed("결제실패"),
        @SerializedName("취소성공")
        CancelCompleted("결제취소"),
        @SerializedName("취소실패")
        CancelFailed("취소실패");

        private final String value;

        Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor. Status is written as its ordinal and the
     * date as epoch milliseconds, each with -1 standing for null, so reordering the Status
     * constants changes how parcels decode.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.request_amount);
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeLong(this.transacted_at != null ? this.transacted_at.getTime() : -1);
        dest.writeString(this.card_name);
    }

    public Payment() {
    }

    protected Payment(Parcel in) {
        this.id = in.readInt();
        this.request_amount = in.readInt();
        int tmpStatus = in.readInt();
        // An ordinal of -1 restores a null status; any other value indexes Status.values().
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        long tmpTransacted_at = in.readLong();
        this.transacted_at = tmpTransacted_at == -1 ? null : new Date(tmpTransacted_at);
        this.card_name = in.readString();
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
