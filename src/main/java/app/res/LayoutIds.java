/*
 * Maps layout names to large int resource numbers for dialogs, fragments, list items and the
 * riding meter. Unlike the binding keys, these fields are static but not final, so every read
 * fetches the current value at run time.
 */
package app.res;

/**
 * Being abstract, the class cannot be created with new, and all access goes through its static
 * fields.
 */
public abstract class LayoutIds {

    public static int dialog_driver_no_show = 2131492965;

    public static int dialog_input_coupon = 2131492967;

    public static int dialog_riding_112 = 2131492971;

    public static int dialog_safe_message = 2131492972;

    public static int fragment_container = 2131492981;

    public static int fragment_dialog_payment_info = 2131492984;

    public static int fragment_forced_riding = 2131492988;

    public static int fragment_riding = 2131492994;

    public static int fragment_waiting = 2131493008;

    public static int item_list_112 = 2131493024;

    public static int legacy_actionbar_emergency = 2131493037;

    public static int riding_meter = 2131493102;

    public static int selectable_check_item = 2131493107;

    public static int selectable_item = 2131493108;

    public static int selector_check_dialog = 2131493109;

    public static int selector_dialog = 2131493110;

    public static int waiting_hide_user_number_dialog = 2131493113;
}
