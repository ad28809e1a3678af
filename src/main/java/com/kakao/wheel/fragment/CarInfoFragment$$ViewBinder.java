/*
 * Attaches click handlers for the car-info screen's register, add-more and next buttons to the
 * target fragment's showCarList, addMoreCar and onNext through ButterKnife's ViewBinder contract.
 * Each required view is found in source by id, and its click goes through a
 * DebouncingOnClickListener before reaching the fragment. No views are stored on the target, so
 * unbind is empty. The third argument of findRequiredView names the bound method for the error
 * raised when the view is absent.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class CarInfoFragment$$ViewBinder<T extends CarInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, R.id.register_car, "method 'showCarList'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.showCarList();
                    }
                });
        ((View) finder.findRequiredView(source, R.id.more_register_car, "method 'addMoreCar'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.addMoreCar();
                    }
                });
        ((View) finder.findRequiredView(source, R.id.next, "method 'onNext'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onNext();
                    }
                });
    }

    @Override
    public void unbind(T target) {
    }
}
