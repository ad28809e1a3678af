/*
 * Binds BaseToolbarActivity's toolbar: bind finds the required R.id.toolbar view in the source and
 * assigns it to the target's toolbar field, and unbind sets that field back to null.
 */
package com.kakao.wheel.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.kakao.wheel.R;

public class BaseToolbarActivity$$ViewBinder<T extends com.kakao.wheel.activity.BaseToolbarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string identifies the field in the failure that is raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(final T target) {
    target.toolbar = null;
  }
}
