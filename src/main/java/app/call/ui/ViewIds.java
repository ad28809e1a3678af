/*
 * Holds int view identifiers as non-final static fields. They are read at run time, so a
 * reassignment anywhere changes what every later reader gets.
 */
package app.call.ui;

public abstract class ViewIds {
    public static int applied_fixed_fare = 2131296373;
    public static int call_button = 2131296447;
    public static int call_button_tv = 2131296448;
    public static int clear_fixed_fare = 2131296489;
    public static int confirm = 2131296503;
    /**
     * CallFragmentNavigator uses this value both to find the current fragment and as the target of
     * replace, so both steps act on the same view. Changing it moves where every status page is
     * shown.
     */
    public static int container = 2131296507;
    public static int coupon_wrapper = 2131296520;
    public static int discount_fare_text = 2131296567;
    public static int distance_text = 2131296570;
    public static int driving_fare_text = 2131296592;
    public static int end_location_text = 2131296609;
    public static int end_time_text = 2131296612;
    public static int fare_wrapper = 2131296629;
    public static int final_fare = 2131296635;
    public static int final_fare_text = 2131296636;
    public static int fixed_fare = 2131296643;
    public static int fixed_fare_box = 2131296644;
    public static int fixed_fare_hint = 2131296646;
    public static int fixed_fare_wrapper = 2131296651;
    public static int go_to_home = 2131296670;
    public static int message = 2131296793;
    public static int report_issue_button = 2131296986;
    public static int retry_button = 2131296989;
    public static int start_location_text = 2131297117;
    public static int start_time_text = 2131297120;
    public static int surge_fare_text = 2131297138;
    public static int surge_wrapper = 2131297140;
    public static int title = 2131297182;
    public static int top_area = 2131297195;
    public static int wrapper = 2131297306;
}
