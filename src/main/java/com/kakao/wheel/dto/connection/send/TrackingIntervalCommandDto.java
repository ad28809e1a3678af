/*
 * Send command for one call's tracking interval. It inherits type "SEND" and the driver id from
 * SendCommandDto, then adds the call id, a mode and a send_type. All three string arguments must
 * be non-null, and failover stays null unless set afterwards.
 */
package com.kakao.wheel.dto.connection.send;

import com.google.gson.u.SerializedName;

import kotlin.j0.d.DefaultConstructorMarker;
import kotlin.j0.d.Intrinsics;

public final class TrackingIntervalCommandDto extends SendCommandDto {

    public static final Companion Companion = new Companion(null);
    private static final String SEND_TYPE = "TRACKING_INTERVAL";

    @SerializedName("call_id")
    private final String callId;

    @SerializedName(value = "send_type")
    private final String sendType;

    private final String mode;

    public TrackingIntervalCommandDto(final String driverId, final String callId, final String mode) {
        super(driverId);
        Intrinsics.checkNotNullParameter(driverId, "driverId");
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.callId = callId;
        this.mode = mode;
        // sendType is not a constructor argument, so every instance carries the same send_type
        // value, "TRACKING_INTERVAL".
        this.sendType = SEND_TYPE;
    }

    public final String getCallId() {
        return callId;
    }

    public final String getMode() {
        return mode;
    }

    public final String getSendType() {
        return sendType;
    }


    /**
     * Lets callers read the send type constant without an instance.
     */
    public static final class Companion {
        public final String getSEND_TYPE() {
            return TrackingIntervalCommandDto.SEND_TYPE;
        }

        private Companion() {
        }

        public Companion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
