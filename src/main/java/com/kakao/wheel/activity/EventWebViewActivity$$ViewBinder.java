/*
 * Binds the do-not-show-again and close views to EventWebViewActivity's handlers with debouncing
 * click listeners, after the web view base binder has run. Unbinding only defers to the
 * superclass, since no view fields are kept.
 */
package com.kakao.wheel.activity;

import android.view.View;

import com.kakao.wheel.R;

public class EventWebViewActivity$$ViewBinder<T extends EventWebViewActivity>
        extends com.kakao.wheel.activity.WebViewActivity$$ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // A layout without this id makes findRequiredView fail with the given description.
        view = finder.findRequiredView(source, R.id.do_not_show_again, "method 'onPreventShowBtnClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onPreventShowBtnClicked();
                    }
                });
        view = finder.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onCloseClicked();
                    }
                });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

    }
}
