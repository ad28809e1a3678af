/*
 * Base send command whose type is fixed to "SEND" through the parent constructor, carrying a
 * required driver id and an optional failover value. Failover is the only mutable state. It stays
 * null until setFailover is called, and subclasses such as the tracking-interval command inherit
 * both fields.
 */
package com.kakao.wheel.dto.connection.send;

import com.google.gson.u.SerializedName;

import kotlin.j0.d.DefaultConstructorMarker;
import kotlin.j0.d.Intrinsics;

/**
 * 서버에 메시지를 전송하기 위한 명령
 */
public class SendCommandDto extends BaseCommandDto {

    public static final Companion Companion = new Companion(null);
    private static final String TYPE = "SEND";

    @SerializedName("driver_id")
    private final String driverId;

    /**
     * failover가 필요한 명령인지를 알려줌
     */
    private String failover;

    public SendCommandDto(final String driverId) {
        super(TYPE);
        Intrinsics.checkNotNullParameter(driverId, "driverId");
        this.driverId = driverId;
    }

    public final String getDriverId() {
        return this.driverId;
    }

    public final String getFailover() {
        return this.failover;
    }

    public final void setFailover(final String str) {
        this.failover = str;
    }


    /**
     * Exposes the "SEND" type constant statically; the single companion instance is built through
     * the marker constructor, which only delegates to the private one.
     */
    public static final class Companion {
        public final String getTYPE() {
            return SendCommandDto.TYPE;
        }

        private Companion() {
        }

        public Companion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
