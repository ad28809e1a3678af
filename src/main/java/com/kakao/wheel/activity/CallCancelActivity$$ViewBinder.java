/*
 * Extends the toolbar binder to connect CallCancelActivity's click handlers. After the superclass
 * binds the toolbar, the reason selector and the submit button are looked up as required views.
 * Each gets a debouncing listener that calls onCancelReasonSelectClick or onSubmitBtnClick. unbind
 * only delegates, because no fields are assigned here.
 */
package com.kakao.wheel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class CallCancelActivity$$ViewBinder<T extends com.kakao.wheel.activity.CallCancelActivity> extends BaseToolbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the inherited toolbar field is bound along with the click listeners.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.reason_select, "method 'onCancelReasonSelectClick'");
    // DebouncingOnClickListener drops clicks that arrive immediately after another one, on top of
    // the activity's own double-tap check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelReasonSelectClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmitBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitBtnClick();
      }
    });
  }

  @Override public void unbind(final T target) {
    super.unbind(target);

  }
}
