/*
 * Binds go_to_home to CallCanceledFragment.onClickGoToHome and report_issue_button to onReportBtn,
 * each through a listener that debounces rapid repeat taps. A missing view fails binding with the
 * quoted description.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class CallCanceledFragment$$ViewBinder<T extends com.kakao.wheel.fragment.CallCanceledFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * The binder holds nothing, so unbind has no views to release.
   */
  @Override public void unbind(T target) {
  }
}
