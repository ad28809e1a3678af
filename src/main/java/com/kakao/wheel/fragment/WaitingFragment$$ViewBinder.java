/*
 * Connects WaitingFragment's annotated fields and click handlers to the views of its inflated
 * layout. bind looks up each required view by id, casts it to the field's type and stores it on
 * the target, then wires the message and call buttons to the fragment's handlers; unbind clears
 * the stored view fields again.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class WaitingFragment$$ViewBinder<T extends WaitingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from source, so every
   * listed id must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.driver_info_container, "field 'driverInfo'");
    target.driverInfo = finder.castView(view, R.id.driver_info_container, "field 'driverInfo'");
    view = finder.findRequiredView(source, R.id.driver_rating, "field 'driverStar'");
    target.driverStar = finder.castView(view, R.id.driver_rating, "field 'driverStar'");
    view = finder.findRequiredView(source, R.id.driver_rating_dim, "field 'ratingDivisionLine'");
    // Stored without a cast because the field is declared as a plain View.
    target.ratingDivisionLine = view;
    view = finder.findRequiredView(source, R.id.new_icon, "field 'newMessageIcon'");
    target.newMessageIcon = finder.castView(view, R.id.new_icon, "field 'newMessageIcon'");
    view = finder.findRequiredView(source, R.id.iv_profile, "field 'driverImage'");
    target.driverImage = finder.castView(view, R.id.iv_profile, "field 'driverImage'");
    view = finder.findRequiredView(source, R.id.driver_insurance, "field 'driverInsurance'");
    target.driverInsurance = finder.castView(view, R.id.driver_insurance, "field 'driverInsurance'");
    view = finder.findRequiredView(source, R.id.driver_name, "field 'driverName'");
    target.driverName = finder.castView(view, R.id.driver_name, "field 'driverName'");
    view = finder.findRequiredView(source, R.id.message_button, "method 'showMessages'");
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards to the fragment
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showMessages();
      }
    });
    view = finder.findRequiredView(source, R.id.call_button, "method 'phoneCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.phoneCall();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.driverInfo = null;
    target.driverStar = null;
    target.ratingDivisionLine = null;
    target.newMessageIcon = null;
    target.driverImage = null;
    target.driverInsurance = null;
    target.driverName = null;
  }
}
