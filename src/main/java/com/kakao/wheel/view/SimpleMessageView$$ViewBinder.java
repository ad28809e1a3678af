/*
 * Binds the required view with id frame from the source into the target's frame field, cast to
 * ViewGroup, and nulls that field on unbind.
 */
package com.kakao.wheel.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.kakao.wheel.R;

public class SimpleMessageView$$ViewBinder<T extends SimpleMessageView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.frame = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.frame, "field 'frame'"), R.id.frame, "field 'frame'");
    }

    @Override
    public void unbind(T target) {
        target.frame = null;
    }


}
