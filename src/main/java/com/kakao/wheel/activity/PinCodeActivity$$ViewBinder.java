/*
 * Connects the delete and cancel buttons of a PinCodeActivity to its removeClicked and
 * onClickCancel methods through ButterKnife debouncing click listeners. unbind is empty, so the
 * listeners stay on the views after unbinding.
 */
package com.kakao.wheel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class PinCodeActivity$$ViewBinder<T extends PinCodeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the view id is absent from the layout, and the quoted method
        // name goes into that error message.
        view = finder.findRequiredView(source, R.id.button_delete, "method 'removeClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.removeClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.button_cancel, "method 'onClickCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
