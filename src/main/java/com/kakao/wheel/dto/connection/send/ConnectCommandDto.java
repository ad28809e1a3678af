/*
 * Command to connect to the server: its type is always "CONNECT" and it carries one non-null id.
 */
package com.kakao.wheel.dto.connection.send;

import kotlin.j0.d.Intrinsics;

/**
 * 서버에 접속하기 위한 명령
 */
public final class ConnectCommandDto extends BaseCommandDto {

    private final String id;

    public ConnectCommandDto(final String id) {
        super("CONNECT");
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
