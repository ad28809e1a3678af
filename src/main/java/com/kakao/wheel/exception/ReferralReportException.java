/*
 * Unchecked exception with no message or cause, told apart by type alone.
 */
package com.kakao.wheel.exception;

public class ReferralReportException extends RuntimeException {
}
