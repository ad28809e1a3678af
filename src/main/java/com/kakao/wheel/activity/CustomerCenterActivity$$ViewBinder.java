/*
 * Connects eight views of the customer center layout to the matching CustomerCenterActivity
 * methods, after the base toolbar binder has done its own binding. Each view is looked up by id
 * through ButterKnife's Finder and given a DebouncingOnClickListener, which lets through only one
 * click of a rapid burst and then calls the target method. No view references are stored on the
 * target, so unbinding only defers to the superclass.
 */
package com.kakao.wheel.activity;

import android.view.View;

import com.kakao.wheel.R;

public class CustomerCenterActivity$$ViewBinder<T extends CustomerCenterActivity>
        extends com.kakao.wheel.activity.BaseToolbarActivity$$ViewBinder<T> {
    /**
     * source is the object the views are searched in; target receives the click callbacks.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The toolbar bindings from the base binder are set up before the click bindings below.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from the layout; the description string
        // names the bound method in that error.
        view = finder.findRequiredView(source, R.id.inquiry, "method 'showInquiry'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showInquiry();
                    }
                });
        // The pattern repeats for every view: look up by id, then attach a debouncing listener
        // that calls one handler.
        view = finder.findRequiredView(source, R.id.help, "method 'showHelp'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showHelp();
                    }
                });
        view = finder.findRequiredView(source, R.id.emergency, "method 'showEmergency'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showEmergency();
                    }
                });
        view = finder.findRequiredView(source, R.id.terms, "method 'showTerms'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showTerms();
                    }
                });
        view = finder.findRequiredView(source, R.id.privacy, "method 'showPrivacy'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showPrivacy();
                    }
                });
        view = finder.findRequiredView(source, R.id.location, "method 'showLocationAgreement'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showLocationAgreement();
                    }
                });
        view = finder.findRequiredView(source, R.id.paid_term, "method 'showPaidTerm'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showPaidTerm();
                    }
                });
        view = finder.findRequiredView(source, R.id.source_license, "method 'showSourceLicense'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.showSourceLicense();
                    }
                });
    }

    /**
     * Only the superclass unbinds anything, since this binder keeps no view fields on the target.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

    }
}
