/*
 * Wires the next button to AgreementFragment.onNext through a click listener that debounces rapid
 * repeat taps. unbind has nothing to release because no view references are kept.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class AgreementFragment$$ViewBinder<T extends com.kakao.wheel.fragment.AgreementFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next, "method 'onNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
