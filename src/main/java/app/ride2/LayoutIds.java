/*
 * Maps layout names to large int values that rise strictly with the ASCII order of the names, from
 * 2131492892 for actionbar_emergency to 2131493113, so every value is distinct and all lie above
 * the largest ViewIds value, 2131297284. Unlike BindingIds, the fields are static but not final:
 * they are read from the class at run time instead of being copied into callers, any code can
 * reassign them because they are public, and they cannot be used as switch case labels.
 */
package app.ride2;

/**
 * Declared abstract without abstract methods, so it cannot be created with new; every member is
 * static, and a subclass would inherit no per-instance state.
 */
public abstract class LayoutIds {
  /**
   * These initializers run once, when the class is first initialized, for example on the first
   * read of any of its fields.
   */
  public static int actionbar_emergency = 2131492892;

  public static int actionbar_friend = 2131492893;

  public static int actionbar_main = 2131492894;

  public static int activity_call_cancel = 2131492895;

  public static int activity_call_history = 2131492896;

  public static int activity_call_history_receipt = 2131492897;

  public static int activity_chat = 2131492898;

  public static int activity_coupon_list = 2131492899;

  public static int activity_customer_center = 2131492900;

  /**
   * Values are not contiguous: activity_customer_center is 2131492900 and activity_find_location
   * is 2131492902, so an id cannot be derived from its neighbour by adding one.
   */
  public static int activity_find_location = 2131492902;

  public static int activity_frequent_message = 2131492903;

  public static int activity_friend_list = 2131492904;

  public static int activity_inquery_webview = 2131492905;

  public static int activity_login = 2131492906;

  public static int activity_main = 2131492907;

  /**
   * Another step of two: activity_main is 2131492907 and activity_modification is 2131492909.
   */
  public static int activity_modification = 2131492909;

  public static int activity_my_info = 2131492910;

  public static int activity_payment_history = 2131492911;

  public static int activity_payment_info = 2131492912;

  public static int activity_pin_code = 2131492913;

  public static int activity_push_popup = 2131492914;

  public static int activity_register = 2131492915;

  public static int activity_select_car = 2131492916;

  public static int activity_service_blocked = 2131492917;

  public static int activity_service_unavailable = 2131492918;

  public static int activity_set_pin_code = 2131492919;

  public static int activity_setting = 2131492920;

  public static int activity_sign_out = 2131492921;

  public static int activity_upgrade_required = 2131492923;

  public static int activity_voice_search = 2131492924;

  /**
   * The step from activity_voice_search at 2131492924 to agreement_item at 2131492936 is twelve,
   * so the distance between two values says nothing about how many names lie between them.
   */
  public static int agreement_item = 2131492936;

  public static int background_slide = 2131492937;

  public static int base_map_ordinal_stop_marker = 2131492940;

  public static int bottom_sheet_select_fare_type = 2131492943;

  public static int car_list_item = 2131492946;

  public static int card_list_item = 2131492947;

  public static int dialog_fixed_fare_input_dialog = 2131492966;

  public static int dialog_input_coupon = 2131492967;

  public static int dialog_input_email = 2131492968;

  public static int dialog_riding_112 = 2131492971;

  public static int dialog_tutorial_frequent_message = 2131492974;

  public static int dialog_waiting_noti = 2131492975;

  public static int driver_waiting_layout = 2131492976;

  public static int event_web_view_activity = 2131492977;

  public static int fragment_agreement = 2131492978;

  public static int fragment_dialog_inform_fare = 2131492982;

  public static int fragment_dialog_payagreement = 2131492983;

  public static int fragment_dialog_payment_info = 2131492984;

  public static int fragment_direct_input_car = 2131492986;

  public static int fragment_payment_info = 2131492991;

  public static int fragment_search_history_edit = 2131492995;

  public static int fragment_search_history_list = 2131492996;

  public static int fragment_search_map = 2131492997;

  public static int fragment_search_result = 2131492998;

  public static int fragment_search_suggestion = 2131492999;

  public static int fragment_search_text = 2131493000;

  public static int fragment_select_car = 2131493001;

  public static int fragment_splash = 2131493002;

  public static int fragment_splash_promotion = 2131493003;

  public static int fragment_unpaid = 2131493005;

  public static int fragment_user_car = 2131493006;

  public static int fragment_verification = 2131493007;

  public static int inform_fare_summary = 2131493011;

  public static int item_call_history = 2131493012;

  public static int item_call_history_header = 2131493013;

  public static int item_call_history_receipt = 2131493014;

  public static int item_chat_me = 2131493015;

  public static int item_chat_you = 2131493016;

  public static int item_coupon_list = 2131493017;

  public static int item_dropdown_spinner = 2131493019;

  public static int item_frequent_message = 2131493020;

  public static int item_frequent_message_header = 2131493021;

  public static int item_friend_list = 2131493022;

  public static int item_friend_list_header = 2131493023;

  public static int item_list_112 = 2131493024;

  public static int item_location_history = 2131493025;

  public static int item_location_history_edit = 2131493026;

  public static int item_payment_history = 2131493027;

  public static int item_payment_history_header = 2131493028;

  public static int item_search_result = 2131493029;

  public static int item_search_result_current = 2131493030;

  public static int item_search_result_more = 2131493031;

  public static int item_selected_friend_list = 2131493032;

  public static int item_simple_text = 2131493033;

  public static int item_suggest_result = 2131493034;

  public static int item_term_list = 2131493035;

  public static int layout_simple_message = 2131493036;

  public static int legacy_fragment_dialog_rating_driver = 2131493038;

  /**
   * login_default and login_promotion also exist in ViewIds with different values, 2131296751 and
   * 2131296752, so the class name must be given to pick the right number.
   */
  public static int login_default = 2131493039;

  public static int login_promotion = 2131493040;

  /**
   * The largest step in this class: login_promotion is 2131493040 and number_input_layout is
   * 2131493100, a difference of 60.
   */
  public static int number_input_layout = 2131493100;

  public static int pin_round = 2131493101;

  public static int select_car_item = 2131493103;

  public static int selectable_check_item = 2131493107;

  public static int selectable_item = 2131493108;

  public static int selector_check_dialog = 2131493109;

  public static int selector_dialog = 2131493110;

  /**
   * As the last name in ASCII order, waiting_hide_user_number_dialog holds the largest value here,
   * 2131493113.
   */
  public static int waiting_hide_user_number_dialog = 2131493113;
}
