/*
 * Re-exposes view ID resources from R.id as static int fields, so layouts' views can be found
 * through one holder class. The IDs mix generic dialog parts, such as panels, buttons, title,
 * message and scroll indicators, with the rows of a permission screen.
 */
package app.resources3;

import com.kakao.wheel.R;

public abstract class ViewIds {

    /**
     * scrollIndicatorUp and scrollIndicatorDown form a pair, split across this list.
     */
    public static int scrollIndicatorUp = R.id.scrollIndicatorUp;

    public static int scrollView = R.id.scrollView;

    public static int vw_scrollview = R.id.vw_scrollview;

    /**
     * positive, negative, neutral and positive_destructive are dialog button IDs, distinct from
     * the generic button1 and button2 further down.
     */
    public static int positive_destructive = R.id.positive_destructive;

    /**
     * This is R.id.toolbar, the view ID, which is separate from LayoutIds.toolbar even though the
     * two share a name.
     */
    public static int toolbar = R.id.toolbar;

    public static int tv_title_general = R.id.tv_title_general;

    public static int vw_list = R.id.vw_list;

    public static int grp_list_top_divider = R.id.grp_list_top_divider;

    public static int vw_list_top_divider = R.id.vw_list_top_divider;

    public static int negative = R.id.negative;

    public static int positive = R.id.positive;

    public static int vw_list_top_divider_padding = R.id.vw_list_top_divider_padding;

    public static int vw_button_container = R.id.vw_button_container;

    public static int button1 = R.id.button1;

    public static int textSpacerNoMessage = R.id.textSpacerNoMessage;

    public static int neutral = R.id.neutral;

    public static int customPanel = R.id.customPanel;

    /**
     * The permission rows use five prefixes: notification, storage, location, mic and phone. Each
     * prefix has four IDs (_wrapper, _title, _button, _msg_wrapper) scattered through the list, so
     * adding a row means adding all four.
     */
    public static int notification_button = R.id.notification_button;

    public static int notification_title = R.id.notification_title;

    public static int storage_button = R.id.storage_button;

    public static int iv_icon = R.id.iv_icon;

    public static int location_button = R.id.location_button;

    /**
     * The space_ IDs name spacer views around the title, icon, message and button container.
     */
    public static int space_title_top = R.id.space_title_top;

    public static int location_wrapper = R.id.location_wrapper;

    public static int notification_wrapper = R.id.notification_wrapper;

    public static int space_button_container_top = R.id.space_button_container_top;

    public static int main_content = R.id.main_content;

    public static int refresh_btn = R.id.refresh_btn;

    public static int buttonPanel = R.id.buttonPanel;

    public static int space_icon_bottom = R.id.space_icon_bottom;

    public static int permission_guide_wrapper = R.id.permission_guide_wrapper;

    public static int space_title_message_between = R.id.space_title_message_between;

    public static int granted_button = R.id.granted_button;

    public static int icon = R.id.icon;

    public static int space_message_bottom = R.id.space_message_bottom;

    public static int tv_title_descriptive = R.id.tv_title_descriptive;

    public static int title = R.id.title;

    public static int mic_msg_wrapper = R.id.mic_msg_wrapper;

    public static int contentPanel = R.id.contentPanel;

    public static int button2 = R.id.button2;

    public static int message = R.id.message;

    public static int storage_wrapper = R.id.storage_wrapper;

    public static int storage_title = R.id.storage_title;

    public static int custom = R.id.custom;

    public static int mic_wrapper = R.id.mic_wrapper;

    public static int phone_title = R.id.phone_title;

    public static int mic_title = R.id.mic_title;

    public static int phone_wrapper = R.id.phone_wrapper;

    public static int tv_message = R.id.tv_message;

    public static int mic_button = R.id.mic_button;

    public static int scrollIndicatorDown = R.id.scrollIndicatorDown;

    public static int phone_msg_wrapper = R.id.phone_msg_wrapper;

    public static int phone_button = R.id.phone_button;

    public static int sub_message = R.id.sub_message;

    public static int storage_msg_wrapper = R.id.storage_msg_wrapper;

    public static int location_msg_wrapper = R.id.location_msg_wrapper;

    public static int location_title = R.id.location_title;

    public static int parentPanel = R.id.parentPanel;

    public static int notification_msg_wrapper = R.id.notification_msg_wrapper;
}
