/*
 * Unchecked exception that only wraps the cause given to its constructor.
 */
package com.kakao.wheel.exception;

public class InitAfterNoNetworkApiException extends RuntimeException {
    public InitAfterNoNetworkApiException(Throwable e) {
        super(e);
    }
}
