package com.kakao.wheel.dto.connection.send;

import kotlin.j0.d.Intrinsics;

/**
 * 서버로 전송되는 명령에 대한 기본정보
 */
public class BaseCommandDto {

    /**
     * 서버로 전송되는 명령 타입
     */
    private final String type;

    /**
     * Subclasses pass a fixed type such as "CONNECT" or "SEND". A null throws at once.
     */
    public BaseCommandDto(final String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
