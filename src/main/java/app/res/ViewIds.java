/*
 * Collects the int resource numbers of views referred to from layouts, such as the fragment
 * container, the toolbar, driver and fare fields, and the six meter_ fields. The numbers rise with
 * the alphabetical order of the names but leave gaps, so one cannot be worked out from another and
 * each must be read by name. The fields are static and not final, so each read gets the current
 * value. RidingFragmentNavigator uses container both to find the fragment on screen and as the
 * target of every replacement.
 */
package app.res;

public abstract class ViewIds {

    /**
     * The spacing is uneven: add_way_point is 10 above action_settings, while add_way_point_text
     * is only 1 above add_way_point.
     */
    public static int action_settings = 2131296335;

    public static int add_way_point = 2131296345;

    public static int add_way_point_text = 2131296346;

    public static int arrive_time = 2131296375;

    public static int arrive_time_wrapper = 2131296376;

    public static int base_fare = 2131296392;

    public static int btn_send_info = 2131296425;

    public static int buttonPanel = 2131296441;

    public static int call_button = 2131296447;

    public static int call_driver = 2131296451;

    public static int cancel_call = 2131296454;

    public static int card_area = 2131296462;

    public static int comma = 2131296500;

    /**
     * RidingFragmentNavigator reads this both in findFragmentById and in replace, so its guard
     * checks the same view it later fills only while this value stays unchanged between those
     * reads.
     */
    public static int container = 2131296507;

    public static int coupon_area = 2131296517;

    public static int current_fare = 2131296527;

    public static int date = 2131296536;

    public static int depart_time = 2131296549;

    public static int divider = 2131296571;

    public static int driver_detail = 2131296581;

    public static int driver_driving_tv = 2131296582;

    public static int driver_image = 2131296583;

    public static int driver_info = 2131296584;

    public static int driver_info_container = 2131296585;

    public static int driver_name = 2131296587;

    public static int driver_rating = 2131296588;

    public static int driver_rating_dim = 2131296589;

    public static int emergency = 2131296604;

    public static int end_location = 2131296608;

    public static int error = 2131296615;

    public static int estimated_discounted_fare = 2131296618;

    public static int estimated_fare = 2131296619;

    public static int estimated_wrapper = 2131296620;

    public static int fare_content = 2131296626;

    public static int fare_wrapper = 2131296629;

    public static int input = 2131296707;

    public static int left_button = 2131296732;

    public static int left_button_text = 2131296733;

    public static int menu = 2131296788;

    public static int message_button = 2131296794;

    public static int message_icon = 2131296795;

    public static int message_text = 2131296797;

    /**
     * meter_1 through meter_100000 take consecutive numbers from 2131296798 to 2131296803, and
     * meter_container follows directly at 2131296804.
     */
    public static int meter_1 = 2131296798;

    public static int meter_10 = 2131296799;

    public static int meter_100 = 2131296800;

    public static int meter_1000 = 2131296801;

    public static int meter_10000 = 2131296802;

    public static int meter_100000 = 2131296803;

    public static int meter_container = 2131296804;

    public static int name = 2131296848;

    public static int new_icon = 2131296878;

    public static int no_show_again = 2131296890;

    public static int pay_fare = 2131296926;

    public static int pay_info = 2131296927;

    public static int payment_card_name = 2131296928;

    public static int payment_coupon_name = 2131296929;

    public static int police_types = 2131296954;

    public static int reactivate_pay_user = 2131296976;

    public static int recycler = 2131296981;

    public static int report_issue_button = 2131296986;

    public static int riding_meter = 2131296992;

    public static int right_button = 2131296995;

    public static int right_button_text = 2131296996;

    public static int selected = 2131297057;

    public static int start_location = 2131297116;

    public static int status = 2131297123;

    public static int stop_driving = 2131297125;

    public static int subtitle = 2131297135;

    public static int text = 2131297159;

    public static int time = 2131297177;

    public static int tip = 2131297178;

    public static int title = 2131297182;

    public static int title_area = 2131297185;

    public static int toolbar = 2131297190;

    /**
     * toolbar_wrapper holds the highest number in the table, 2131297191, one above toolbar.
     */
    public static int toolbar_wrapper = 2131297191;
}
