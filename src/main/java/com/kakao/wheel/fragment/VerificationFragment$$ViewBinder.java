/*
 * Attaches a debouncing click listener to the required request_verification view in source, which
 * calls requestVerification on target; unbind is empty because no views are stored.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class VerificationFragment$$ViewBinder<T extends VerificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_verification, "method 'requestVerification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.requestVerification();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
