/*
 * Translates between three kinds of identifiers used when attaching data bindings to inflated
 * views: layout resource ids to binding objects, layout tag strings to layout resource ids, and
 * small integer property ids to property names. getLayoutId turns a tag such as
 * "layout/fragment_map_0" into the matching R.layout constant, returning 0 when nothing matches.
 * getDataBinder switches on that kind of R.layout constant and delegates to the static bind(view,
 * bindingComponent) of one binding class per layout. convertBrIdToString reads a fixed three-entry
 * name table held in a nested class. None of the methods keeps state between calls, so they can be
 * called in any order.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private, so only code in the same package can use this mapper; it has no instance
 * fields, and its only static state is the constant below and the lookup table in the nested
 * class.
 */
class DataBinderMapper {
  /**
   * Declared static final with a literal initializer, so it is a compile-time constant that Java
   * copies into any class that reads it, rather than reading it from this class at run time.
   */
  final static int TARGET_MIN_SDK = 14;
  /**
   * The constructor does no work and sets nothing, so any two instances behave identically; every
   * result depends only on the arguments passed and on the fixed tables in this class.
   */
  public DataBinderMapper() {
  }
  /**
   * Picks the binding class for a single-root layout by its resource id and returns whatever that
   * class's static bind produces, passing view and bindingComponent through untouched. For
   * example, R.layout.fragment_map goes to FragmentMapBinding.bind(view, bindingComponent). An id
   * with no case, including the 0 that getLayoutId returns for an unknown tag, gives null, so
   * callers must handle a null result rather than assume a binding exists.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java requires each case label to be a distinct compile-time constant, so the R.layout fields
    // used here must be static final ints; two layouts sharing a value would stop the switch from
    // compiling rather than bind the wrong class. Each case returns immediately, so there is no
    // fall-through between layouts.
    switch(layoutId) {
        case  com.kakao.wheel.R.layout.activity_call_cancel:
          return com.kakao.wheel.databinding.ActivityCallCancelBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_call_history:
          return com.kakao.wheel.databinding.ActivityCallHistoryBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_call_history_receipt:
          return com.kakao.wheel.databinding.ActivityCallHistoryReceiptBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_chat:
          return com.kakao.wheel.databinding.ActivityChatBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_coupon_list:
          return com.kakao.wheel.databinding.ActivityCouponListBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_find_location:
          return com.kakao.wheel.databinding.ActivityFindLocationBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_frequent_message:
          return com.kakao.wheel.databinding.ActivityFrequentMessageBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_friend_list:
          return com.kakao.wheel.databinding.ActivityFriendListBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_inquery_webview:
          return com.kakao.wheel.databinding.ActivityInqueryWebviewBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_mandatory_permission:
          return com.kakao.wheel.databinding.ActivityMandatoryPermissionBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_modification:
          return com.kakao.wheel.databinding.ActivityModificationBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_my_info:
          return com.kakao.wheel.databinding.ActivityMyInfoBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_payment_history:
          return com.kakao.wheel.databinding.ActivityPaymentHistoryBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_payment_info:
          return com.kakao.wheel.databinding.ActivityPaymentInfoBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_pin_code:
          return com.kakao.wheel.databinding.ActivityPinCodeBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_select_car:
          return com.kakao.wheel.databinding.ActivitySelectCarBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_service_blocked:
          return com.kakao.wheel.databinding.ActivityServiceBlockedBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_service_unavailable:
          return com.kakao.wheel.databinding.ActivityServiceUnavailableBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_set_pin_code:
          return com.kakao.wheel.databinding.ActivitySetPinCodeBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_setting:
          return com.kakao.wheel.databinding.ActivitySettingBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_sign_out:
          return com.kakao.wheel.databinding.ActivitySignOutBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.activity_upgrade_required:
          return com.kakao.wheel.databinding.ActivityUpgradeRequiredBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.agreement_item:
          return com.kakao.wheel.databinding.AgreementItemBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.car_list_item:
          return com.kakao.wheel.databinding.CarListItemBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.card_list_item:
          return com.kakao.wheel.databinding.CardListItemBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.dialog_driver_no_show:
          return com.kakao.wheel.databinding.DialogDriverNoShowBinding.bind(view, bindingComponent);
        // The binding class name here does not follow the layout name (dialog_input_coupon is
        // bound by CouponInputBinding), so a new case cannot be written by converting the layout
        // file name; it has to name the class actually used for that layout.
        case  com.kakao.wheel.R.layout.dialog_input_coupon:
          return com.kakao.wheel.databinding.CouponInputBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.dialog_input_email:
          return com.kakao.wheel.databinding.DialogInputEmailBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.dialog_safe_message:
          return com.kakao.wheel.databinding.DialogSafeMessageBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.dialog_tutorial_frequent_message:
          return com.kakao.wheel.databinding.DialogTutorialFrequentMessageBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.dialog_waiting_noti:
          return com.kakao.wheel.databinding.DialogWaitingNotiBinding.bind(view, bindingComponent);
        // Another case where the class name differs from the layout name: fragment_agreement is
        // bound by AgreementBinding, not by a FragmentAgreementBinding.
        case  com.kakao.wheel.R.layout.fragment_agreement:
          return com.kakao.wheel.databinding.AgreementBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_call:
          return com.kakao.wheel.databinding.FragmentCallBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_call_canceled:
          // The fragment_ prefix is dropped here and for the next few layouts
          // (CallCanceledBinding, CallCanceledByDriverBinding, CallFailBinding, CarInfoBinding,
          // CardInfoBinding), while other fragment layouts keep it; match each case to its real
          // class name when editing.
          return com.kakao.wheel.databinding.CallCanceledBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_call_canceled_by_driver:
          return com.kakao.wheel.databinding.CallCanceledByDriverBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_call_fail:
          return com.kakao.wheel.databinding.CallFailBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_car_info:
          return com.kakao.wheel.databinding.CarInfoBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_card_info:
          return com.kakao.wheel.databinding.CardInfoBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_dialog_driver_dispatched:
          return com.kakao.wheel.databinding.FragmentDialogDriverDispatchedBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_dialog_inform_fare:
          return com.kakao.wheel.databinding.FragmentDialogInformFareBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_dialog_payagreement:
          return com.kakao.wheel.databinding.FragmentDialogPayagreementBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_dialog_payment_info:
          return com.kakao.wheel.databinding.FragmentDialogPaymentInfoBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_dialog_rating_driver:
          return com.kakao.wheel.databinding.FragmentDialogRatingDriverBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_direct_input_car:
          return com.kakao.wheel.databinding.DirectInputCarBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_dispatching:
          return com.kakao.wheel.databinding.FragmentDispatchingBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_fare_type:
          return com.kakao.wheel.databinding.FragmentFareTypeBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_forced_riding:
          return com.kakao.wheel.databinding.FragmentForcedRidingBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_map:
          return com.kakao.wheel.databinding.FragmentMapBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_receipt:
          return com.kakao.wheel.databinding.FragmentReceiptBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_riding:
          return com.kakao.wheel.databinding.FragmentRidingBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_search_map:
          return com.kakao.wheel.databinding.FragmentSearchMapBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_select_car:
          return com.kakao.wheel.databinding.FragmentSelectCarBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_terminated_by_admin:
          return com.kakao.wheel.databinding.FragmentTerminatedByAdminBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_unpaid:
          return com.kakao.wheel.databinding.FragmentUnpaidBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_verification:
          return com.kakao.wheel.databinding.FragmentVerificationBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.fragment_waiting:
          return com.kakao.wheel.databinding.FragmentWaitingBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.inform_fare_summary:
          return com.kakao.wheel.databinding.InformFareSummaryBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.item_call_history_receipt:
          return com.kakao.wheel.databinding.ItemCallHistoryReceiptBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.item_call_history_receipt_bottom:
          return com.kakao.wheel.databinding.ItemCallHistoryReceiptBottomBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.item_coupon_list:
          return com.kakao.wheel.databinding.ItemCouponListBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.item_coupon_list_header:
          return com.kakao.wheel.databinding.ItemCouponListHeaderBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.item_frequent_message:
          return com.kakao.wheel.databinding.ItemFrequentMessageBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.item_frequent_message_header:
          return com.kakao.wheel.databinding.ItemFrequentMessageHeaderBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.item_friend_list:
          return com.kakao.wheel.databinding.ItemFriendListBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.item_friend_list_header:
          return com.kakao.wheel.databinding.ItemFriendListHeaderBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.item_payment_history:
          return com.kakao.wheel.databinding.ItemPaymentHistoryBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.item_selected_friend_list:
          return com.kakao.wheel.databinding.ItemSelectedFriendListBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.number_input_layout:
          return com.kakao.wheel.databinding.NumberInputLayoutBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.riding_meter:
          return com.kakao.wheel.databinding.RidingMeterBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.select_car_item:
          return com.kakao.wheel.databinding.SelectCarItemBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.selectable_check_item:
          return com.kakao.wheel.databinding.SelectableCheckItemBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.selectable_item:
          return com.kakao.wheel.databinding.SelectableItemBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.selector_check_dialog:
          return com.kakao.wheel.databinding.SelectorCheckDialogBinding.bind(view, bindingComponent);
        case  com.kakao.wheel.R.layout.selector_dialog:
          return com.kakao.wheel.databinding.SelectorDialogBinding.bind(view, bindingComponent);
        // The last mismatch in the table: stub_call_summary is bound by CallInfoContainerBinding,
        // so searching for a StubCallSummaryBinding class finds nothing.
        case  com.kakao.wheel.R.layout.stub_call_summary:
          return com.kakao.wheel.databinding.CallInfoContainerBinding.bind(view, bindingComponent);
      }
    // Reached only when no case matched, since every case returns; null is the single signal for a
    // layout this mapper does not know.
    return null;
  }
  /**
   * Overload for layouts whose binding spans several root views; it ignores views, layoutId and
   * bindingComponent and returns null for every input, so none of the layouts listed above is
   * bound through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  /**
   * Turns a view tag of the form "layout/<layout name>_0" into that layout's R.layout id by exact
   * string match. For example, "layout/fragment_map_0" gives R.layout.fragment_map, while
   * "layout/fragment_map_1", "fragment_map_0" without the prefix, or a different letter case each
   * give 0. Android resource ids are never 0, so 0 can safely mean no match, and it leads
   * getDataBinder to its null result.
   */
  int getLayoutId(String tag) {
    // This early return is required: a Java switch on a null String throws NullPointerException,
    // so without it an untagged view would crash the lookup instead of yielding 0.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by hashCode and then equals, so matching is exact and
    // case-sensitive. The cases follow no alphabetical order, and the order has no effect on the
    // result; new tags can be added anywhere as long as no tag appears twice, which would not
    // compile.
    switch(tag) {
      // Every recognised tag carries the "layout/" prefix and the "_0" suffix around the layout
      // name; a tag with any other suffix falls through to the 0 result below.
      case "layout/fragment_car_info_0":
        return com.kakao.wheel.R.layout.fragment_car_info;
      case "layout/fragment_select_car_0":
        return com.kakao.wheel.R.layout.fragment_select_car;
      case "layout/activity_inquery_webview_0":
        return com.kakao.wheel.R.layout.activity_inquery_webview;
      case "layout/activity_pin_code_0":
        return com.kakao.wheel.R.layout.activity_pin_code;
      case "layout/activity_service_unavailable_0":
        return com.kakao.wheel.R.layout.activity_service_unavailable;
      case "layout/dialog_tutorial_frequent_message_0":
        return com.kakao.wheel.R.layout.dialog_tutorial_frequent_message;
      case "layout/activity_mandatory_permission_0":
        return com.kakao.wheel.R.layout.activity_mandatory_permission;
      case "layout/activity_sign_out_0":
        return com.kakao.wheel.R.layout.activity_sign_out;
      case "layout/number_input_layout_0":
        return com.kakao.wheel.R.layout.number_input_layout;
      case "layout/activity_call_history_receipt_0":
        return com.kakao.wheel.R.layout.activity_call_history_receipt;
      case "layout/stub_call_summary_0":
        return com.kakao.wheel.R.layout.stub_call_summary;
      case "layout/activity_setting_0":
        return com.kakao.wheel.R.layout.activity_setting;
      case "layout/fragment_direct_input_car_0":
        return com.kakao.wheel.R.layout.fragment_direct_input_car;
      case "layout/fragment_dialog_driver_dispatched_0":
        return com.kakao.wheel.R.layout.fragment_dialog_driver_dispatched;
      case "layout/activity_upgrade_required_0":
        return com.kakao.wheel.R.layout.activity_upgrade_required;
      case "layout/fragment_call_0":
        return com.kakao.wheel.R.layout.fragment_call;
      case "layout/activity_friend_list_0":
        return com.kakao.wheel.R.layout.activity_friend_list;
      case "layout/inform_fare_summary_0":
        return com.kakao.wheel.R.layout.inform_fare_summary;
      case "layout/selectable_check_item_0":
        return com.kakao.wheel.R.layout.selectable_check_item;
      case "layout/item_frequent_message_header_0":
        return com.kakao.wheel.R.layout.item_frequent_message_header;
      case "layout/item_call_history_receipt_0":
        return com.kakao.wheel.R.layout.item_call_history_receipt;
      case "layout/fragment_dialog_inform_fare_0":
        return com.kakao.wheel.R.layout.fragment_dialog_inform_fare;
      case "layout/item_selected_friend_list_0":
        return com.kakao.wheel.R.layout.item_selected_friend_list;
      case "layout/agreement_item_0":
        return com.kakao.wheel.R.layout.agreement_item;
      case "layout/dialog_safe_message_0":
        return com.kakao.wheel.R.layout.dialog_safe_message;
      case "layout/item_coupon_list_header_0":
        return com.kakao.wheel.R.layout.item_coupon_list_header;
      case "layout/fragment_dialog_payment_info_0":
        return com.kakao.wheel.R.layout.fragment_dialog_payment_info;
      case "layout/fragment_receipt_0":
        return com.kakao.wheel.R.layout.fragment_receipt;
      case "layout/activity_service_blocked_0":
        return com.kakao.wheel.R.layout.activity_service_blocked;
      case "layout/fragment_map_0":
        return com.kakao.wheel.R.layout.fragment_map;
      case "layout/item_friend_list_header_0":
        return com.kakao.wheel.R.layout.item_friend_list_header;
      case "layout/selector_dialog_0":
        return com.kakao.wheel.R.layout.selector_dialog;
      case "layout/activity_my_info_0":
        return com.kakao.wheel.R.layout.activity_my_info;
      case "layout/item_payment_history_0":
        return com.kakao.wheel.R.layout.item_payment_history;
      case "layout/dialog_waiting_noti_0":
        return com.kakao.wheel.R.layout.dialog_waiting_noti;
      case "layout/activity_coupon_list_0":
        return com.kakao.wheel.R.layout.activity_coupon_list;
      case "layout/item_friend_list_0":
        return com.kakao.wheel.R.layout.item_friend_list;
      case "layout/fragment_call_fail_0":
        return com.kakao.wheel.R.layout.fragment_call_fail;
      case "layout/item_call_history_receipt_bottom_0":
        return com.kakao.wheel.R.layout.item_call_history_receipt_bottom;
      case "layout/riding_meter_0":
        return com.kakao.wheel.R.layout.riding_meter;
      case "layout/fragment_dispatching_0":
        return com.kakao.wheel.R.layout.fragment_dispatching;
      case "layout/dialog_input_coupon_0":
        return com.kakao.wheel.R.layout.dialog_input_coupon;
      case "layout/selector_check_dialog_0":
        return com.kakao.wheel.R.layout.selector_check_dialog;
      case "layout/activity_chat_0":
        return com.kakao.wheel.R.layout.activity_chat;
      case "layout/activity_frequent_message_0":
        return com.kakao.wheel.R.layout.activity_frequent_message;
      case "layout/fragment_riding_0":
        return com.kakao.wheel.R.layout.fragment_riding;
      case "layout/fragment_forced_riding_0":
        return com.kakao.wheel.R.layout.fragment_forced_riding;
      case "layout/fragment_call_canceled_by_driver_0":
        return com.kakao.wheel.R.layout.fragment_call_canceled_by_driver;
      case "layout/fragment_search_map_0":
        return com.kakao.wheel.R.layout.fragment_search_map;
      case "layout/select_car_item_0":
        return com.kakao.wheel.R.layout.select_car_item;
      case "layout/activity_payment_info_0":
        return com.kakao.wheel.R.layout.activity_payment_info;
      case "layout/activity_call_cancel_0":
        return com.kakao.wheel.R.layout.activity_call_cancel;
      case "layout/item_coupon_list_0":
        return com.kakao.wheel.R.layout.item_coupon_list;
      case "layout/fragment_call_canceled_0":
        return com.kakao.wheel.R.layout.fragment_call_canceled;
      case "layout/fragment_card_info_0":
        return com.kakao.wheel.R.layout.fragment_card_info;
      case "layout/activity_find_location_0":
        return com.kakao.wheel.R.layout.activity_find_location;
      case "layout/dialog_input_email_0":
        return com.kakao.wheel.R.layout.dialog_input_email;
      case "layout/activity_modification_0":
        return com.kakao.wheel.R.layout.activity_modification;
      case "layout/activity_call_history_0":
        return com.kakao.wheel.R.layout.activity_call_history;
      case "layout/item_frequent_message_0":
        return com.kakao.wheel.R.layout.item_frequent_message;
      case "layout/fragment_verification_0":
        return com.kakao.wheel.R.layout.fragment_verification;
      case "layout/fragment_terminated_by_admin_0":
        return com.kakao.wheel.R.layout.fragment_terminated_by_admin;
      case "layout/fragment_dialog_payagreement_0":
        return com.kakao.wheel.R.layout.fragment_dialog_payagreement;
      case "layout/dialog_driver_no_show_0":
        return com.kakao.wheel.R.layout.dialog_driver_no_show;
      case "layout/activity_set_pin_code_0":
        return com.kakao.wheel.R.layout.activity_set_pin_code;
      case "layout/fragment_unpaid_0":
        return com.kakao.wheel.R.layout.fragment_unpaid;
      case "layout/activity_select_car_0":
        return com.kakao.wheel.R.layout.activity_select_car;
      case "layout/selectable_item_0":
        return com.kakao.wheel.R.layout.selectable_item;
      case "layout/fragment_fare_type_0":
        return com.kakao.wheel.R.layout.fragment_fare_type;
      case "layout/car_list_item_0":
        return com.kakao.wheel.R.layout.car_list_item;
      case "layout/fragment_agreement_0":
        return com.kakao.wheel.R.layout.fragment_agreement;
      case "layout/activity_payment_history_0":
        return com.kakao.wheel.R.layout.activity_payment_history;
      case "layout/fragment_dialog_rating_driver_0":
        return com.kakao.wheel.R.layout.fragment_dialog_rating_driver;
      case "layout/fragment_waiting_0":
        return com.kakao.wheel.R.layout.fragment_waiting;
      case "layout/card_list_item_0":
        return com.kakao.wheel.R.layout.card_list_item;
    }
    // Reached for any non-null tag that matched no case, and gives the same 0 as the null-tag
    // check above, so callers cannot tell a missing tag from an unknown one.
    return 0;
  }
  /**
   * Maps a small integer property id to its name by using it as an index into InnerBrLookup.sKeys.
   * With the current table, 0 gives "_all", 1 gives "checked" and 2 gives "viewModel", while -1 or
   * 3 gives null.
   */
  String convertBrIdToString(int localId) {
    // The bounds check turns an out-of-range id into null instead of an
    // ArrayIndexOutOfBoundsException. The upper limit comes from sKeys.length, so growing the
    // table automatically widens the accepted range.
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[localId];
  }
  /**
   * Holding the table in a nested static class means the JVM creates the array only when
   * InnerBrLookup is first used, which is the first call to convertBrIdToString, not when
   * DataBinderMapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * A property id is this array's position, so entries must stay in their current order;
     * inserting a name in the middle would shift every later id onto a different string. The field
     * is not final, so code in this class could still replace the array.
     */
    static String[] sKeys = {"_all", "checked", "viewModel"};
  }
}
