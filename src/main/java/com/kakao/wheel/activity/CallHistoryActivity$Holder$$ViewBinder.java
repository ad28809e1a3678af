/*
 * Connects each view field of a CallHistoryActivity.Holder to its view in a history row, and later
 * clears those fields. bind looks up every field in the source view through the ButterKnife
 * Finder. It casts the found view whenever the field's declared type is narrower than View. unbind
 * sets the same fields back to null, so the holder stops referring to the row's views.
 * ButterKnife.bind(this, convertView) in the Holder constructor is what reaches this binder.
 */
package com.kakao.wheel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.wheel.R;

/**
 * T is bounded by Holder, so the field assignments below compile for Holder and for any subclass
 * of it.
 */
public class CallHistoryActivity$Holder$$ViewBinder<T extends CallHistoryActivity.Holder>  implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent of the others, so their order does not matter. findRequiredView
   * fails when an id is not in the inflated row layout, and the quoted description names the field
   * in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view and then casts it. castView fails and names the field when the
    // view's class does not fit the field's type, for example if tv_date were not a TextView.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.tv_date, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.tv_driving_id, "field 'drivingId'");
    target.drivingId = finder.castView(view, R.id.tv_driving_id, "field 'drivingId'");
    view = finder.findRequiredView(source, R.id.start_name, "field 'startName'");
    target.startName = finder.castView(view, R.id.start_name, "field 'startName'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_name, "field 'endName'");
    target.endName = finder.castView(view, R.id.end_name, "field 'endName'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.driver_name, "field 'name'");
    target.name = finder.castView(view, R.id.driver_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.tv_distance, "field 'distance'");
    // Fields declared as plain View skip castView and take the found view directly. The same
    // applies to paymentInfo, callDelim, ratingDelim, driverInfo, notMemeber, moreWrapper and
    // deleteButton.
    view = finder.findRequiredView(source, R.id.payment_info_wrapper, "field 'paymentInfoWrapper'");
    target.paymentInfoWrapper = view;
    view = finder.findRequiredView(source, R.id.payment_info_btn_wrapper, "field 'paymentInfoBtnWrapper'");
    target.paymentInfoBtnWrapper = finder.castView(view, R.id.payment_info_btn_wrapper, "field 'paymentInfoBtnWrapper'");
    view = finder.findRequiredView(source, R.id.card_name, "field 'cardName'");
    target.cardName = finder.castView(view, R.id.card_name, "field 'cardName'");
    // The id fare feeds the collapsed fare summary. The breakdown rows use the separate ids
    // driving_fare, surge_fare, discounted_fare, adjust_fare and total_fare.
    view = finder.findRequiredView(source, R.id.fare, "field 'fare'");
    target.fare = finder.castView(view, R.id.fare, "field 'fare'");
    view = finder.findRequiredView(source, R.id.payment_info, "field 'paymentInfo'");
    target.paymentInfo = view;
    view = finder.findRequiredView(source, R.id.driving_fare, "field 'drivingFare'");
    target.drivingFare = finder.castView(view, R.id.driving_fare, "field 'drivingFare'");
    view = finder.findRequiredView(source, R.id.surge_fare, "field 'surgeFare'");
    target.surgeFare = finder.castView(view, R.id.surge_fare, "field 'surgeFare'");
    view = finder.findRequiredView(source, R.id.discounted_fare, "field 'discountedFare'");
    target.discountedFare = finder.castView(view, R.id.discounted_fare, "field 'discountedFare'");
    view = finder.findRequiredView(source, R.id.adjust_fare, "field 'adjustFare'");
    target.adjustFare = finder.castView(view, R.id.adjust_fare, "field 'adjustFare'");
    view = finder.findRequiredView(source, R.id.total_fare, "field 'totalFare'");
    target.totalFare = finder.castView(view, R.id.total_fare, "field 'totalFare'");
    view = finder.findRequiredView(source, R.id.btn_show_receipt, "field 'btnShowReceipt'");
    target.btnShowReceipt = finder.castView(view, R.id.btn_show_receipt, "field 'btnShowReceipt'");
    view = finder.findRequiredView(source, R.id.surge_fare_wrapper, "field 'surgeFareWrapper'");
    target.surgeFareWrapper = finder.castView(view, R.id.surge_fare_wrapper, "field 'surgeFareWrapper'");
    view = finder.findRequiredView(source, R.id.adjust_fare_wrapper, "field 'adjustFareWrapper'");
    target.adjustFareWrapper = finder.castView(view, R.id.adjust_fare_wrapper, "field 'adjustFareWrapper'");
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
    view = finder.findRequiredView(source, R.id.call_delim, "field 'callDelim'");
    target.callDelim = view;
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.rating_delim, "field 'ratingDelim'");
    target.ratingDelim = view;
    view = finder.findRequiredView(source, R.id.driver_info, "field 'driverInfo'");
    target.driverInfo = view;
    view = finder.findRequiredView(source, R.id.not_member, "field 'notMemeber'");
    target.notMemeber = view;
    view = finder.findRequiredView(source, R.id.more_wrapper, "field 'moreWrapper'");
    target.moreWrapper = view;
    // The id more is bound to the field moreList. Here the id and the field name differ, so a
    // search by one name will not find the other.
    view = finder.findRequiredView(source, R.id.more, "field 'moreList'");
    target.moreList = finder.castView(view, R.id.more, "field 'moreList'");
    view = finder.findRequiredView(source, R.id.delete_history, "field 'deleteButton'");
    target.deleteButton = view;
    // spinner is cast to ImageView because getView and togglePaymentInfo swap its image resource
    // when the payment details open and close.
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
  }

  /**
   * Clears the same 31 fields that bind assigns. After this runs, any code still using the holder
   * finds null in every view field.
   */
  @Override public void unbind(T target) {
    target.dateText = null;
    target.drivingId = null;
    target.startName = null;
    target.startTime = null;
    target.endName = null;
    target.endTime = null;
    target.name = null;
    target.distance = null;
    target.paymentInfoWrapper = null;
    target.paymentInfoBtnWrapper = null;
    target.cardName = null;
    target.fare = null;
    target.paymentInfo = null;
    target.drivingFare = null;
    target.surgeFare = null;
    target.discountedFare = null;
    target.adjustFare = null;
    target.totalFare = null;
    target.btnShowReceipt = null;
    target.surgeFareWrapper = null;
    target.adjustFareWrapper = null;
    target.call = null;
    target.callDelim = null;
    target.rating = null;
    target.ratingDelim = null;
    target.driverInfo = null;
    target.notMemeber = null;
    target.moreWrapper = null;
    target.moreList = null;
    target.deleteButton = null;
    target.spinner = null;
  }
}
