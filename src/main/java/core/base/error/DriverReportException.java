/*
 * Unchecked exception with no message or cause; only its type is meaningful.
 */
package core.base.error;

public final class DriverReportException extends RuntimeException {}
