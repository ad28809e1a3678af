/*
 * Wires click handlers for the location search screen: bind finds the search text field and the
 * delete button in the source and sends a debounced click on each to the matching target method,
 * while unbind releases nothing.
 */
package com.kakao.wheel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

public class FindLocationActivity$$ViewBinder<T extends FindLocationActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string names the bound method and is used in the error raised when the
		// required view is absent from the layout.
		view = (View) finder.findRequiredView(source, R.id.search_text, "method 'onClickSearchText'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClickSearchText();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_delete_text, "method 'deleteText'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.deleteText();
			}
		});
	}

	@Override public void unbind(T target) {
	}
}
