package com.kakao.wheel.dto.connection.recv;

/**
 * 입력되는 RAW 타입의 푸시 메시지에 대한 인터페이스
 */
public interface RawPushMessageDto {
    /**
     * The push kind; the shown implementation reads it from the "type" key.
     */
    String getType();
}
