/*
 * Maps seventy-seven style names to integer identifiers, one public static field per name, all set
 * by the static block when the class is first initialized. The class is abstract and declares only
 * static members, so callers read the fields directly. Because the fields are not final, they are
 * not compile-time constants: callers read each value at run time instead of inlining it, cannot
 * use it as a switch case label, and see any reassignment made after initialization. Fields are
 * declared in case-sensitive ASCII order, upper-case names before lower-case, and the block
 * assigns them in that same order.
 */
package app.resources;

public abstract class Styles {
    /**
     * The nine AppTheme names take consecutive values in declaration order, so
     * AppTheme_WithGrayBG, the ninth, is eight above AppTheme: 2131951626 + 8 = 2131951634.
     */
    public static int AppTheme;
    public static int AppTheme_BottomSheetDialog;
    public static int AppTheme_Dialog_Alert;
    public static int AppTheme_Dialog_Alert_Wide;
    public static int AppTheme_ExtendTopAndBottom;
    public static int AppTheme_Splash;
    public static int AppTheme_Transparent;
    public static int AppTheme_TransparentBottomSheetDialog;
    public static int AppTheme_WithGrayBG;
    public static int BaseAppTheme;
    public static int BottomSheetDialogStyle;
    /**
     * Button and its eight suffixed variants form another consecutive run, 2131951909 through
     * 2131951917; each variant's value is its own entry and is not derived from Button's.
     */
    public static int Button;
    public static int Button_Bottom;
    public static int Button_Bottom_RED;
    public static int Button_Bottom_WHITE;
    public static int Button_Default;
    public static int Button_GRAY;
    public static int Button_RED;
    public static int Button_WHITE;
    public static int Button_WHITE_Dialog;
    public static int CallHistoryReceiptMenu;
    public static int CallHistoryReceiptValue;
    public static int CallViewBlackPath;
    public static int CallViewWhitePath;
    public static int CheckBox;
    public static int CheckTextView;
    public static int CustomActionBar;
    public static int EditText;
    public static int EditText_NoFocus;
    public static int InformTextView;
    public static int MaterialDialogStyle;
    public static int MySwitch;
    public static int ProgressDialog;
    public static int RadioButton;
    public static int RidingActionBar;
    public static int TextAppearance_AppCompat_Tab;
    /**
     * The twenty-one TextAppearance names from here through Title2_SB share one range, 2131952108
     * to 2131952128, but do not follow declaration order; see the Caption_B assignment below.
     */
    public static int TextAppearance_Decacorn_Base;
    public static int TextAppearance_Decacorn_Body1;
    public static int TextAppearance_Decacorn_Body1_B;
    public static int TextAppearance_Decacorn_Body1_SB;
    public static int TextAppearance_Decacorn_Body2;
    public static int TextAppearance_Decacorn_Body2_B;
    public static int TextAppearance_Decacorn_Body2_SB;
    public static int TextAppearance_Decacorn_BottomNavigation_Item;
    public static int TextAppearance_Decacorn_BottomNavigation_Item_Selected;
    public static int TextAppearance_Decacorn_Caption;
    public static int TextAppearance_Decacorn_Caption2;
    public static int TextAppearance_Decacorn_Caption2_B;
    public static int TextAppearance_Decacorn_Caption_B;
    public static int TextAppearance_Decacorn_Headline;
    public static int TextAppearance_Decacorn_Headline_B;
    public static int TextAppearance_Decacorn_Title1;
    public static int TextAppearance_Decacorn_Title1_B;
    public static int TextAppearance_Decacorn_Title1_B_DP;
    public static int TextAppearance_Decacorn_Title2;
    public static int TextAppearance_Decacorn_Title2_B;
    public static int TextAppearance_Decacorn_Title2_SB;
    public static int Theme_AppCompat_NoActionBar_Translucent;
    public static int Theme_KakaoWheelAndroid;
    public static int TransparentDialog;
    /**
     * The nine Widget names hold consecutive values, 2131952500 to 2131952508, in declaration
     * order.
     */
    public static int Widget_Decacorn_Button;
    public static int Widget_Decacorn_Button_BottomButton;
    public static int Widget_Decacorn_Button_OutlinedButton;
    public static int Widget_Decacorn_Button_OutlinedButton_TallButton;
    public static int Widget_Decacorn_Button_TallButton;
    public static int Widget_Decacorn_Button_TextButton;
    public static int Widget_Decacorn_Button_TextButton_TallButton;
    public static int Widget_Decacorn_Switch;
    public static int Widget_Decacorn_Toolbar;
    /**
     * The eight lower-case names sort after every upper-case name in ASCII, which is why they
     * close both the declarations and the static block; their values run from 2131952814 to
     * 2131952821.
     */
    public static int action_menu;
    public static int action_title;
    public static int bottomSheetBackground;
    public static int driverRatingBar;
    public static int input_label;
    /**
     * settingItem and setting_item are separate fields whose values are one apart, so the spelling
     * a caller uses decides which identifier it receives.
     */
    public static int settingItem;
    public static int setting_item;
    public static int spinner;

    static {
        // All seventy-seven values are distinct, so comparing an identifier for equality against
        // these fields matches at most one name.
        Styles.AppTheme = 2131951626;
        Styles.AppTheme_BottomSheetDialog = 2131951627;
        Styles.AppTheme_Dialog_Alert = 2131951628;
        Styles.AppTheme_Dialog_Alert_Wide = 2131951629;
        Styles.AppTheme_ExtendTopAndBottom = 2131951630;
        Styles.AppTheme_Splash = 2131951631;
        Styles.AppTheme_Transparent = 2131951632;
        Styles.AppTheme_TransparentBottomSheetDialog = 2131951633;
        Styles.AppTheme_WithGrayBG = 2131951634;
        Styles.BaseAppTheme = 2131951907;
        Styles.BottomSheetDialogStyle = 2131951908;
        Styles.Button = 2131951909;
        Styles.Button_Bottom = 2131951910;
        Styles.Button_Bottom_RED = 2131951911;
        Styles.Button_Bottom_WHITE = 2131951912;
        Styles.Button_Default = 2131951913;
        Styles.Button_GRAY = 2131951914;
        Styles.Button_RED = 2131951915;
        Styles.Button_WHITE = 2131951916;
        Styles.Button_WHITE_Dialog = 2131951917;
        Styles.CallHistoryReceiptMenu = 2131951918;
        Styles.CallHistoryReceiptValue = 2131951919;
        Styles.CallViewBlackPath = 2131951920;
        Styles.CallViewWhitePath = 2131951921;
        // Values are not contiguous between runs: CheckBox is four above CallViewWhitePath and
        // EditText is two above CustomActionBar, so no value can be inferred from its neighbours.
        Styles.CheckBox = 2131951925;
        Styles.CheckTextView = 2131951926;
        Styles.CustomActionBar = 2131951927;
        Styles.EditText = 2131951929;
        Styles.EditText_NoFocus = 2131951930;
        Styles.InformTextView = 2131951933;
        Styles.MaterialDialogStyle = 2131951957;
        Styles.MySwitch = 2131951958;
        Styles.ProgressDialog = 2131951974;
        Styles.RadioButton = 2131951975;
        Styles.RidingActionBar = 2131951976;
        // TextAppearance_AppCompat_Tab sorts before the twenty-one names that follow, but its
        // value sits below theirs, 28 under the first of them.
        Styles.TextAppearance_AppCompat_Tab = 2131952080;
        Styles.TextAppearance_Decacorn_Base = 2131952108;
        Styles.TextAppearance_Decacorn_Body1 = 2131952109;
        Styles.TextAppearance_Decacorn_Body1_B = 2131952110;
        Styles.TextAppearance_Decacorn_Body1_SB = 2131952111;
        Styles.TextAppearance_Decacorn_Body2 = 2131952112;
        Styles.TextAppearance_Decacorn_Body2_B = 2131952113;
        Styles.TextAppearance_Decacorn_Body2_SB = 2131952114;
        Styles.TextAppearance_Decacorn_BottomNavigation_Item = 2131952115;
        Styles.TextAppearance_Decacorn_BottomNavigation_Item_Selected = 2131952116;
        Styles.TextAppearance_Decacorn_Caption = 2131952117;
        Styles.TextAppearance_Decacorn_Caption2 = 2131952119;
        Styles.TextAppearance_Decacorn_Caption2_B = 2131952120;
        // Caption_B is assigned after Caption2_B because ASCII puts '2' before '_', yet its value,
        // 2131952118, lies between Caption's 2131952117 and Caption2's 2131952119. It is the only
        // place in this block where a value falls as declaration order rises.
        Styles.TextAppearance_Decacorn_Caption_B = 2131952118;
        Styles.TextAppearance_Decacorn_Headline = 2131952121;
        Styles.TextAppearance_Decacorn_Headline_B = 2131952122;
        Styles.TextAppearance_Decacorn_Title1 = 2131952123;
        Styles.TextAppearance_Decacorn_Title1_B = 2131952124;
        Styles.TextAppearance_Decacorn_Title1_B_DP = 2131952125;
        Styles.TextAppearance_Decacorn_Title2 = 2131952126;
        Styles.TextAppearance_Decacorn_Title2_B = 2131952127;
        Styles.TextAppearance_Decacorn_Title2_SB = 2131952128;
        Styles.Theme_AppCompat_NoActionBar_Translucent = 2131952218;
        Styles.Theme_KakaoWheelAndroid = 2131952226;
        Styles.TransparentDialog = 2131952424;
        Styles.Widget_Decacorn_Button = 2131952500;
        Styles.Widget_Decacorn_Button_BottomButton = 2131952501;
        Styles.Widget_Decacorn_Button_OutlinedButton = 2131952502;
        Styles.Widget_Decacorn_Button_OutlinedButton_TallButton = 2131952503;
        Styles.Widget_Decacorn_Button_TallButton = 2131952504;
        Styles.Widget_Decacorn_Button_TextButton = 2131952505;
        Styles.Widget_Decacorn_Button_TextButton_TallButton = 2131952506;
        Styles.Widget_Decacorn_Switch = 2131952507;
        Styles.Widget_Decacorn_Toolbar = 2131952508;
        Styles.action_menu = 2131952814;
        Styles.action_title = 2131952815;
        Styles.bottomSheetBackground = 2131952816;
        Styles.driverRatingBar = 2131952817;
        Styles.input_label = 2131952818;
        Styles.settingItem = 2131952819;
        Styles.setting_item = 2131952820;
        Styles.spinner = 2131952821;
    }
}
