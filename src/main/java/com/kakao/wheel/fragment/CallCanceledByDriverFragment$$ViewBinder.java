/*
 * Binds retry_button to onClickRetry, go_to_home to onClickGoToHome and report_issue_button to
 * onReportBtn on CallCanceledByDriverFragment. Each lookup fails with the quoted description if
 * its view is absent, and each listener debounces rapid repeat taps before forwarding the click to
 * the target.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class CallCanceledByDriverFragment$$ViewBinder<T extends com.kakao.wheel.fragment.CallCanceledByDriverFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.retry_button, "method 'onClickRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.go_to_home, "method 'onClickGoToHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToHome();
      }
    });
    view = finder.findRequiredView(source, R.id.report_issue_button, "method 'onReportBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportBtn();
      }
    });
  }

  /**
   * No fields are bound, so nothing needs clearing.
   */
  @Override public void unbind(T target) {
  }
}
