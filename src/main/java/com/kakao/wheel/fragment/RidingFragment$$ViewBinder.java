/*
 * Connects RidingFragment's two buttons to its methods: btn_send_info runs sendSafeMessage and
 * report_issue_button runs showIssuePopUp. findRequiredView fails if either view is absent from
 * the source. DebouncingOnClickListener filters rapid repeat taps. unbind leaves both listeners in
 * place.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class RidingFragment$$ViewBinder<T extends RidingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_send_info, "method 'sendSafeMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.sendSafeMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.report_issue_button, "method 'showIssuePopUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showIssuePopUp();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
