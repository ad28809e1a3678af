/*
 * Message of type SEND addressed to a driver; Gson writes driverId under the JSON name driver_id.
 */
package com.kakao.wheel.connection.model.send;

import com.google.gson.annotations.SerializedName;

public class Send extends Base {
    public static final String TYPE = "SEND";

    @SerializedName("driver_id")
    public final String driverId;
    /**
     * Not set by the constructor, so it stays null unless a caller assigns it afterwards.
     */
    public String failover;

    public Send(String driverId) {
        super(TYPE);
        this.driverId = driverId;
    }
}
