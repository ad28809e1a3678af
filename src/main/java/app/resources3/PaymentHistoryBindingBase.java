/*
 * Holds four static int identifiers named for dialog icon size and paddings; none is final.
 */
package app.resources3;

/** @noinspection ALL*/
public abstract class PaymentHistoryBindingBase {
    public static int lib_dialog_icon_size = 2131165388;
    public static int lib_dialog_scrollable_container_bottom_padding = 2131165389;
    public static int lib_dialog_scrollable_container_top_padding = 2131165390;
    public static int lib_dialog_side_padding = 2131165391;
}
