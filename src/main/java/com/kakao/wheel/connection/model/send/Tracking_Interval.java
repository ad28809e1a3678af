/*
 * SEND message for a driver that always carries send_type TRACKING_INTERVAL plus a call id and a
 * mode. The SerializedName annotations set the snake_case JSON keys Gson uses for these fields.
 */
package com.kakao.wheel.connection.model.send;

import com.google.gson.annotations.SerializedName;

public class Tracking_Interval extends Send {
    public static final String SEND_TYPE = "TRACKING_INTERVAL";

    @SerializedName("send_type")
    public final String sendType;
    @SerializedName("call_id")
    public final String callId;
    public final String mode;

    public Tracking_Interval(String driverId, String callId, String mode) {
        super(driverId);
        this.sendType = SEND_TYPE;
        this.callId = callId;
        this.mode = mode;
    }
}
