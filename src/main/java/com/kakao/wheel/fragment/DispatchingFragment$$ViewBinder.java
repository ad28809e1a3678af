/*
 * Connects the dispatching screen's retry and cancel buttons to DispatchingFragment.retryCall and
 * cancelCall through ButterKnife. findRequiredView fails if either view is missing, and the
 * debouncing listener drops rapid repeat clicks.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class DispatchingFragment$$ViewBinder<T extends DispatchingFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        final View view1 = (View) finder.findRequiredView(source, R.id.retry_button, "method 'retryCall'");
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override public void doClick(View view) {
                target.retryCall();
            }

        });

        final View view2 = (View) finder.findRequiredView(source, R.id.call_cancel_button, "method 'cancelCall'");
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override public void doClick(View view) {
                target.cancelCall();
            }

        });

    }

    /**
     * Nothing needs releasing here, because bind assigns no view fields on the target.
     */
    @Override
    public void unbind(final T target) {
    }

}
