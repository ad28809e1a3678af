/*
 * Picks and builds the data-binding class for this module's layouts, given a layout resource id
 * and an inflated root view. A static SparseIntArray turns each resource id into a local index
 * from 1 to 58. getDataBinder requires the root view's tag, splits the index into a group of
 * fifty, and a per-group switch compares the tag with the expected string before constructing the
 * binding. getLayoutId runs the other way, from tag string to resource id, and convertBrIdToString
 * turns a numeric property id into its name. Two nested holder classes keep those reverse tables
 * unbuilt until first read.
 */
package com.kakao.wheel.presentation;

import app.ride2.LayoutIds;

import app.ui.binding.ActivityCouponListBindingImpl;
import app.ui.binding.ActivityLoginBindingImpl;
import app.ui.binding.ActivityModificationBindingImpl;
import app.ui.binding.ActivityMyInfoBindingImpl;
import app.ui.binding.ActivityPinCodeBindingImpl;
import app.ui.binding.ActivityRegisterBindingImpl;
import app.ui.binding.AgreementBinding;
import app.ui.binding.AgreementBindingImpl;
import app.ui.binding.AgreementItemBinding2;
import app.ui.binding.CallCancelBindingImpl;
import app.ui.binding.CallHistoryListBinding;
import app.ui.binding.CardListItemBindingImpl;
import app.ui.binding.CarItemBindingImpl;
import app.ui.binding.CarItemBindingImpl2;
import app.ui.binding.CarListBindingImpl;
import app.ui.binding.ChatMeItemBindingImpl;
import app.ui.binding.ChatRoomBinding;
import app.ui.binding.ChatYouItemBindingImpl;
import app.ui.binding.CustomerCenterBindingImpl;
import app.ui.binding.DriverRatingBinding;
import app.ui.binding.FareReceiptBinding;
import app.ui.binding.FragmentLinearBinding;
import app.ui.binding.FragmentPaymentInfoBindingImpl;
import app.ui.binding.FragmentSearchSuggestionBindingImpl;
import app.ui.binding.FragmentSelectCarBindingImpl;
import app.ui.binding.ItemCallHistoryBindingImpl;
import app.ui.binding.ItemCouponListBindingImpl;
import app.ui.binding.MessageInputBinding;
import app.ui.binding.LocationInputBinding;
import app.ui.binding.LocationItemBinding;
import app.ui.binding.LocationSearchBinding;
import app.ui.binding.LoginActivityBindingImpl;
import app.ui.binding.LoginPromotionBindingImpl;
import app.ui.binding.MessageInputBinding2;
import app.ui.binding.NumberInputLayoutBindingImpl;
import app.ui.binding.PagreeDialogBindingImpl;
import app.ui.binding.PaymentHistoryBinding;
import app.ui.binding.PaymentHistoryHeaderBindingImpl;
import app.ui.binding.PaymentHistoryItemBindingImpl;
import app.ui.binding.PaymentInfoBindingImpl;
import app.ui.binding.PaymentRepayBindingImpl;
import app.ui.binding.PhoneVerificationBindingImpl;
import app.ui.binding.PinCodeBindingImpl;
import app.ui.binding.PoiItemBinding;
import app.ui.binding.PushPopupBindingImpl;
import app.ui.binding.RegisterFormBinding;
import app.ui.binding.SearchHistoryEditBindingImpl;
import app.ui.binding.LocationHistoryBinding;
import app.ui.binding.SearchMoreBinding;
import app.ui.binding.SearchResultBindingImpl;
import app.ui.binding.SearchResultCurrentBindingImpl;
import app.ui.binding.SelectCarBindingImpl;
import app.ui.binding.SelectableItemBindingImpl;
import app.ui.binding.SettingBinding;
import app.ui.binding.SignOutReasonBinding;
import app.ui.binding.SimpleRelativeBindingImpl;
import app.ui.binding.SplashImageBinding;
import app.ui.binding.SuggestItemBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A layout supported here needs four matching entries: a LAYOUT_ constant, a put in the layoutIds
 * block, a case in the group switch its index falls into, and a tag key in LayoutIdLookup. Leaving
 * out the layoutIds put makes getDataBinder return null for that layout; keeping the put but
 * leaving out the case also ends in null, from the switch's fallthrough return.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices run without gaps from 1 to 58. None is 0, because SparseIntArray.get returns 0
   * for a missing key and getDataBinder treats a value not above 0 as an unknown layout. Each
   * index also decides the dispatch group through (index - 1) / 50, so renumbering can move a
   * layout into the other switch.
   */
  private static final int LAYOUT_ACTIVITYCALLCANCEL = 1;

  private static final int LAYOUT_ACTIVITYCALLHISTORY = 2;

  private static final int LAYOUT_ACTIVITYCALLHISTORYRECEIPT = 3;

  private static final int LAYOUT_ACTIVITYCHAT = 4;

  private static final int LAYOUT_ACTIVITYCOUPONLIST = 5;

  private static final int LAYOUT_ACTIVITYCUSTOMERCENTER = 6;

  private static final int LAYOUT_ACTIVITYFINDLOCATION = 7;

  private static final int LAYOUT_ACTIVITYFREQUENTMESSAGE = 8;

  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYMODIFICATION = 10;

  private static final int LAYOUT_ACTIVITYMYINFO = 11;

  private static final int LAYOUT_ACTIVITYPAYMENTHISTORY = 12;

  private static final int LAYOUT_ACTIVITYPAYMENTINFO = 13;

  private static final int LAYOUT_ACTIVITYPINCODE = 14;

  private static final int LAYOUT_ACTIVITYPUSHPOPUP = 15;

  private static final int LAYOUT_ACTIVITYREGISTER = 16;

  private static final int LAYOUT_ACTIVITYSELECTCAR = 17;

  private static final int LAYOUT_ACTIVITYSETPINCODE = 18;

  private static final int LAYOUT_ACTIVITYSETTING = 19;

  private static final int LAYOUT_ACTIVITYSIGNOUT = 20;

  private static final int LAYOUT_AGREEMENTITEM = 21;

  private static final int LAYOUT_CARLISTITEM = 22;

  private static final int LAYOUT_CARDLISTITEM = 23;

  private static final int LAYOUT_FRAGMENTAGREEMENT = 24;

  private static final int LAYOUT_FRAGMENTDIALOGPAYAGREEMENT = 25;

  private static final int LAYOUT_FRAGMENTDIRECTINPUTCAR = 26;

  private static final int LAYOUT_FRAGMENTPAYMENTINFO = 27;

  private static final int LAYOUT_FRAGMENTSEARCHHISTORYEDIT = 28;

  private static final int LAYOUT_FRAGMENTSEARCHHISTORYLIST = 29;

  private static final int LAYOUT_FRAGMENTSEARCHMAP = 30;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 31;

  private static final int LAYOUT_FRAGMENTSEARCHSUGGESTION = 32;

  private static final int LAYOUT_FRAGMENTSELECTCAR = 33;

  private static final int LAYOUT_FRAGMENTSPLASH = 34;

  private static final int LAYOUT_FRAGMENTSPLASHPROMOTION = 35;

  private static final int LAYOUT_FRAGMENTUNPAID = 36;

  private static final int LAYOUT_FRAGMENTUSERCAR = 37;

  private static final int LAYOUT_FRAGMENTVERIFICATION = 38;

  private static final int LAYOUT_ITEMCALLHISTORY = 39;

  private static final int LAYOUT_ITEMCALLHISTORYHEADER = 40;

  private static final int LAYOUT_ITEMCHATME = 41;

  private static final int LAYOUT_ITEMCHATYOU = 42;

  private static final int LAYOUT_ITEMCOUPONLIST = 43;

  private static final int LAYOUT_ITEMFREQUENTMESSAGEHEADER = 44;

  private static final int LAYOUT_ITEMLOCATIONHISTORY = 45;

  private static final int LAYOUT_ITEMLOCATIONHISTORYEDIT = 46;

  private static final int LAYOUT_ITEMPAYMENTHISTORY = 47;

  private static final int LAYOUT_ITEMPAYMENTHISTORYHEADER = 48;

  private static final int LAYOUT_ITEMSEARCHRESULT = 49;

  private static final int LAYOUT_ITEMSEARCHRESULTCURRENT = 50;

  private static final int LAYOUT_ITEMSEARCHRESULTMORE = 51;

  private static final int LAYOUT_ITEMSUGGESTRESULT = 52;

  private static final int LAYOUT_ITEMTERMLIST = 53;

  private static final int LAYOUT_LEGACYFRAGMENTDIALOGRATINGDRIVER = 54;

  private static final int LAYOUT_LOGINDEFAULT = 55;

  private static final int LAYOUT_LOGINPROMOTION = 56;

  private static final int LAYOUT_NUMBERINPUTLAYOUT = 57;

  /**
   * Index 58 is the highest; (58 - 1) / 50 = 1, so every current layout lands in group 0 or group
   * 1 and no third group method is needed. An index of 101 or more would give group 2, which
   * getDataBinder has no branch for.
   */
  private static final int LAYOUT_SELECTCARITEM = 58;

  /**
   * Keyed by the resource ids from LayoutIds and valued by the local indices above. The 58 passed
   * in is only the initial capacity and equals the number of puts below, so the array does not
   * need to grow while the static block runs.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(58);

  static {
    // Filled once during class initialization, which finishes before any method of this class can
    // run, so lookups never see a partly built table. The order of puts does not affect lookups;
    // it only mirrors the order of the constants.
    layoutIds.put(LayoutIds.activity_call_cancel, LAYOUT_ACTIVITYCALLCANCEL);
    layoutIds.put(LayoutIds.activity_call_history, LAYOUT_ACTIVITYCALLHISTORY);
    layoutIds.put(LayoutIds.activity_call_history_receipt, LAYOUT_ACTIVITYCALLHISTORYRECEIPT);
    layoutIds.put(LayoutIds.activity_chat, LAYOUT_ACTIVITYCHAT);
    layoutIds.put(LayoutIds.activity_coupon_list, LAYOUT_ACTIVITYCOUPONLIST);
    layoutIds.put(LayoutIds.activity_customer_center, LAYOUT_ACTIVITYCUSTOMERCENTER);
    layoutIds.put(LayoutIds.activity_find_location, LAYOUT_ACTIVITYFINDLOCATION);
    layoutIds.put(LayoutIds.activity_frequent_message, LAYOUT_ACTIVITYFREQUENTMESSAGE);
    layoutIds.put(LayoutIds.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIds.put(LayoutIds.activity_modification, LAYOUT_ACTIVITYMODIFICATION);
    layoutIds.put(LayoutIds.activity_my_info, LAYOUT_ACTIVITYMYINFO);
    layoutIds.put(LayoutIds.activity_payment_history, LAYOUT_ACTIVITYPAYMENTHISTORY);
    layoutIds.put(LayoutIds.activity_payment_info, LAYOUT_ACTIVITYPAYMENTINFO);
    layoutIds.put(LayoutIds.activity_pin_code, LAYOUT_ACTIVITYPINCODE);
    layoutIds.put(LayoutIds.activity_push_popup, LAYOUT_ACTIVITYPUSHPOPUP);
    layoutIds.put(LayoutIds.activity_register, LAYOUT_ACTIVITYREGISTER);
    layoutIds.put(LayoutIds.activity_select_car, LAYOUT_ACTIVITYSELECTCAR);
    layoutIds.put(LayoutIds.activity_set_pin_code, LAYOUT_ACTIVITYSETPINCODE);
    layoutIds.put(LayoutIds.activity_setting, LAYOUT_ACTIVITYSETTING);
    layoutIds.put(LayoutIds.activity_sign_out, LAYOUT_ACTIVITYSIGNOUT);
    layoutIds.put(LayoutIds.agreement_item, LAYOUT_AGREEMENTITEM);
    layoutIds.put(LayoutIds.car_list_item, LAYOUT_CARLISTITEM);
    layoutIds.put(LayoutIds.card_list_item, LAYOUT_CARDLISTITEM);
    layoutIds.put(LayoutIds.fragment_agreement, LAYOUT_FRAGMENTAGREEMENT);
    layoutIds.put(LayoutIds.fragment_dialog_payagreement, LAYOUT_FRAGMENTDIALOGPAYAGREEMENT);
    layoutIds.put(LayoutIds.fragment_direct_input_car, LAYOUT_FRAGMENTDIRECTINPUTCAR);
    layoutIds.put(LayoutIds.fragment_payment_info, LAYOUT_FRAGMENTPAYMENTINFO);
    layoutIds.put(LayoutIds.fragment_search_history_edit, LAYOUT_FRAGMENTSEARCHHISTORYEDIT);
    layoutIds.put(LayoutIds.fragment_search_history_list, LAYOUT_FRAGMENTSEARCHHISTORYLIST);
    layoutIds.put(LayoutIds.fragment_search_map, LAYOUT_FRAGMENTSEARCHMAP);
    layoutIds.put(LayoutIds.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    layoutIds.put(LayoutIds.fragment_search_suggestion, LAYOUT_FRAGMENTSEARCHSUGGESTION);
    layoutIds.put(LayoutIds.fragment_select_car, LAYOUT_FRAGMENTSELECTCAR);
    layoutIds.put(LayoutIds.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    layoutIds.put(LayoutIds.fragment_splash_promotion, LAYOUT_FRAGMENTSPLASHPROMOTION);
    layoutIds.put(LayoutIds.fragment_unpaid, LAYOUT_FRAGMENTUNPAID);
    layoutIds.put(LayoutIds.fragment_user_car, LAYOUT_FRAGMENTUSERCAR);
    layoutIds.put(LayoutIds.fragment_verification, LAYOUT_FRAGMENTVERIFICATION);
    layoutIds.put(LayoutIds.item_call_history, LAYOUT_ITEMCALLHISTORY);
    layoutIds.put(LayoutIds.item_call_history_header, LAYOUT_ITEMCALLHISTORYHEADER);
    layoutIds.put(LayoutIds.item_chat_me, LAYOUT_ITEMCHATME);
    layoutIds.put(LayoutIds.item_chat_you, LAYOUT_ITEMCHATYOU);
    layoutIds.put(LayoutIds.item_coupon_list, LAYOUT_ITEMCOUPONLIST);
    layoutIds.put(LayoutIds.item_frequent_message_header, LAYOUT_ITEMFREQUENTMESSAGEHEADER);
    layoutIds.put(LayoutIds.item_location_history, LAYOUT_ITEMLOCATIONHISTORY);
    layoutIds.put(LayoutIds.item_location_history_edit, LAYOUT_ITEMLOCATIONHISTORYEDIT);
    layoutIds.put(LayoutIds.item_payment_history, LAYOUT_ITEMPAYMENTHISTORY);
    layoutIds.put(LayoutIds.item_payment_history_header, LAYOUT_ITEMPAYMENTHISTORYHEADER);
    layoutIds.put(LayoutIds.item_search_result, LAYOUT_ITEMSEARCHRESULT);
    layoutIds.put(LayoutIds.item_search_result_current, LAYOUT_ITEMSEARCHRESULTCURRENT);
    // First entry with an index above 50: (51 - 1) / 50 = 1, so this layout and every put after it
    // are built by createSecondGroupBinding rather than the first group method.
    layoutIds.put(LayoutIds.item_search_result_more, LAYOUT_ITEMSEARCHRESULTMORE);
    layoutIds.put(LayoutIds.item_suggest_result, LAYOUT_ITEMSUGGESTRESULT);
    layoutIds.put(LayoutIds.item_term_list, LAYOUT_ITEMTERMLIST);
    layoutIds.put(LayoutIds.legacy_fragment_dialog_rating_driver, LAYOUT_LEGACYFRAGMENTDIALOGRATINGDRIVER);
    layoutIds.put(LayoutIds.login_default, LAYOUT_LOGINDEFAULT);
    layoutIds.put(LayoutIds.login_promotion, LAYOUT_LOGINPROMOTION);
    layoutIds.put(LayoutIds.number_input_layout, LAYOUT_NUMBERINPUTLAYOUT);
    layoutIds.put(LayoutIds.select_car_item, LAYOUT_SELECTCARITEM);
  }

  /**
   * Builds the binding for a single root view. The resource id is mapped to its local index, the
   * view tag must be present, and the index picks the group method that does the tag comparison
   * and the construction. A resource id not in layoutIds gives null rather than an exception; a
   * known id with a missing or wrong tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id that was never put, so the check on the next
    // line is what separates layouts handled here from all others.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a null tag fails here before any group is
      // chosen, so both group methods receive a non-null tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // RuntimeException is unchecked, so it leaves getDataBinder directly to whatever code
        // asked for the binding, and no binding object is created.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50.
      int groupId = (localizedLayoutId - 1) / 50;
      // Worked numbers for the division above: index 1 gives 0 / 50 = 0, index 50 gives 49 / 50 =
      // 0, index 51 gives 50 / 50 = 1 and index 58 gives 57 / 50 = 1. The subtraction keeps index
      // 50 in the first group; without it 50 / 50 would give group 1, whose switch has no case for
      // 50, and the call would return null.
      if(groupId == 0) {
        return createFirstGroupBinding(mapper, view, localizedLayoutId, tag);
      }
      if(groupId == 1) {
        return createSecondGroupBinding(mapper, view, localizedLayoutId, tag);
      }
    }
    // Reached for resource ids absent from layoutIds, and for a known index whose group has no
    // branch above, which no current index produces.
    return null;
  }

  /**
   * Variant for a binding built from several root views. It returns null for a null or empty
   * array, reads the tag only from the first view, and throws only when a known layout's first
   * view has no tag; every other path, including a known layout whose first view is tagged, ends
   * in the null at the bottom.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] view,
      int layoutId) {
    // Checking the length first keeps view[0] below from throwing ArrayIndexOutOfBoundsException
    // on an empty array.
    if(view == null || view.length == 0) {
      return null;
    }
    // Same resource id to local index lookup as the single-view method, with 0 again meaning the
    // layout is not handled by this mapper.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first element's tag is checked; tags on the remaining views are never read.
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Constructs bindings for local indices 1 through 50, one case per index. Each case compares the
   * tag with the exact string LayoutIdLookup uses as its key for the same layout, builds the
   * binding from the given component and view on a match, and otherwise throws
   * IllegalArgumentException naming the layout and the tag received. The literal sits on the left
   * of equals, so a tag that is not a String fails the match instead of causing a
   * ClassCastException.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent mapper, View view, int localizedLayoutId,
      Object tag) {
    switch(localizedLayoutId) {
      // The binding class named in each case is the only link between a layout and its class, and
      // class names often differ from layout names, as with activity_call_cancel building
      // CallCancelBindingImpl, so look the pairing up in this switch rather than inferring it from
      // names.
      case  LAYOUT_ACTIVITYCALLCANCEL: {
        // The whole string must match, including the layout/ prefix and the _0 suffix. A tag
        // belonging to another known layout, such as layout/activity_chat_0, does not redirect to
        // that layout's case; the switch has already chosen by index, so the mismatch throws just
        // below.
        if ("layout/activity_call_cancel_0".equals(tag)) {
          return new CallCancelBindingImpl(mapper, view);
        }
        // The received tag is joined by string concatenation, so a non-String tag shows up in the
        // message through its toString.
        throw new IllegalArgumentException("The tag for activity_call_cancel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALLHISTORY: {
        // CallHistoryListBinding here, like FareReceiptBinding and ChatRoomBinding in the next
        // cases, lacks the Impl suffix most classes in this switch carry; all of them are still
        // built through the same two-argument constructor call.
        if ("layout/activity_call_history_0".equals(tag)) {
          return new CallHistoryListBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALLHISTORYRECEIPT: {
        if ("layout/activity_call_history_receipt_0".equals(tag)) {
          return new FareReceiptBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_history_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHAT: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new ChatRoomBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUPONLIST: {
        if ("layout/activity_coupon_list_0".equals(tag)) {
          return new ActivityCouponListBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupon_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCUSTOMERCENTER: {
        if ("layout/activity_customer_center_0".equals(tag)) {
          return new CustomerCenterBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFINDLOCATION: {
        if ("layout/activity_find_location_0".equals(tag)) {
          return new LocationSearchBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_find_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFREQUENTMESSAGE: {
        if ("layout/activity_frequent_message_0".equals(tag)) {
          // MessageInputBinding2 belongs to activity_frequent_message, while MessageInputBinding
          // without the suffix belongs to item_frequent_message_header in a later case; keep that
          // pairing when editing either case.
          return new MessageInputBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_frequent_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFICATION: {
        if ("layout/activity_modification_0".equals(tag)) {
          return new ActivityModificationBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_modification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYINFO: {
        if ("layout/activity_my_info_0".equals(tag)) {
          return new ActivityMyInfoBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYMENTHISTORY: {
        if ("layout/activity_payment_history_0".equals(tag)) {
          return new PaymentHistoryBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYMENTINFO: {
        if ("layout/activity_payment_info_0".equals(tag)) {
          return new PaymentInfoBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPINCODE: {
        if ("layout/activity_pin_code_0".equals(tag)) {
          return new ActivityPinCodeBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUSHPOPUP: {
        if ("layout/activity_push_popup_0".equals(tag)) {
          return new PushPopupBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_push_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTCAR: {
        if ("layout/activity_select_car_0".equals(tag)) {
          return new SelectCarBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_car is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETPINCODE: {
        if ("layout/activity_set_pin_code_0".equals(tag)) {
          return new PinCodeBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_pin_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new SettingBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNOUT: {
        if ("layout/activity_sign_out_0".equals(tag)) {
          return new SignOutReasonBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_out is invalid. Received: " + tag);
      }
      case  LAYOUT_AGREEMENTITEM: {
        if ("layout/agreement_item_0".equals(tag)) {
          return new AgreementItemBinding2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for agreement_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARLISTITEM: {
        if ("layout/car_list_item_0".equals(tag)) {
          // CarItemBindingImpl is built for car_list_item, while select_car_item in the second
          // group builds CarItemBindingImpl2, so the two car item cases name different classes.
          return new CarItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for car_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDLISTITEM: {
        if ("layout/card_list_item_0".equals(tag)) {
          return new CardListItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for card_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAGREEMENT: {
        if ("layout/fragment_agreement_0".equals(tag)) {
          // Three agreement classes are spread over three layouts: agreement_item uses
          // AgreementItemBinding2, this layout uses AgreementBinding, and item_term_list in the
          // second group uses AgreementBindingImpl; each case names exactly one of them.
          return new AgreementBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_agreement is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALOGPAYAGREEMENT: {
        if ("layout/fragment_dialog_payagreement_0".equals(tag)) {
          return new PagreeDialogBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_payagreement is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIRECTINPUTCAR: {
        if ("layout/fragment_direct_input_car_0".equals(tag)) {
          return new RegisterFormBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_direct_input_car is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTINFO: {
        if ("layout/fragment_payment_info_0".equals(tag)) {
          return new FragmentPaymentInfoBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHHISTORYEDIT: {
        if ("layout/fragment_search_history_edit_0".equals(tag)) {
          return new SearchHistoryEditBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_history_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHHISTORYLIST: {
        if ("layout/fragment_search_history_list_0".equals(tag)) {
          return new LocationHistoryBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_history_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHMAP: {
        if ("layout/fragment_search_map_0".equals(tag)) {
          return new LocationInputBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_map is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHRESULT: {
        if ("layout/fragment_search_result_0".equals(tag)) {
          return new SearchResultBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHSUGGESTION: {
        if ("layout/fragment_search_suggestion_0".equals(tag)) {
          return new FragmentSearchSuggestionBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_suggestion is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTCAR: {
        if ("layout/fragment_select_car_0".equals(tag)) {
          return new FragmentSelectCarBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_car is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new SimpleRelativeBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASHPROMOTION: {
        if ("layout/fragment_splash_promotion_0".equals(tag)) {
          return new SplashImageBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash_promotion is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUNPAID: {
        if ("layout/fragment_unpaid_0".equals(tag)) {
          // fragment_unpaid builds PaymentRepayBindingImpl; the layout and class share no name, so
          // this case is where that pairing is recorded.
          return new PaymentRepayBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unpaid is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERCAR: {
        if ("layout/fragment_user_car_0".equals(tag)) {
          return new CarListBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_car is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFICATION: {
        if ("layout/fragment_verification_0".equals(tag)) {
          return new PhoneVerificationBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCALLHISTORY: {
        if ("layout/item_call_history_0".equals(tag)) {
          return new ItemCallHistoryBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_call_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCALLHISTORYHEADER: {
        if ("layout/item_call_history_header_0".equals(tag)) {
          // item_call_history_header constructs FragmentLinearBinding, a class name that gives no
          // hint of the layout it serves.
          return new FragmentLinearBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_call_history_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATME: {
        if ("layout/item_chat_me_0".equals(tag)) {
          return new ChatMeItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_me is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATYOU: {
        if ("layout/item_chat_you_0".equals(tag)) {
          return new ChatYouItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_you is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUPONLIST: {
        if ("layout/item_coupon_list_0".equals(tag)) {
          return new ItemCouponListBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFREQUENTMESSAGEHEADER: {
        if ("layout/item_frequent_message_header_0".equals(tag)) {
          return new MessageInputBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_frequent_message_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOCATIONHISTORY: {
        if ("layout/item_location_history_0".equals(tag)) {
          // item_location_history maps to PoiItemBinding and its edit variant just below maps to
          // SelectableItemBindingImpl, so the two history row layouts use unrelated classes.
          return new PoiItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_location_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOCATIONHISTORYEDIT: {
        if ("layout/item_location_history_edit_0".equals(tag)) {
          return new SelectableItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_location_history_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAYMENTHISTORY: {
        if ("layout/item_payment_history_0".equals(tag)) {
          return new PaymentHistoryItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAYMENTHISTORYHEADER: {
        if ("layout/item_payment_history_header_0".equals(tag)) {
          return new PaymentHistoryHeaderBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_history_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHRESULT: {
        if ("layout/item_search_result_0".equals(tag)) {
          return new LocationItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHRESULTCURRENT: {
        if ("layout/item_search_result_current_0".equals(tag)) {
          return new SearchResultCurrentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_search_result_current is invalid. Received: " + tag);
      }
    }
    // Every index from 1 to 50 has a case above, so this null is reached only for an index outside
    // that range or one added to layoutIds without a matching case.
    return null;
  }

  /**
   * Same pattern for local indices 51 through 58, reached when (index - 1) / 50 equals 1. There
   * are eight cases, one per index, and any other index falls out of the switch to null.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent mapper, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ITEMSEARCHRESULTMORE: {
        if ("layout/item_search_result_more_0".equals(tag)) {
          return new SearchMoreBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_search_result_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUGGESTRESULT: {
        if ("layout/item_suggest_result_0".equals(tag)) {
          return new SuggestItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_suggest_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTERMLIST: {
        if ("layout/item_term_list_0".equals(tag)) {
          // AgreementBindingImpl is tied to item_term_list here, not to fragment_agreement, which
          // builds AgreementBinding in the first group.
          return new AgreementBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for item_term_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LEGACYFRAGMENTDIALOGRATINGDRIVER: {
        if ("layout/legacy_fragment_dialog_rating_driver_0".equals(tag)) {
          return new DriverRatingBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for legacy_fragment_dialog_rating_driver is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINDEFAULT: {
        if ("layout/login_default_0".equals(tag)) {
          // login_default builds LoginActivityBindingImpl, while activity_login in the first group
          // builds ActivityLoginBindingImpl; the two login layouts have separate classes.
          return new LoginActivityBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for login_default is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINPROMOTION: {
        if ("layout/login_promotion_0".equals(tag)) {
          return new LoginPromotionBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for login_promotion is invalid. Received: " + tag);
      }
      case  LAYOUT_NUMBERINPUTLAYOUT: {
        if ("layout/number_input_layout_0".equals(tag)) {
          return new NumberInputLayoutBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for number_input_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTCARITEM: {
        if ("layout/select_car_item_0".equals(tag)) {
          return new CarItemBindingImpl2(mapper, view);
        }
        throw new IllegalArgumentException("The tag for select_car_item is invalid. Received: " + tag);
      }
    }
    // Not reached for the indices currently in layoutIds, since 51 to 58 all have a case; a new
    // index from 59 to 100 would land here until its case is added.
    return null;
  }

  /**
   * Lists the other mappers this one depends on, in a fixed order. Each call allocates a new list
   * and five new mapper instances, so a caller that keeps the result shares no instances with
   * later calls. The capacity of 5 matches the number of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The first entry is the base adapters mapper from the androidx data binding library; the
    // other four are classes in sibling packages that share this class's simple name, which is why
    // each is written with its full package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.common.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.map.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.payment.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.web.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key never put, so an id outside 0 to 68 yields null. For
    // example, 66 gives viewModel and 0 gives _all.
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * Reverse of the tag check in the group methods: a tag such as layout/activity_chat_0 becomes
   * the resource id LayoutIds.activity_chat. A null tag or a tag not in the map gives 0, the same
   * value the rest of this class uses for an unknown layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the lookup also means a null tag never reads layoutIdMap, so it does not
    // trigger initialization of LayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdMap.get(tag);
    // The null check has to come before unboxing; converting tmpVal straight to int would throw
    // NullPointerException for a tag that is not in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder for the property id table. Its static block runs on the first read of brIdNames, so the
   * names are built when convertBrIdToString is first called, not when DataBinderMapperImpl is
   * loaded. Declared abstract so it cannot be instantiated directly; only its static field is
   * used.
   */
  private abstract static class BrIdLookup {
    /**
     * Ids run without gaps from 0 to 68, 69 entries, matching the initial capacity so the backing
     * arrays need not grow while the block fills them.
     */
    private final static SparseArray<String> brIdNames = new SparseArray<String>(69);
    static {
      // Id 0 is named _all and stands in front of the rest; from 1 upward the ids count up with
      // the names in ASCII order, so uppercase letters sort first, as with vGapVisible and
      // vInfoVisible before version.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "adapter");
      brIdNames.put(2, "addressText");
      brIdNames.put(3, "agreement");
      brIdNames.put(4, "agreementAdapter");
      brIdNames.put(5, "agreementItem");
      brIdNames.put(6, "agreementList");
      brIdNames.put(7, "agreementVm");
      brIdNames.put(8, "barVisible");
      brIdNames.put(9, "call");
      brIdNames.put(10, "callHistory");
      brIdNames.put(11, "callHistoryAdapter");
      brIdNames.put(12, "callHistoryList");
      brIdNames.put(13, "carItem");
      brIdNames.put(14, "card");
      brIdNames.put(15, "cardList");
      brIdNames.put(16, "cardListAdapter");
      brIdNames.put(17, "chatAdapter");
      brIdNames.put(18, "chatViewModel");
      brIdNames.put(19, "checked");
      brIdNames.put(20, "childAddressText");
      brIdNames.put(21, "config");
      brIdNames.put(22, "coroutineScope");
      brIdNames.put(23, "coupon");
      brIdNames.put(24, "couponList");
      brIdNames.put(25, "couponListAdapter");
      brIdNames.put(26, "description");
      brIdNames.put(27, "directInputVisible");
      brIdNames.put(28, "driving");
      brIdNames.put(29, "fragmentViewModel");
      brIdNames.put(30, "headerString");
      brIdNames.put(31, "isAddress");
      brIdNames.put(32, "isExpand");
      brIdNames.put(33, "isExpanded");
      brIdNames.put(34, "isHeader");
      brIdNames.put(35, "isPrevViewExpanded");
      brIdNames.put(36, "isSingleItem");
      brIdNames.put(37, "isStart");
      brIdNames.put(38, "item");
      brIdNames.put(39, "itemDecorator");
      brIdNames.put(40, "items");
      brIdNames.put(41, "listener");
      brIdNames.put(42, "locationType");
      brIdNames.put(43, "locationViewModel");
      brIdNames.put(44, "message");
      brIdNames.put(45, "mode");
      brIdNames.put(46, "nameString");
      brIdNames.put(47, "payment");
      brIdNames.put(48, "paymentHistory");
      brIdNames.put(49, "paymentHistoryAdapter");
      brIdNames.put(50, "paymentHistoryList");
      brIdNames.put(51, "phoneText");
      brIdNames.put(52, "poiTypeText");
      brIdNames.put(53, "position");
      brIdNames.put(54, "searchViewModel");
      brIdNames.put(55, "submitText");
      brIdNames.put(56, "suggest");
      brIdNames.put(57, "suggestText");
      brIdNames.put(58, "tagViewPool");
      brIdNames.put(59, "targetScreen");
      brIdNames.put(60, "timeText");
      brIdNames.put(61, "titleString");
      brIdNames.put(62, "titleText");
      brIdNames.put(63, "vGapVisible");
      brIdNames.put(64, "vInfoVisible");
      brIdNames.put(65, "version");
      brIdNames.put(66, "viewModel");
      brIdNames.put(67, "vm");
      brIdNames.put(68, "wheelBuildConfig");
    }
  }

  /**
   * Holder for the tag to resource id map, initialized on the first read of layoutIdMap, which
   * only getLayoutId performs. Its keys repeat the tag strings the group methods compare against,
   * so the two directions must be edited together when a layout is added or renamed.
   */
  private abstract static class LayoutIdLookup {
    /**
     * The 58 passed in is a capacity hint equal to the number of keys put below; lookups give the
     * same results whatever the capacity.
     */
    private final static HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(58);
    static {
      // Values are resource ids from LayoutIds, not local indices, so passing a getLayoutId result
      // to getDataBinder goes back through layoutIds to reach the index.
      layoutIdMap.put("layout/activity_call_cancel_0", LayoutIds.activity_call_cancel);
      layoutIdMap.put("layout/activity_call_history_0", LayoutIds.activity_call_history);
      layoutIdMap.put("layout/activity_call_history_receipt_0", LayoutIds.activity_call_history_receipt);
      layoutIdMap.put("layout/activity_chat_0", LayoutIds.activity_chat);
      layoutIdMap.put("layout/activity_coupon_list_0", LayoutIds.activity_coupon_list);
      layoutIdMap.put("layout/activity_customer_center_0", LayoutIds.activity_customer_center);
      layoutIdMap.put("layout/activity_find_location_0", LayoutIds.activity_find_location);
      layoutIdMap.put("layout/activity_frequent_message_0", LayoutIds.activity_frequent_message);
      layoutIdMap.put("layout/activity_login_0", LayoutIds.activity_login);
      layoutIdMap.put("layout/activity_modification_0", LayoutIds.activity_modification);
      layoutIdMap.put("layout/activity_my_info_0", LayoutIds.activity_my_info);
      layoutIdMap.put("layout/activity_payment_history_0", LayoutIds.activity_payment_history);
      layoutIdMap.put("layout/activity_payment_info_0", LayoutIds.activity_payment_info);
      layoutIdMap.put("layout/activity_pin_code_0", LayoutIds.activity_pin_code);
      layoutIdMap.put("layout/activity_push_popup_0", LayoutIds.activity_push_popup);
      layoutIdMap.put("layout/activity_register_0", LayoutIds.activity_register);
      layoutIdMap.put("layout/activity_select_car_0", LayoutIds.activity_select_car);
      layoutIdMap.put("layout/activity_set_pin_code_0", LayoutIds.activity_set_pin_code);
      layoutIdMap.put("layout/activity_setting_0", LayoutIds.activity_setting);
      layoutIdMap.put("layout/activity_sign_out_0", LayoutIds.activity_sign_out);
      layoutIdMap.put("layout/agreement_item_0", LayoutIds.agreement_item);
      layoutIdMap.put("layout/car_list_item_0", LayoutIds.car_list_item);
      layoutIdMap.put("layout/card_list_item_0", LayoutIds.card_list_item);
      layoutIdMap.put("layout/fragment_agreement_0", LayoutIds.fragment_agreement);
      layoutIdMap.put("layout/fragment_dialog_payagreement_0", LayoutIds.fragment_dialog_payagreement);
      layoutIdMap.put("layout/fragment_direct_input_car_0", LayoutIds.fragment_direct_input_car);
      layoutIdMap.put("layout/fragment_payment_info_0", LayoutIds.fragment_payment_info);
      layoutIdMap.put("layout/fragment_search_history_edit_0", LayoutIds.fragment_search_history_edit);
      layoutIdMap.put("layout/fragment_search_history_list_0", LayoutIds.fragment_search_history_list);
      layoutIdMap.put("layout/fragment_search_map_0", LayoutIds.fragment_search_map);
      layoutIdMap.put("layout/fragment_search_result_0", LayoutIds.fragment_search_result);
      layoutIdMap.put("layout/fragment_search_suggestion_0", LayoutIds.fragment_search_suggestion);
      layoutIdMap.put("layout/fragment_select_car_0", LayoutIds.fragment_select_car);
      layoutIdMap.put("layout/fragment_splash_0", LayoutIds.fragment_splash);
      layoutIdMap.put("layout/fragment_splash_promotion_0", LayoutIds.fragment_splash_promotion);
      layoutIdMap.put("layout/fragment_unpaid_0", LayoutIds.fragment_unpaid);
      layoutIdMap.put("layout/fragment_user_car_0", LayoutIds.fragment_user_car);
      layoutIdMap.put("layout/fragment_verification_0", LayoutIds.fragment_verification);
      layoutIdMap.put("layout/item_call_history_0", LayoutIds.item_call_history);
      layoutIdMap.put("layout/item_call_history_header_0", LayoutIds.item_call_history_header);
      layoutIdMap.put("layout/item_chat_me_0", LayoutIds.item_chat_me);
      layoutIdMap.put("layout/item_chat_you_0", LayoutIds.item_chat_you);
      layoutIdMap.put("layout/item_coupon_list_0", LayoutIds.item_coupon_list);
      layoutIdMap.put("layout/item_frequent_message_header_0", LayoutIds.item_frequent_message_header);
      layoutIdMap.put("layout/item_location_history_0", LayoutIds.item_location_history);
      layoutIdMap.put("layout/item_location_history_edit_0", LayoutIds.item_location_history_edit);
      layoutIdMap.put("layout/item_payment_history_0", LayoutIds.item_payment_history);
      layoutIdMap.put("layout/item_payment_history_header_0", LayoutIds.item_payment_history_header);
      layoutIdMap.put("layout/item_search_result_0", LayoutIds.item_search_result);
      layoutIdMap.put("layout/item_search_result_current_0", LayoutIds.item_search_result_current);
      layoutIdMap.put("layout/item_search_result_more_0", LayoutIds.item_search_result_more);
      layoutIdMap.put("layout/item_suggest_result_0", LayoutIds.item_suggest_result);
      layoutIdMap.put("layout/item_term_list_0", LayoutIds.item_term_list);
      layoutIdMap.put("layout/legacy_fragment_dialog_rating_driver_0", LayoutIds.legacy_fragment_dialog_rating_driver);
      layoutIdMap.put("layout/login_default_0", LayoutIds.login_default);
      layoutIdMap.put("layout/login_promotion_0", LayoutIds.login_promotion);
      layoutIdMap.put("layout/number_input_layout_0", LayoutIds.number_input_layout);
      layoutIdMap.put("layout/select_car_item_0", LayoutIds.select_car_item);
    }
  }
}
