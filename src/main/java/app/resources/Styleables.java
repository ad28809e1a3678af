/*
 * Pairs three integer arrays with index fields: a field named Prefix_attr holds a position in the
 * array named Prefix, so JackBox_android_checked, set to 1, selects JackBox[1]. The static block
 * sets all indices before building the arrays, and both happen during class initialization.
 */
package app.resources;

public abstract class Styleables {
    public static int JackBox_android_button;
    public static int JackBox_android_checked;
    public static int JackBox_android_spacing;
    public static int JackBox_android_textColor;
    public static int RippleBackground_rb_color;
    public static int RippleBackground_rb_duration;
    public static int RippleBackground_rb_interpolator;
    public static int RippleBackground_rb_radius;
    public static int RippleBackground_rb_rippleAmount;
    public static int RippleBackground_rb_scale;
    public static int RippleBackground_rb_strokeWidth;
    public static int RippleBackground_rb_type;
    public static int Theme_bottomButtonSize;
    public static int Theme_circlePageIndicatorStyle;
    public static int Theme_closeIndicator;
    public static int Theme_colorRipple;
    /**
     * Each array's length bounds its indices: JackBox and Theme have four entries for indices 0 to
     * 3, and RippleBackground has eight for 0 to 7, so RippleBackground_rb_type, which is 7, reads
     * the last entry.
     */
    public static int[] JackBox;
    public static int[] RippleBackground;
    public static int[] Theme;

    static {
        // JackBox indices do not follow declaration order: textColor is 0, checked 1, button 2 and
        // spacing 3, so read each value rather than infer it from its place in the list.
        Styleables.JackBox_android_button = 2;
        Styleables.JackBox_android_checked = 1;
        Styleables.JackBox_android_spacing = 3;
        Styleables.JackBox_android_textColor = 0;
        Styleables.RippleBackground_rb_color = 0;
        Styleables.RippleBackground_rb_duration = 1;
        Styleables.RippleBackground_rb_interpolator = 2;
        Styleables.RippleBackground_rb_radius = 3;
        Styleables.RippleBackground_rb_rippleAmount = 4;
        Styleables.RippleBackground_rb_scale = 5;
        Styleables.RippleBackground_rb_strokeWidth = 6;
        Styleables.RippleBackground_rb_type = 7;
        Styleables.Theme_bottomButtonSize = 0;
        Styleables.Theme_circlePageIndicatorStyle = 1;
        Styleables.Theme_closeIndicator = 2;
        Styleables.Theme_colorRipple = 3;
        Styleables.JackBox = new int[]{16842904, 16843014, 16843015, 16843027};
        Styleables.RippleBackground = new int[]{2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582};
        Styleables.Theme = new int[]{2130968698, 2130968790, 2130968816, 2130968870};
    }
}
