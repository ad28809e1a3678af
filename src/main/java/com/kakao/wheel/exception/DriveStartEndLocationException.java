/*
 * Unchecked exception with no message or cause; callers tell it apart by type alone.
 */
package com.kakao.wheel.exception;

public class DriveStartEndLocationException extends RuntimeException {
}
