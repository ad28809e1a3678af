/*
 * Unchecked exception type; only the implicit no-argument constructor exists.
 */
package com.kakao.wheel.domain;

public final class LogOutException extends RuntimeException {

}
