/*
 * Maps view names to int values that rise strictly with the ASCII order of the names, from
 * 2131296334 for action_send to 2131297284 for web_view, so every value is distinct within the
 * class and all lie below the smallest LayoutIds value, 2131492892. Like LayoutIds, the fields are
 * public, static and not final: they are read from the class at run time, can be reassigned by any
 * code, and cannot serve as switch case labels. Several names here also appear in LayoutIds or
 * BindingIds with other values, so a bare name identifies no number without its class.
 */
package app.ride2;

/**
 * Abstract with no abstract methods or instance members, so it is never instantiated directly and
 * only holds static fields.
 */
public abstract class ViewIds {
    /**
     * action_send and action_settings differ by one, 2131296334 and 2131296335, but
     * add_card_button jumps to 2131296344; the steps between neighbours vary and carry no meaning
     * in this code.
     */
    public static int action_send = 2131296334;
    public static int action_settings = 2131296335;
    public static int add_card_button = 2131296344;
    public static int address = 2131296347;
    /**
     * address_1 follows address because a name sorts after any name that is its prefix; its value
     * 2131296348 is address plus one.
     */
    public static int address_1 = 2131296348;
    public static int adjust_fare = 2131296356;
    public static int adjust_fare_wrapper = 2131296357;
    public static int agree_all = 2131296360;
    public static int auto = 2131296379;
    public static int background = 2131296385;
    /**
     * Its value 2131296386 falls between background (2131296385) and background_slide_image_a
     * (2131296387), since slade sorts before slide in ASCII.
     */
    public static int background_slade_image_container = 2131296386;
    public static int background_slide_image_a = 2131296387;
    public static int background_slide_image_b = 2131296388;
    public static int background_slide_scrollview = 2131296389;
    public static int bar = 2131296390;
    public static int block_driver = 2131296398;
    public static int blocked_info = 2131296399;
    public static int blocked_reason = 2131296400;
    public static int bottom_send_button = 2131296405;
    public static int btn_close = 2131296416;
    public static int btn_delete_text = 2131296419;
    public static int btn_editmode_history = 2131296420;
    public static int btn_negative = 2131296421;
    public static int btn_positive = 2131296422;
    public static int btn_register_coupon = 2131296423;
    public static int btn_send = 2131296424;
    public static int btn_set_destination = 2131296426;
    public static int btn_show_receipt = 2131296427;
    public static int btn_submit = 2131296428;
    public static int btn_voice_search = 2131296429;
    public static int button = 2131296430;
    /**
     * button0 through button9 hold the consecutive values 2131296431 to 2131296440, so as
     * initialized buttonN equals button0 plus N; for example button7 is 2131296431 + 7 =
     * 2131296438. Reassigning any of them breaks that relation.
     */
    public static int button0 = 2131296431;
    public static int button1 = 2131296432;
    public static int button2 = 2131296433;
    public static int button3 = 2131296434;
    public static int button4 = 2131296435;
    public static int button5 = 2131296436;
    public static int button6 = 2131296437;
    public static int button7 = 2131296438;
    public static int button8 = 2131296439;
    public static int button9 = 2131296440;
    /**
     * buttonPanel sorts after button9 and before button_cancel because in ASCII digits come before
     * upper-case letters, which come before the underscore; its value 2131296441 and
     * button_cancel's 2131296442 follow the same order.
     */
    public static int buttonPanel = 2131296441;
    public static int button_cancel = 2131296442;
    public static int button_delete = 2131296443;
    /**
     * BindingIds also declares call, with the value 9; this field is 2131296445, so the two are
     * not interchangeable.
     */
    public static int call = 2131296445;
    public static int call_cancel_caution = 2131296449;
    public static int call_delim = 2131296450;
    public static int cancel = 2131296452;
    public static int cancel_call = 2131296454;
    public static int car_guide_wrapper = 2131296455;
    public static int car_list = 2131296456;
    public static int car_list_wrapper = 2131296457;
    public static int car_name = 2131296458;
    public static int car_option = 2131296459;
    public static int card_area = 2131296462;
    public static int card_guide_wrapper = 2131296463;
    public static int card_name = 2131296464;
    public static int card_tool_tip = 2131296465;
    /**
     * category_0 to category_3 are consecutive, 2131296467 to 2131296470, so as initialized
     * category_2 is category_0 plus 2.
     */
    public static int category_0 = 2131296467;
    public static int category_1 = 2131296468;
    public static int category_2 = 2131296469;
    public static int category_3 = 2131296470;
    public static int chat_list = 2131296481;
    public static int checkbox = 2131296482;
    public static int child_address = 2131296484;
    public static int child_root = 2131296485;
    public static int close = 2131296494;
    public static int com_kakao_login = 2131296499;
    public static int confirm = 2131296503;
    public static int container = 2131296507;
    public static int container_text = 2131296508;
    public static int content = 2131296509;
    /**
     * contentPanel sorts right after content because it extends that name; the values are
     * 2131296509 and 2131296510.
     */
    public static int contentPanel = 2131296510;
    public static int countdown = 2131296515;
    public static int coupon_area = 2131296517;
    public static int coupon_list_start_line = 2131296518;
    /**
     * coupon_list_start_line, coupon_state and coupon_wrapper run consecutively from 2131296518 to
     * 2131296520, right after coupon_area at 2131296517.
     */
    public static int coupon_state = 2131296519;
    public static int coupon_wrapper = 2131296520;
    public static int cs_btn = 2131296522;
    public static int cur_location_loading = 2131296525;
    public static int current_version = 2131296528;
    public static int custom_message = 2131296531;
    public static int date = 2131296536;
    public static int delete = 2131296542;
    public static int delete_button = 2131296543;
    public static int delete_card_button = 2131296544;
    public static int delete_history = 2131296545;
    public static int delete_history_layout = 2131296546;
    public static int delete_icon = 2131296547;
    public static int dialog_root = 2131296558;
    public static int direct_input_button = 2131296561;
    public static int direct_input_container = 2131296562;
    public static int discounted_fare = 2131296568;
    public static int divider = 2131296571;
    /**
     * do_not_show_again here at 2131296572 and no_show_again at 2131296890 are separate fields
     * with different values despite their similar names.
     */
    public static int do_not_show_again = 2131296572;
    public static int driver_image = 2131296583;
    public static int driver_info = 2131296584;
    public static int driver_insurance = 2131296586;
    public static int driver_name = 2131296587;
    public static int driver_waiting_image = 2131296590;
    public static int driving_fare = 2131296591;
    public static int edit_reason = 2131296600;
    public static int emergency = 2131296604;
    public static int empty = 2131296605;
    public static int end_name = 2131296610;
    public static int end_time = 2131296611;
    public static int error = 2131296615;
    public static int estimated_fare = 2131296619;
    public static int fare = 2131296625;
    public static int fare_summary = 2131296627;
    public static int fare_title = 2131296628;
    public static int fare_wrapper = 2131296629;
    public static int fixed_fare_dialog_input_container = 2131296645;
    public static int fixed_fare_hint = 2131296646;
    public static int fixed_fare_input = 2131296649;
    public static int fragment_root = 2131296656;
    public static int frame = 2131296657;
    public static int friend_image = 2131296658;
    public static int friend_list = 2131296659;
    public static int friend_name = 2131296660;
    public static int friend_search_text = 2131296661;
    public static int friend_search_text_wrapper = 2131296662;
    public static int friend_wrapper = 2131296663;
    public static int give_coupon = 2131296669;
    /**
     * header, header_line and header_wrapper are 2131296680, 2131296681 and 2131296683; the step
     * from header_line to header_wrapper is two, so these cannot all be reached from header by a
     * fixed offset.
     */
    public static int header = 2131296680;
    public static int header_line = 2131296681;
    public static int header_wrapper = 2131296683;
    public static int history_list = 2131296688;
    public static int icon = 2131296693;
    public static int id = 2131296696;
    public static int id_container = 2131296697;
    public static int image = 2131296701;
    public static int input = 2131296707;
    public static int input_manufacturer = 2131296708;
    public static int input_model = 2131296709;
    public static int input_phone_number = 2131296710;
    public static int input_pin_code = 2131296711;
    public static int input_seater = 2131296712;
    public static int inquiry = 2131296713;
    /**
     * BindingIds.item is 39 while this item is 2131296719.
     */
    public static int item = 2131296719;
    public static int item_container = 2131296720;
    public static int item_root = 2131296721;
    public static int label = 2131296726;
    public static int later = 2131296728;
    public static int left_button = 2131296732;
    public static int left_button_text = 2131296733;
    public static int left_space = 2131296734;
    public static int list = 2131296740;
    public static int login_activity_iv_logo = 2131296750;
    /**
     * login_default and login_promotion, 2131296751 and 2131296752, share their names with
     * LayoutIds fields that hold 2131493039 and 2131493040.
     */
    public static int login_default = 2131296751;
    public static int login_promotion = 2131296752;
    public static int manual = 2131296756;
    public static int map_wrapper = 2131296759;
    public static int marketing_link = 2131296760;
    public static int marketing_push_container = 2131296761;
    public static int marketing_push_controller = 2131296762;
    public static int menu = 2131296788;
    /**
     * message is 2131296793 here and 45 in BindingIds, so an unqualified use resolves according to
     * which class is statically imported.
     */
    public static int message = 2131296793;
    public static int message_select = 2131296796;
    public static int modify = 2131296811;
    public static int modify_button = 2131296812;
    public static int more = 2131296819;
    public static int more_register_car = 2131296820;
    public static int more_wrapper = 2131296821;
    public static int msg_list = 2131296823;
    public static int name = 2131296848;
    public static int name_container = 2131296849;
    public static int new_icon = 2131296878;
    public static int next = 2131296879;
    public static int night_push_container = 2131296880;
    public static int night_push_controller = 2131296881;
    public static int no_coupon_view = 2131296884;
    public static int no_friend_wrapper = 2131296885;
    public static int no_result_icon = 2131296886;
    public static int no_result_text = 2131296887;
    public static int no_result_wrapper = 2131296888;
    public static int no_select_friend_wrapper = 2131296889;
    public static int no_show_again = 2131296890;
    public static int not_member = 2131296894;
    public static int notice_new_icon = 2131296895;
    /**
     * The pagree_ fields run consecutively from 2131296913 to 2131296917 in ASCII order: accept,
     * accept_wrapper, body, contents_wrapper, title.
     */
    public static int pagree_accept = 2131296913;
    public static int pagree_accept_wrapper = 2131296914;
    public static int pagree_body = 2131296915;
    public static int pagree_contents_wrapper = 2131296916;
    public static int pagree_title = 2131296917;
    public static int pay_info = 2131296927;
    public static int payment_card_name = 2131296928;
    public static int payment_coupon_name = 2131296929;
    public static int payment_id_title = 2131296930;
    public static int payment_info = 2131296931;
    public static int payment_info_btn_wrapper = 2131296932;
    public static int payment_info_wrapper = 2131296933;
    public static int payment_repay = 2131296934;
    public static int phone = 2131296938;
    public static int phone_change = 2131296940;
    public static int phone_container = 2131296941;
    public static int pin_error = 2131296946;
    public static int pin_message = 2131296947;
    public static int pin_round_image = 2131296948;
    /**
     * pin_round_image_0 to pin_round_image_3 are 2131296949 to 2131296952, each one above the
     * previous, and pin_round_image itself is 2131296948, one below the _0 entry, so as
     * initialized pin_round_image + 1 + i gives entry i; for i = 3 that is 2131296948 + 4 =
     * 2131296952.
     */
    public static int pin_round_image_0 = 2131296949;
    public static int pin_round_image_1 = 2131296950;
    public static int pin_round_image_2 = 2131296951;
    public static int pin_round_image_3 = 2131296952;
    public static int pin_title = 2131296953;
    public static int police_types = 2131296954;
    public static int preview_map = 2131296961;
    public static int progress_bar = 2131296963;
    public static int push_container = 2131296966;
    public static int push_controller = 2131296967;
    /**
     * radio_auto and radio_manual are 2131296971 and 2131296972, separate from auto at 2131296379
     * and manual at 2131296756.
     */
    public static int radio_auto = 2131296971;
    public static int radio_manual = 2131296972;
    public static int rating = 2131296973;
    public static int rating_delim = 2131296974;
    public static int reactivate_pay_user = 2131296976;
    public static int reason_etc = 2131296977;
    public static int reason_select = 2131296978;
    public static int receipt_content = 2131296979;
    /**
     * recycler at 2131296981 and rv at 2131297005 are separate fields whose values differ by 24.
     */
    public static int recycler = 2131296981;
    public static int register = 2131296983;
    public static int register_car = 2131296984;
    public static int request_verification = 2131296987;
    public static int right_button = 2131296995;
    public static int right_button_text = 2131296996;
    public static int root = 2131297001;
    public static int round_container = 2131297002;
    public static int rv = 2131297005;
    public static int save = 2131297006;
    public static int scroll = 2131297012;
    /**
     * scroll and scrollView are distinct fields, 2131297012 and 2131297015.
     */
    public static int scrollView = 2131297015;
    public static int search_map_root = 2131297025;
    public static int search_text = 2131297028;
    public static int search_text_wrapper = 2131297029;
    public static int select_all = 2131297044;
    /**
     * The nine select_fare_type fields form three groups of three consecutive values, one per fare
     * type, each ordered as the base name, then _check_icon, then _text: fixed_fare 2131297046 to
     * 2131297048, meter 2131297049 to 2131297051, recommend 2131297052 to 2131297054. Within a
     * group the check icon is the base plus 1 and the text the base plus 2.
     */
    public static int select_fare_type_fixed_fare = 2131297046;
    public static int select_fare_type_fixed_fare_check_icon = 2131297047;
    public static int select_fare_type_fixed_fare_text = 2131297048;
    public static int select_fare_type_meter = 2131297049;
    public static int select_fare_type_meter_check_icon = 2131297050;
    public static int select_fare_type_meter_text = 2131297051;
    public static int select_fare_type_recommend = 2131297052;
    public static int select_fare_type_recommend_check_icon = 2131297053;
    public static int select_fare_type_recommend_text = 2131297054;
    public static int select_gear = 2131297055;
    public static int select_reason = 2131297056;
    public static int selected = 2131297057;
    public static int selected_list = 2131297058;
    public static int set_button = 2131297060;
    public static int set_pin_code_button = 2131297061;
    /**
     * setting_banner through setting_version run without a gap from 2131297062 to 2131297075, and
     * setting_icon at 2131297066 sits among the other setting_ fields only because of ASCII order.
     */
    public static int setting_banner = 2131297062;
    public static int setting_call_history = 2131297063;
    public static int setting_customer_center = 2131297064;
    public static int setting_frequent_message = 2131297065;
    public static int setting_icon = 2131297066;
    public static int setting_log_out = 2131297067;
    public static int setting_my_car = 2131297068;
    public static int setting_my_coupon = 2131297069;
    public static int setting_my_info = 2131297070;
    public static int setting_notice = 2131297071;
    public static int setting_payment_history = 2131297072;
    public static int setting_payment_info = 2131297073;
    public static int setting_recommend = 2131297074;
    public static int setting_version = 2131297075;
    public static int share = 2131297076;
    public static int sign_out_button = 2131297083;
    public static int spinner = 2131297101;
    public static int start_name = 2131297118;
    /**
     * start_name and start_time, 2131297118 and 2131297119, pair the same way as end_name and
     * end_time at 2131296610 and 2131296611.
     */
    public static int start_time = 2131297119;
    public static int status = 2131297123;
    public static int subtitle = 2131297135;
    public static int surge_fare = 2131297137;
    public static int surge_fare_wrapper = 2131297139;
    public static int surge_wrapper = 2131297140;
    public static int term_list = 2131297158;
    public static int text = 2131297159;
    public static int time = 2131297177;
    public static int tip = 2131297178;
    public static int title = 2131297182;
    public static int title_area = 2131297185;
    public static int title_image = 2131297186;
    public static int title_text = 2131297188;
    public static int toolbar = 2131297190;
    public static int toolbar_wrapper = 2131297191;
    public static int top_image = 2131297196;
    public static int top_wrapper = 2131297198;
    public static int total_fare = 2131297199;
    /**
     * tv_commission_supply_price to tv_final_charge are consecutive from 2131297209 to 2131297220,
     * and tv_message to tv_poi_type from 2131297223 to 2131297230; the two runs are three apart.
     */
    public static int tv_commission_supply_price = 2131297209;
    public static int tv_commission_surtax_price = 2131297210;
    public static int tv_date = 2131297211;
    public static int tv_destination = 2131297212;
    public static int tv_discount_charge = 2131297213;
    public static int tv_distance = 2131297214;
    public static int tv_driver_name = 2131297215;
    public static int tv_driving_distance = 2131297216;
    public static int tv_driving_id = 2131297217;
    public static int tv_driving_time = 2131297218;
    public static int tv_fare_type = 2131297219;
    public static int tv_final_charge = 2131297220;
    public static int tv_message = 2131297223;
    public static int tv_more = 2131297224;
    public static int tv_origin = 2131297225;
    public static int tv_payment_charge = 2131297226;
    public static int tv_payment_id = 2131297227;
    public static int tv_payment_method = 2131297228;
    public static int tv_payment_time = 2131297229;
    public static int tv_poi_type = 2131297230;
    /**
     * The tvs_ fields follow every tv_ field because the underscore sorts before s; they run
     * without a gap from tvs_bottom_layout at 2131297233 to tvs_top_layout at 2131297243.
     */
    public static int tvs_bottom_layout = 2131297233;
    public static int tvs_button_retry = 2131297234;
    public static int tvs_button_top_close = 2131297235;
    public static int tvs_button_voice = 2131297236;
    public static int tvs_main_layout = 2131297237;
    public static int tvs_progress_analysis = 2131297238;
    public static int tvs_progress_view = 2131297239;
    public static int tvs_text_intermediate_message = 2131297240;
    public static int tvs_text_message = 2131297241;
    public static int tvs_text_tip = 2131297242;
    public static int tvs_top_layout = 2131297243;
    public static int update_icon = 2131297248;
    public static int upgrade = 2131297249;
    public static int user_need_wrapper = 2131297251;
    public static int v_button_wrapper = 2131297252;
    /**
     * v_gap and v_info, 2131297253 and 2131297254, are separate from the BindingIds values
     * vGapVisible (64) and vInfoVisible (65); nothing in these classes maps one onto the other.
     */
    public static int v_gap = 2131297253;
    public static int v_info = 2131297254;
    public static int value = 2131297255;
    public static int verification_container = 2131297256;
    public static int view = 2131297266;
    public static int way_point = 2131297282;
    public static int way_point_wrapper = 2131297283;
    /**
     * Ends a run of three consecutive values with way_point and way_point_wrapper: 2131297282,
     * 2131297283, 2131297284.
     */
    public static int web_view = 2131297284;
}
