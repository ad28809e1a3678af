/*
 * Holds named int ids, one per entry such as white, gray_500 or primary_dark, whose values rise
 * strictly through the file from 0x7F060019 to 0x7F060360 in the string sort order of the names,
 * with many values skipped. Because the order is by string rather than by number, suffixes that
 * look numeric do not line up with value steps, as the examples below show.
 */
package app.resources;

/**
 * The class is abstract with no abstract members, so it can't be created with new but can be
 * subclassed. Its static fields are reached through the class name and, being non-final, can be
 * reassigned at run time.
 */
public abstract class ColorRes {

    public static int accent = 0x7F060019;

    public static int athens_gray = 0x7F060022;

    public static int b_1 = 0x7F060023;

    public static int background_dim_test = 0x7F060024;

    public static int bg = 0x7F060029;

    public static int bg_black_trans_70 = 0x7F06002A;

    public static int bg_gray = 0x7F06002B;

    public static int bg_yellow0 = 0x7F06002C;

    public static int black = 0x7F06002D;

    /**
     * The black_a series follows string order, not numeric order: a12 (0x7F06002E), a30, a4, a60,
     * a8, a80 (0x7F060033), so a4 lies between a30 and a60.
     */
    public static int black_a12 = 0x7F06002E;

    public static int black_a30 = 0x7F06002F;

    public static int black_a4 = 0x7F060030;

    public static int black_a60 = 0x7F060031;

    public static int black_a8 = 0x7F060032;

    public static int black_a80 = 0x7F060033;

    public static int blue_500 = 0x7F060034;

    public static int blue_500_a80 = 0x7F060035;

    public static int blue_600 = 0x7F060036;

    public static int blue_gray_500 = 0x7F060037;

    public static int blue_gray_600 = 0x7F060038;

    public static int blue_gray_700 = 0x7F060039;

    /**
     * brown_400 is 0x7F060040, right after blue_gray_700 at 0x7F060039, leaving 0x7F06003A to
     * 0x7F06003F unused in this class.
     */
    public static int brown_400 = 0x7F060040;

    public static int brown_500 = 0x7F060041;

    public static int btn_check_text_view = 0x7F060046;

    public static int btn_text = 0x7F060047;

    public static int d2_stroke_1 = 0x7F06005F;

    public static int d2_stroke_5 = 0x7F060060;

    public static int decacorn_mtrl_btn_bg_color_selector = 0x7F060061;

    public static int decacorn_mtrl_btn_text_color_selector = 0x7F060062;

    public static int decacorn_mtrl_text_btn_text_color_selector = 0x7F060063;

    public static int dialog_title_black = 0x7F06008A;

    public static int dispatching_ripple_color = 0x7F06008F;

    public static int divider = 0x7F060090;

    public static int divider_gray = 0x7F060091;

    public static int error = 0x7F060092;

    public static int gray_000 = 0x7F060097;

    public static int gray_050 = 0x7F060098;

    public static int gray_075 = 0x7F060099;

    public static int gray_100 = 0x7F06009A;

    public static int gray_200 = 0x7F06009B;

    public static int gray_300 = 0x7F06009C;

    public static int gray_400 = 0x7F06009D;

    public static int gray_500 = 0x7F06009E;

    public static int gray_600 = 0x7F06009F;

    public static int gray_700 = 0x7F0600A0;

    public static int gray_800 = 0x7F0600A1;

    public static int gray_900 = 0x7F0600A2;

    /**
     * Values jump from gray_900 at 0x7F0600A2 to 0x7F060241 here.
     */
    public static int main_blue = 0x7F060241;

    public static int main_red = 0x7F060242;

    public static int mtrl_btn_surface_bg_color_selector = 0x7F0602E2;

    public static int navy_400 = 0x7F060317;

    public static int navy_500 = 0x7F060318;

    public static int navy_600 = 0x7F060319;

    public static int neutral1 = 0x7F06031A;

    public static int neutral2 = 0x7F06031B;

    public static int neutral3 = 0x7F06031C;

    public static int neutral4 = 0x7F06031D;

    public static int neutral5 = 0x7F06031E;

    public static int neutral6 = 0x7F06031F;

    public static int neutral7 = 0x7F060320;

    /**
     * neutral9 directly follows neutral7 (0x7F060320 then 0x7F060321), so the digit in these names
     * is not an offset from neutral1.
     */
    public static int neutral9 = 0x7F060321;

    public static int new_gray_700 = 0x7F060322;

    public static int primary = 0x7F060325;

    public static int primary1 = 0x7F060326;

    public static int primary2 = 0x7F060327;

    public static int primary3 = 0x7F060328;

    public static int primary4 = 0x7F060329;

    public static int primary5 = 0x7F06032A;

    public static int primary6 = 0x7F06032B;

    /**
     * primary_dark sorts after primary6 because digits come before '_' in character order, so its
     * value 0x7F06032C is last in the primary block.
     */
    public static int primary_dark = 0x7F06032C;

    public static int purple_200 = 0x7F060335;

    public static int purple_500 = 0x7F060336;

    public static int purple_700 = 0x7F060337;

    public static int red_200 = 0x7F060338;

    public static int red_500 = 0x7F060339;

    /**
     * red_500_a80 sits between red_500 and red_600 because a longer name with the same prefix
     * sorts after the shorter one.
     */
    public static int red_500_a80 = 0x7F06033A;

    public static int red_600 = 0x7F06033B;

    public static int red_700 = 0x7F06033C;

    public static int ripple = 0x7F06033D;

    public static int splash_black = 0x7F060344;

    public static int teal_200 = 0x7F06034B;

    public static int teal_700 = 0x7F06034C;

    public static int text_bottom_button = 0x7F06034D;

    public static int text_btn_gray_000 = 0x7F06034E;

    public static int text_button = 0x7F06034F;

    public static int text_button_white = 0x7F060350;

    public static int text_button_white_dialog = 0x7F060351;

    public static int text_edittext = 0x7F060352;

    public static int text_hint_button_white = 0x7F060353;

    public static int text_hint_fare = 0x7F060354;

    public static int text_promotion_button = 0x7F060355;

    public static int text_radio_button = 0x7F060356;

    public static int text_tab_item = 0x7F060357;

    public static int white = 0x7F06035C;

    public static int white_3 = 0x7F06035D;

    public static int white_a12 = 0x7F06035E;

    public static int yellow_500 = 0x7F06035F;

    public static int yellow_600 = 0x7F060360;
}
