/*
 * Wires the emergency button of ForcedRidingFragment so taps reach showEmergencyDialog through a
 * debouncing listener; unbind has nothing to clear because no view references are stored.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class ForcedRidingFragment$$ViewBinder<T extends ForcedRidingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this view, naming the method in its message.
    view = finder.findRequiredView(source, R.id.emergency, "method 'showEmergencyDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEmergencyDialog();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
