/*
 * Re-exposes layout resource IDs from the app's R class under one holder, covering a permission
 * screen, dialogs, a no-network fragment, a list item and a toolbar.
 */
package app.resources3;

import com.kakao.wheel.R;

public abstract class LayoutIds {

    public static int activity_mandatory_permission = R.layout.activity_mandatory_permission;

    public static int base_dialog = R.layout.base_dialog;

    public static int dialog_standard = R.layout.dialog_standard;

    public static int fragment_no_network_warn = R.layout.fragment_no_network_warn;

    public static int item_simple_text = R.layout.item_simple_text;

    public static int toolbar = R.layout.toolbar;
}
