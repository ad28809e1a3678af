/*
 * Models a call with its end points, fare figures, status, payment, assigned driver and rating,
 * plus nested types for driving, payment, rating and dispatch results. Every type here is
 * Parcelable: each writeToParcel writes its fields in a fixed sequence that its protected Parcel
 * constructor reads back in the same sequence. Nullable enums and dates are encoded with -1
 * sentinels. Enum constants carry Gson @SerializedName strings for the JSON form. The raw
 * JSONObject in json backs the index accessors and travels through the parcel as text.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.c.a.d.b;
import com.google.gson.annotations.SerializedName;
import com.kakao.wheel.util.TextFormatter;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Call extends BaseModel implements Parcelable {

    public static final int NORMAL_CALL = 0;
    public static final int FORCED_CALL = 20;
    public static final int ABNORMAL_CALL = 30;
    public static final int ADDED_LIST_CALL = 40;

    public String id;
    public FareType fare_type;
    public int fixed_fare;
    public String user_id;
    public String driver_id;
    public Status status;
    public boolean manual_gear;
    public int car_type;
    public LocationItem origin;
    public LocationItem destination;
    public String key;
    public int kind;
    public String updated_at;
    public String created_at;
    /**
     * Unlike updated_at and created_at, which stay raw strings, this is a Date and is parcelled as
     * epoch milliseconds.
     */
    public Date status_updated_at;
    public String origin_call_id;
    public int retry_count;
    public int estimated_time;
    public int estimated_fare;
    public int estimated_distance;
    public int estimated_min_fare;
    public int estimated_max_fare;
    public SurgeFare surge;
    /**
     * Parses updated_at with the shared TextFormatter format on every call; a ParseException is
     * printed and turns into a null result, so callers must handle null.
     */
    public Date getUpdatedAt() {
        try {
            return TextFormatter.format.parse(updated_at);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Driving driving;

    public String next_retry_message;

    public CallPayment payment;

    // 기사 정보
    public Driver driver;

    public DriverRating driver_rating;

    /**
     * Raw JSON object backing getIndex and setIndex; it is parcelled as its text and re-parsed on
     * read, and stays null when absent.
     */
    public JSONObject json;

    // key is md5(id,user_id)
    public String toKey() {
        // The two parts are joined with a comma, so id "7" and user_id "u1" hash the string
        // "7,u1"; a null part becomes the text "null" through String.format.
        final String key = String.format("%s,%s", id, user_id);
        return TextFormatter.getMD5(key);
    }

    /**
     * toKey does not store its result; key holds what was assigned here or read from a parcel, so
     * it can differ from a freshly computed toKey.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns 0 both when json is null and when it has no "idx" entry, since optInt falls back to
     * 0.
     */
    public int getIndex() {
        return json == null ? 0 : json.optInt("idx");
    }

    /**
     * Does nothing without a json object, so an index set before json exists is dropped; a put
     * failure only prints the exception.
     */
    public void setIndex(int index) {
        if (json != null) {
            try {
                json.put("idx", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public enum ServiceType {
        UNKNOWN, DARI
    }

    /**
     * Gson maps the JSON strings "meter" and "fixed" to these constants, while the parcel stores
     * the constant name instead.
     */
    public enum FareType {
        @SerializedName("meter")METER,
        @SerializedName("fixed")FIXED
    }

    public enum Status {
        UNKNOWN("unknown"),
        @SerializedName("dispatching")DISPATCHING("dispatching"),
        @SerializedName("dispatching_failed")DISPATCHING_FAILED("dispatching_failed"),
        @SerializedName("dispatched")DISPATCHED("dispatched"),
        @SerializedName("user_waiting")USER_WAITING("user_waiting"),
        @SerializedName("driver_arrived")DRIVER_ARRIVED("driver_arrived"),
        @SerializedName("driving")DRIVING("driving"),
        @SerializedName("driving_completed")DRIVING_COMPLETED("driving_completed"),
        @SerializedName("canceled_before_dispatch")CANCELED_BEFORE_DISPATCH("canceled_before_dispatch"),
        @SerializedName("canceled_after_dispatch_by_user")CANCELED_AFTER_DISPATCH_BY_USER("canceled_after_dispatch_by_user"),
        @SerializedName("canceled_after_dispatch_by_driver")CANCELED_AFTER_DISPATCH_BY_DRIVER("canceled_after_dispatch_by_driver"),
        @SerializedName("terminated_by_user")TERMINATED_BY_USER("terminated_by_user"),
        @SerializedName("terminated_by_admin")TERMINATED_BY_ADMIN("terminated_by_admin");

        private String value;
        /**
         * toStatus compares against value, so each value must stay distinct or the first matching
         * constant wins.
         */
        Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Linear search over all constants comparing value: "driving" yields DRIVING, while null
         * or any unmatched text such as "paused" yields UNKNOWN instead of throwing.
         */
        public static Status toStatus(String state) {
            for (Status status : Status.values()) {
                if (status.value.equals(state)) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Driving record for a call; its two dates are parcelled as epoch milliseconds.
     */
    public static class Driving extends BaseModel implements Parcelable {

        public String id;
        public String call_id;
        public Date start_at;
        public Date end_at;
        public int distance;

        public Driving() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel inParcel, int flags) {
            inParcel.writeString(id);
            inParcel.writeString(call_id);
            // -1 marks a missing date so the reader can restore null instead of building a Date.
            inParcel.writeLong(start_at == null ? -1 : start_at.getTime());
            inParcel.writeLong(end_at == null ? -1 : end_at.getTime());
            inParcel.writeInt(distance);
        }

        protected Driving(Parcel inParcel) {
            id = inParcel.readString();
            call_id = inParcel.readString();
            long _startAt = inParcel.readLong();
            start_at = _startAt == -1 ? null : new Date(_startAt);
            long _endAt = inParcel.readLong();
            end_at = _endAt == -1 ? null : new Date(_endAt);
            distance = inParcel.readInt();
        }

        public static final Creator<Driving> CREATOR = new Creator<Driving>() {
            @Override
            public Driving createFromParcel(Parcel inParcel) {
                return new Driving(inParcel);
            }

            @Override
            public Driving[] newArray(int size) {
                return new Driving[size];
            }
        };
    }

    /**
     * Driver score plus a block flag; the flag crosses the parcel as a byte, 1 for true and 0 for
     * false.
     */
    public static class DriverRating extends BaseModel implements Parcelable {

        public int score;
        public boolean block;

        public DriverRating() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel inParcel, int flags) {
            inParcel.writeInt(score);
            inParcel.writeByte((byte) (block ? 1 : 0));
        }

        protected DriverRating(Parcel inParcel) {
            score = inParcel.readInt();
            block = inParcel.readByte() != 0;
        }

        public static final Creator<DriverRating> CREATOR = new Creator<DriverRating>() {
            @Override
            public DriverRating createFromParcel(Parcel inParcel) {
                return new DriverRating(inParcel);
            }

            @Override
            public DriverRating[] newArray(int size) {
                return new DriverRating[size];
            }
        };
    }

    /**
     * Payment attached to a call, holding the fare parts, status, card, coupon and receipt URL.
     */
    public static class CallPayment extends BaseModel implements Parcelable {

        /**
         * Gson maps the lowercase JSON strings to these constants; the parcel stores the ordinal.
         */
        public enum CallPaymentStatus {
            @SerializedName("init")Init,
            @SerializedName("paid")Paid,
            @SerializedName("unpaid")Unpaid,
            @SerializedName("overpaid")Overpaid,
            @SerializedName("cancelled")Cancelled
        }

        public String id;
        public int fare;
        public int adjust_fare;
        public int surge_price;
        public int discount;
        public CallPaymentStatus status;
        public String payId;
        public CardInfo card;
        public Coupon coupon;
        // 발급된 영수증의 URL
        @SerializedName("receipt_url")
        public String receiptUrl;

        public CallPayment() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel inParcel, int flags) {
            inParcel.writeString(id);
            inParcel.writeInt(fare);
            inParcel.writeInt(adjust_fare);
            inParcel.writeInt(surge_price);
            inParcel.writeInt(discount);
            // Stores the ordinal, so reordering CallPaymentStatus constants changes what earlier
            // parcels decode to; -1 means no status.
            inParcel.writeInt(status == null ? -1 : status.ordinal());
            inParcel.writeString(payId);
            inParcel.writeParcelable(card, flags);
            inParcel.writeParcelable(coupon, flags);
            inParcel.writeString(receiptUrl);
        }

        protected CallPayment(Parcel inParcel) {
            id = inParcel.readString();
            fare = inParcel.readInt();
            adjust_fare = inParcel.readInt();
            surge_price = inParcel.readInt();
            discount = inParcel.readInt();
            int statusF = inParcel.readInt();
            // The ordinal indexes values() directly; -1 restores a null status.
            status = statusF == -1 ? null : CallPaymentStatus.values()[statusF];
            payId = inParcel.readString();
            card = inParcel.readParcelable(CardInfo.class.getClassLoader());
            coupon = inParcel.readParcelable(Coupon.class.getClassLoader());
            receiptUrl = inParcel.readString();
        }

        public static final Creator<CallPayment> CREATOR = new Creator<CallPayment>() {
            @Override
            public CallPayment createFromParcel(Parcel inParcel) {
                return new CallPayment(inParcel);
            }

            @Override
            public CallPayment[] newArray(int size) {
                return new CallPayment[size];
            }
        };
    }

    /**
     * Dispatch outcome holding how many taxis were notified and the creation time as raw text.
     */
    public static class DispatchResult extends BaseModel implements Parcelable {

        @SerializedName("notified_taxis_count")
        public int notified_taxis_count;
        public String created_at;

        public DispatchResult() {
        }

        /**
         * Parses created_at on demand with the shared format, printing the stack trace and
         * returning null when parsing fails.
         */
        public Date getCreatedAt() {
            try {
                return TextFormatter.format.parse(created_at);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only the count and the raw created_at string are parcelled; getCreatedAt re-parses the
         * string after unparcelling.
         */
        @Override
        public void writeToParcel(Parcel inParcel, int flags) {
            inParcel.writeInt(notified_taxis_count);
            inParcel.writeString(created_at);
        }

        protected DispatchResult(Parcel inParcel) {
            notified_taxis_count = inParcel.readInt();
            created_at = inParcel.readString();
        }

        public static final Creator<DispatchResult> CREATOR = new Creator<DispatchResult>() {
            @Override
            public DispatchResult createFromParcel(Parcel inParcel) {
                return new DispatchResult(inParcel);
            }

            @Override
            public DispatchResult[] newArray(int size) {
                return new DispatchResult[size];
            }
        };
    }


    /**
     * Leaves every field at its default, for callers that fill the public fields directly.
     */
    public Call() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is a contract with the Parcel constructor: adding, removing or reordering
     * a write without the matching read shifts every later field and corrupts the rebuilt call.
     */
    @Override
    public void writeToParcel(Parcel inParcel, int flags) {
        inParcel.writeString(id);
        // The fare type is written as its constant name string, or null when unset, and the reader
        // converts the name back with FareType.valueOf.
        inParcel.writeString(b.fromNullable(fare_type).transform(fareType -> fareType.name()).orNull());
        inParcel.writeInt(fixed_fare);
        inParcel.writeString(user_id);
        inParcel.writeString(driver_id);
        // Status goes by ordinal with -1 for null, so inserting a Status constant anywhere but the
        // end changes how earlier parcels decode.
        inParcel.writeInt(status == null ? -1 : status.ordinal());
        inParcel.writeByte((byte) (manual_gear ? 1 : 0));
        inParcel.writeInt(car_type);
        inParcel.writeInt(kind);
        inParcel.writeString(updated_at);
        inParcel.writeString(created_at);
        // status_updated_at becomes epoch milliseconds, -1 when null, mirroring the Driving dates.
        inParcel.writeLong(status_updated_at == null ? -1 : status_updated_at.getTime());
        inParcel.writeString(origin_call_id);
        inParcel.writeInt(retry_count);
        inParcel.writeInt(estimated_time);
        inParcel.writeInt(estimated_fare);
        inParcel.writeInt(estimated_distance);
        inParcel.writeInt(estimated_min_fare);
        inParcel.writeInt(estimated_max_fare);
        inParcel.writeString(key);
        // The JSON object travels as its string form and is rebuilt with new JSONObject on read.
        inParcel.writeString(json == null ? null : json.toString());
        // writeParcelable records each nested object's class, so the reader can find its creator
        // through the class loaders it passes.
        inParcel.writeParcelable(driver, flags);
        inParcel.writeParcelable(driving, flags);
        inParcel.writeParcelable(origin, flags);
        inParcel.writeParcelable(destination, flags);
        inParcel.writeParcelable(surge, flags);
        inParcel.writeParcelable(payment, flags);
        inParcel.writeParcelable(driver_rating, flags);
        inParcel.writeString(next_retry_message);
    }

    protected Call(Parcel inParcel) {
        id = inParcel.readString();
        // Restores the fare type from its stored name through FareType.valueOf, the inverse of the
        // name written above.
        fare_type = b.fromNullable(inParcel.readString()).transform(s -> FareType.valueOf(s)).or(FareType.METER);
        fixed_fare = inParcel.readInt();
        user_id = inParcel.readString();
        driver_id = inParcel.readString();
        int statusF = inParcel.readInt();
        // Same ordinal decoding as the write; -1 gives null rather than UNKNOWN, so an unparcelled
        // call may carry a null status.
        status = statusF == -1 ? null : Status.values()[statusF];
        manual_gear = inParcel.readByte() != 0;
        car_type = inParcel.readInt();
        kind = inParcel.readInt();
        updated_at = inParcel.readString();
        created_at = inParcel.readString();
        long _statusUpdatedAt = inParcel.readLong();
        status_updated_at = _statusUpdatedAt == -1 ? null : new Date(_statusUpdatedAt);
        origin_call_id = inParcel.readString();
        retry_count = inParcel.readInt();
        estimated_time = inParcel.readInt();
        estimated_fare = inParcel.readInt();
        estimated_distance = inParcel.readInt();
        estimated_min_fare = inParcel.readInt();
        estimated_max_fare = inParcel.readInt();
        key = inParcel.readString();
        String _json = inParcel.readString();
        // A malformed string leaves json null after printing the exception; reading continues with
        // the remaining fields because the string was already consumed.
        try {
            json = _json == null ? null : new JSONObject(_json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nested objects are read in the order they were written: driver, driving, origin,
        // destination, surge, payment, rating.
        driver = inParcel.readParcelable(Driver.class.getClassLoader());
        driving = inParcel.readParcelable(Driving.class.getClassLoader());
        origin = inParcel.readParcelable(LocationItem.class.getClassLoader());
        destination = inParcel.readParcelable(LocationItem.class.getClassLoader());
        surge = inParcel.readParcelable(SurgeFare.class.getClassLoader());
        payment = inParcel.readParcelable(CallPayment.class.getClassLoader());
        driver_rating = inParcel.readParcelable(DriverRating.class.getClassLoader());
        next_retry_message = inParcel.readString();
    }

    public static final Creator<Call> CREATOR = new Creator<Call>() {
        @Override
        public Call createFromParcel(Parcel inParcel) {
            return new Call(inParcel);
        }

        @Override
        public Call[] newArray(int size) {
            return new Call[size];
        }
    };
}
