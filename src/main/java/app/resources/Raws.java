/*
 * Maps four names to integer identifiers in public static, non-final fields, which the static
 * block assigns once when the class is first initialized.
 */
package app.resources;

public abstract class Raws {
    public static int brand_sound;
    public static int brand_sound_warning;
    public static int img_re_assigning;
    public static int wheel_img_payprogress;

    static {
        Raws.brand_sound = 2131820552;
        Raws.brand_sound_warning = 2131820553;
        Raws.img_re_assigning = 2131820555;
        Raws.wheel_img_payprogress = 2131820556;
    }
}
