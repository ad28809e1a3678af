/*
 * Unchecked exception whose one constructor wraps the given cause and nothing else.
 */
package com.kakao.wheel.exception;

public class InitApiException extends RuntimeException {
    public InitApiException(Throwable e) {
        super(e);
    }
}
