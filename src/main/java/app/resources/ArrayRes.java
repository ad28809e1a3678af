/*
 * Holds ten int ids that rise by one from 0x7F030000 to 0x7F030009, in the same order as their
 * names sort as strings.
 */
package app.resources;

public abstract class ArrayRes {

    public static int car_info_inform_list = 0x7F030000;

    /**
     * card_info_inform_list sorts after car_info_inform_list because '_' comes before 'd', so its
     * value is the next one.
     */
    public static int card_info_inform_list = 0x7F030001;

    public static int chat_message_select = 0x7F030002;

    public static int dispatch_background_service_tips = 0x7F030003;

    public static int dispatching_after_upcall_tips = 0x7F030004;

    public static int dispatching_before_upcall_tips = 0x7F030005;

    public static int issue_reason_select = 0x7F030006;

    public static int rating_needs_array = 0x7F030007;

    public static int riding_emergency_list = 0x7F030008;

    public static int sign_out_reason_select = 0x7F030009;
}
