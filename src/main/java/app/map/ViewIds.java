/*
 * Holds twelve of fragment_map's view ids as static ints. Each is copied from its R.id entry when
 * the class is first initialised. The class is abstract and is used only through these static
 * fields.
 */
package app.map;

import com.kakao.wheel.R;

/** View ids of fragment_map that MapLayoutBinding finds by id, read from R. */
public abstract class ViewIds {
    public static int app_bar_layout = R.id.app_bar_layout;
    public static int toolbar = R.id.toolbar;
    public static int title_text = R.id.title_text;
    public static int ad_view_container = R.id.ad_view_container;
    public static int ad_view = R.id.ad_view;
    public static int ad_info_icon_view = R.id.ad_info_icon_view;
    public static int map_view = R.id.map_view;
    public static int center_guide = R.id.center_guide;
    public static int bottom_view = R.id.bottom_view;
    public static int auto_retry_container = R.id.auto_retry_container;
    public static int loading_lottie = R.id.loading_lottie;
    public static int wait_redispatching = R.id.wait_redispatching;
}
