/*
 * Holds named int ids for entries named as sizes, gaps, paddings and font steps. The values rise
 * strictly from 0x7F07005D to 0x7F070347 in the string sort order of the names, with gaps between
 * groups. As in the other id holders, the values are mutable static ints read through the class
 * name.
 */
package app.resources;

/**
 * These ints are neither final nor constant, so any code can overwrite them, and a reader gets
 * whatever value was last assigned rather than one fixed at compile time.
 */
public abstract class DimenRes {

    public static int black_screen_big_button_height = 0x7F07005D;

    public static int black_screen_big_button_width = 0x7F07005E;

    public static int black_screen_button_height = 0x7F07005F;

    public static int black_screen_button_width = 0x7F070060;

    public static int bottom_button_size = 0x7F070061;

    public static int call_fail_margin_top = 0x7F070064;

    public static int call_fare_padding_bottom = 0x7F070065;

    public static int call_fare_padding_top = 0x7F070066;

    public static int call_final_fare_text_size = 0x7F070067;

    public static int call_init_fare_text_size = 0x7F070068;

    public static int card_dialog_height = 0x7F070069;

    public static int coupon_dialog_height = 0x7F070075;

    public static int dialog_min_width = 0x7F0700A7;

    public static int dispatched_driver_radius = 0x7F0700AA;

    public static int dispatching_call_data_gap = 0x7F0700AB;

    public static int dispatching_call_data_top = 0x7F0700AC;

    public static int dispatching_ripple_background = 0x7F0700AD;

    public static int dispatching_ripple_radius = 0x7F0700AE;

    public static int dispatching_ripple_scale = 0x7F0700AF;

    public static int dispatching_ripple_width = 0x7F0700B0;

    public static int dispatching_title_size = 0x7F0700B1;

    public static int divider_stroke_width = 0x7F0700B2;

    public static int font_l1 = 0x7F0700B6;

    /**
     * font_l13 is 0x7F0700B7, between font_l1 (0x7F0700B6) and font_l2 (0x7F0700B8), because l13
     * sorts before l2 as a string; the number after l is not the value's offset.
     */
    public static int font_l13 = 0x7F0700B7;

    public static int font_l2 = 0x7F0700B8;

    public static int font_l3 = 0x7F0700B9;

    public static int font_l4 = 0x7F0700BA;

    public static int font_l5 = 0x7F0700BB;

    public static int font_l6 = 0x7F0700BC;

    public static int font_l7 = 0x7F0700BD;

    public static int font_l8 = 0x7F0700BE;

    public static int inform_gap = 0x7F0700C6;

    public static int inform_line_spacing = 0x7F0700C7;

    public static int inform_text_size = 0x7F0700C8;

    public static int location_history_empty_padding_top = 0x7F0700D0;

    /**
     * Values jump from 0x7F0700D0 to 0x7F070333 at pin_code_button_height.
     */
    public static int pin_code_button_height = 0x7F070333;

    public static int pin_code_number_size = 0x7F070334;

    public static int register_gap_title_content = 0x7F070335;

    public static int register_message_text_size = 0x7F070336;

    public static int register_top_padding = 0x7F070337;

    public static int riding_bottom_padding = 0x7F070338;

    public static int riding_gap_safe_noshow = 0x7F070339;

    public static int riding_meter_number_gap = 0x7F07033A;

    public static int riding_meter_number_text_gap = 0x7F07033B;

    public static int riding_safe_button_margin_top = 0x7F07033C;

    public static int select_friend_height = 0x7F07033D;

    /**
     * These two ids are consecutive at 0x7F070346 and 0x7F070347, after a skip from
     * select_friend_height at 0x7F07033D.
     */
    public static int waiting_bottom_button_height = 0x7F070346;

    public static int waiting_driver_big_height = 0x7F070347;
}
