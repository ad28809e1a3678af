/*
 * Connects the add-card button in the bound view to the target fragment's addCard through a
 * debouncing click listener, which ignores rapid repeat clicks. Unbinding releases nothing.
 */
package com.kakao.wheel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.wheel.R;

/**
 * The button is looked up as required, so the layout must contain add_card_button.
 */
public class CardInfoFragment$$ViewBinder<T extends CardInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_card_button, "method 'addCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCard();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
