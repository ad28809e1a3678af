/*
 * Holds int layout identifiers as non-final static fields, so unlike compile-time constants they
 * are read at run time and can be reassigned.
 */
package app.call.ui;

public abstract class LayoutIds {
    public static int activity_driving_complete = 2131492901;
    public static int fragment_call_canceled = 2131492979;
    public static int fragment_call_canceled_by_driver = 2131492980;
    public static int fragment_forced_receipt = 2131492987;
    public static int fragment_receipt = 2131492992;
    public static int fragment_retry_fare_type = 2131492993;
    public static int fragment_terminated_by_admin = 2131493004;
}
