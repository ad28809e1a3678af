/*
 * Unchecked exception that only wraps the cause passed to its constructor.
 */
package com.kakao.wheel.exception;

public class UserMeApiException extends RuntimeException {
    public UserMeApiException(Throwable e) {
        super(e);
    }
}
