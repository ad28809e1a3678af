/*
 * Connects the confirm view in the bound layout to the target fragment's onClickConfirm through a
 * debouncing click listener, so rapid repeat clicks do not fire twice. Unbinding releases nothing.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class DirectInputCarFragment$$ViewBinder<T extends DirectInputCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
