/*
 * Binds LoginActivity's login button view to its mLoginBtn field for ButterKnife, failing if the
 * view is absent, and clears the field again on unbind.
 */
package com.kakao.wheel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.wheel.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mLoginBtn = finder.castView((View) finder.findRequiredView(source, R.id.com_kakao_login,
                "field 'mLoginBtn'"), R.id.com_kakao_login, "field 'mLoginBtn'");
    }

    @Override
    public void unbind(T target) {
        target.mLoginBtn = null;
    }
}
