/*
 * Holds 28 int ids that rise in the string sort order of their names but skip values, so one id
 * can't be derived from a neighbour by adding an offset.
 */
package app.resources;

/**
 * The fields are static but not final, so any code may reassign them and every later reader sees
 * the change; because they are not constants, they also can't serve as switch case labels.
 */
public abstract class AttrRes {

    public static int dim = 0x7F01001F;

    public static int end_enter = 0x7F010020;

    public static int end_exit = 0x7F010021;

    public static int end_vertical_enter = 0x7F010022;

    public static int end_vertical_exit = 0x7F010023;

    public static int float_once = 0x7F010024;

    public static int float_repeat = 0x7F010025;

    /**
     * Value 0x7F010026 is skipped between float_repeat and fragment_in.
     */
    public static int fragment_in = 0x7F010027;

    public static int fragment_in_alpha = 0x7F010028;

    public static int fragment_out = 0x7F010029;

    public static int fragment_out_alpha = 0x7F01002A;

    /**
     * Values jump from 0x7F01002A to 0x7F010038 at this field.
     */
    public static int net_daum_mf_asr_grow_height_from_bottom = 0x7F010038;

    public static int net_daum_mf_asr_grow_height_from_top = 0x7F010039;

    public static int net_daum_mf_asr_shrink_height_from_bottom = 0x7F01003A;

    public static int net_daum_mf_asr_shrink_height_from_top = 0x7F01003B;

    public static int rotate_repeat = 0x7F01003C;

    public static int start_enter = 0x7F01003D;

    public static int start_exit = 0x7F01003E;

    public static int start_vertical_enter = 0x7F01003F;

    public static int start_vertical_exit = 0x7F010040;

    public static int trans_left_in = 0x7F010041;

    public static int trans_left_out = 0x7F010042;

    public static int tvs_grow_height_from_bottom = 0x7F010043;

    public static int tvs_grow_height_from_top = 0x7F010044;

    public static int tvs_shrink_height_from_bottom = 0x7F010045;

    public static int tvs_shrink_height_from_top = 0x7F010046;

    public static int zoom_once = 0x7F010047;

    public static int zoom_repeat = 0x7F010048;
}
