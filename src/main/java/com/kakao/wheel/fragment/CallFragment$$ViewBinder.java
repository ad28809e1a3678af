/*
 * Attaches click handlers to three views of a CallFragment layout: the start location field, the
 * end location field and the start map each call the matching no-argument method on the target.
 * findRequiredView gets a description naming the handler, used if the view is missing.
 * DebouncingOnClickListener lets quick repeated taps run the handler only once.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class CallFragment$$ViewBinder<T extends CallFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_start, "method 'onLocationStartClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLocationStartClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.location_end, "method 'onLocationEndClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLocationEndClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.start_location_map, "method 'onStartMapClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartMapClicked();
      }
    });
  }

  /**
   * Nothing is released here, so the listeners set in bind stay on the views for as long as the
   * views exist.
   */
  @Override public void unbind(T target) {
  }
}
