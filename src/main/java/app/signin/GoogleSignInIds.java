/*
 * Holds public static int identifiers, one per field name, each set to a fixed hexadecimal value.
 * Because the fields are not final, Java does not inline them as compile-time constants, so code
 * that uses them reads each field's current value when it runs.
 */
package app.signin;

public abstract class GoogleSignInIds {

    /**
     * The values from here through common_google_signin_btn_text_light_normal_background rise by
     * one per field.
     */
    public static int common_full_open_on_phone = 0x7f080115;
    public static int common_google_signin_btn_icon_dark = 0x7f080116;
    public static int common_google_signin_btn_icon_dark_focused = 0x7f080117;
    public static int common_google_signin_btn_icon_dark_normal = 0x7f080118;
    public static int common_google_signin_btn_icon_dark_normal_background = 0x7f080119;
    public static int common_google_signin_btn_icon_disabled = 0x7f08011a;
    public static int common_google_signin_btn_icon_light = 0x7f08011b;
    public static int common_google_signin_btn_icon_light_focused = 0x7f08011c;
    public static int common_google_signin_btn_icon_light_normal = 0x7f08011d;
    public static int common_google_signin_btn_icon_light_normal_background = 0x7f08011e;
    public static int common_google_signin_btn_text_dark = 0x7f08011f;
    public static int common_google_signin_btn_text_dark_focused = 0x7f080120;
    public static int common_google_signin_btn_text_dark_normal = 0x7f080121;
    public static int common_google_signin_btn_text_dark_normal_background = 0x7f080122;
    public static int common_google_signin_btn_text_disabled = 0x7f080123;
    public static int common_google_signin_btn_text_light = 0x7f080124;
    public static int common_google_signin_btn_text_light_focused = 0x7f080125;
    public static int common_google_signin_btn_text_light_normal = 0x7f080126;
    public static int common_google_signin_btn_text_light_normal_background = 0x7f080127;
    /**
     * The last two fields continue from a higher value rather than from the run above.
     */
    public static int googleg_disabled_color_18 = 0x7f080140;
    public static int googleg_standard_color_18 = 0x7f080141;
}
