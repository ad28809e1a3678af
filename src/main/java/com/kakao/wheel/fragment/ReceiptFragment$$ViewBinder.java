/*
 * Binds the confirm view in the ReceiptFragment layout so that clicks call the fragment's
 * onHomeBtn, through a ButterKnife listener that drops rapid repeat clicks; unbind releases
 * nothing because no views are stored.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class ReceiptFragment$$ViewBinder<T extends ReceiptFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife throws here if the layout lacks the confirm view.
    view = finder.findRequiredView(source, R.id.confirm, "method 'onHomeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeBtn();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
