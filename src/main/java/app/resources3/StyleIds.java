/*
 * Re-exposes style resource IDs from the app's R class as static int fields, so other code can
 * refer to them through one holder class. The fields follow no particular order, so find a style
 * by name instead of by position.
 */
package app.resources3;

import com.kakao.wheel.R;

public abstract class StyleIds {

    /**
     * The ThemeOverlay_Decacorn_ fields are theme overlays named by colour role and step; use the
     * names exactly as they stand.
     */
    public static int ThemeOverlay_Decacorn_Primary1 = R.style.ThemeOverlay_Decacorn_Primary1;

    public static int ThemeOverlay_Decacorn_Neutral1 = R.style.ThemeOverlay_Decacorn_Neutral1;

    public static int ThemeOverlay_Decacorn_Neutral3 = R.style.ThemeOverlay_Decacorn_Neutral3;

    /**
     * The Theme_Dialog and Widget_Dialog_ fields cover the dialog theme and the styles for its
     * alert container, buttons and text views.
     */
    public static int Theme_Dialog = R.style.Theme_Dialog;

    public static int ThemeOverlay_Decacorn_FullscreenDialog = R.style.ThemeOverlay_Decacorn_FullscreenDialog;

    public static int Widget_Dialog_Button_Positive = R.style.Widget_Dialog_Button_Positive;

    public static int Widget_Dialog_Button = R.style.Widget_Dialog_Button;

    public static int Widget_Dialog_TextView_Message = R.style.Widget_Dialog_TextView_Message;

    public static int Widget_Dialog_Alert = R.style.Widget_Dialog_Alert;

    public static int ThemeOverlay_Decacorn_Primary5_Secondary = R.style.ThemeOverlay_Decacorn_Primary5_Secondary;

    public static int Widget_Dialog_TextView_Descriptive = R.style.Widget_Dialog_TextView_Descriptive;

    public static int ThemeOverlay_Decacorn_Neutral6 = R.style.ThemeOverlay_Decacorn_Neutral6;

    public static int Widget_Dialog_TextView_MainTitle = R.style.Widget_Dialog_TextView_MainTitle;

    public static int ThemeOverlay_Decacorn_Bg = R.style.ThemeOverlay_Decacorn_Bg;

    public static int ThemeOverlay_Decacorn_Primary3 = R.style.ThemeOverlay_Decacorn_Primary3;

    public static int ThemeOverlay_Decacorn_Primary1Control = R.style.ThemeOverlay_Decacorn_Primary1Control;

    public static int ThemeOverlay_Decacorn_Primary5 = R.style.ThemeOverlay_Decacorn_Primary5;

    public static int ThemeOverlay_Decacorn_Neutral4 = R.style.ThemeOverlay_Decacorn_Neutral4;

}
