/*
 * Incoming push message that carries only a type string, mapped from the JSON key "type";
 * construction rejects a null type.
 */
package com.kakao.wheel.dto.connection.recv;

import com.google.gson.u.SerializedName;

import kotlin.j0.d.Intrinsics;

/**
 * 콜 목록에 콜이 추가되었음을 알려주는 푸시 메시지
 */
public final class AddedCallInListPushMessageDto implements RawPushMessageDto {

    @SerializedName("type")
    private final String type;

    public AddedCallInListPushMessageDto(final String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }
}
