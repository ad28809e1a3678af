/*
 * Connects the two buttons of the admin-termination screen to the fragment's handlers. bind finds
 * each required view in source and attaches a debouncing click listener that calls onClickGoToHome
 * or onReportBtn on target. unbind is empty because no view references are kept.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class TerminatedByAdminFragment$$ViewBinder<T extends TerminatedByAdminFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string describes this binding and is used in the failure raised when the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.go_to_home, "method 'onClickGoToHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGoToHome();
      }
    });
    view = finder.findRequiredView(source, R.id.report_issue_button, "method 'onReportBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReportBtn();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
