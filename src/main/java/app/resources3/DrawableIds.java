/*
 * Re-exposes drawable resource IDs from the app's R class as static int fields: dialog background
 * and button drawables, a gap drawable and a set of status icons.
 */
package app.resources3;

import com.kakao.wheel.R;

/**
 * Being abstract keeps it from being instantiated directly, so it works only as a holder of IDs.
 */
public abstract class DrawableIds {

    public static int bg_alert_dialog = R.drawable.bg_alert_dialog;

    public static int btn_alert_positive = R.drawable.btn_alert_positive;

    public static int btn_alert_negative = R.drawable.btn_alert_negative;

    public static int button_gap = R.drawable.button_gap;

    public static int ic_48_check = R.drawable.ic_48_check;

    public static int ic_48_error = R.drawable.ic_48_error;

    public static int ic_48_info = R.drawable.ic_48_info;

    public static int ic_48_info_emergency = R.drawable.ic_48_info_emergency;

    public static int ic_48_info_payment = R.drawable.ic_48_info_payment;

    public static int ic_48_info_spot = R.drawable.ic_48_info_spot;

    public static int ic_48_warning = R.drawable.ic_48_warning;

}
