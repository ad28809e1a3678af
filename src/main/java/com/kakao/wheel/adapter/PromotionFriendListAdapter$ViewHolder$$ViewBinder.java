/*
 * Copies the six row views of a friend-list holder out of an inflated row into the holder's
 * fields, and nulls them again on unbind; ButterKnife.bind in the holder's constructor finds this
 * binder by its class name.
 */
package com.kakao.wheel.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.wheel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PromotionFriendListAdapter$ViewHolder$$ViewBinder<T extends PromotionFriendListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any of these ids fails during binding
    // instead of leaving a null field; castView then checks the view type.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.friend_image, "field 'friendImage'");
    target.friendImage = (CircleImageView) finder.castView(view, R.id.friend_image, "field 'friendImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.header_wrapper, "field 'headerWrapper'");
    target.headerWrapper = (LinearLayout) finder.castView(view, R.id.header_wrapper, "field 'headerWrapper'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (TextView) finder.castView(view, R.id.header, "field 'header'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views.
    target.container = null;
    target.friendImage = null;
    target.name = null;
    target.checkbox = null;
    target.headerWrapper = null;
    target.header = null;
  }
}
