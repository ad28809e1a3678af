/*
 * Attaches click handlers for the call-fail screen's cancel and retry buttons to the target
 * fragment's cancelCall and retryCall through ButterKnife's ViewBinder contract. bind looks up
 * each required view in source and wraps the call in a DebouncingOnClickListener. unbind has
 * nothing to release because bind stores no view references on the target.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class CallFailFragment$$ViewBinder<T extends CallFailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, R.id.call_cancel_button, "method 'cancelCall'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.cancelCall();
                    }
                });
        ((View) finder.findRequiredView(source, R.id.retry_button, "method 'retryCall'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.retryCall();
                    }
                });
    }

    @Override
    public void unbind(T target) {
    }
}
