/*
 * Binds the two views WebViewActivity uses after its layout is set: the web view, cast to its
 * field type, and a plain error view. Unbind nulls both after the superclass clears its own
 * fields.
 */
package com.kakao.wheel.activity;

import butterknife.ButterKnife;

import com.kakao.wheel.R;

/**
 * Activity를 data binding하는 클래스
 */
public class WebViewActivity$$ViewBinder<T extends com.kakao.wheel.activity.WebViewActivity> extends com.kakao.wheel.activity.BaseToolbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binder runs first so the inherited toolbar fields are filled too.
    super.bind(finder, target, source);
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
    target.error = finder.findRequiredView(source, R.id.error, "field 'error'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.webView = null;
    target.error = null;
  }
}
