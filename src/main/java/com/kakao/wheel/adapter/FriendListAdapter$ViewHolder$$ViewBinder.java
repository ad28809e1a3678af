/*
 * Binds the six views of a friend list row into the adapter's ViewHolder, casting each one to its
 * field type. Unbind nulls all six. Every view is required, so a missing id makes the finder fail
 * with a message naming the field. No superclass binder is involved, unlike the activity binders.
 */
package com.kakao.wheel.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.wheel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendListAdapter$ViewHolder$$ViewBinder<T extends FriendListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // container takes row taps in the adapter, and checkbox shows the selection state.
        target.container = (LinearLayout)finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
        target.friendImage = (CircleImageView)finder.castView(finder.findRequiredView(source, R.id.friend_image, "field 'friendImage'"), R.id.friend_image, "field 'friendImage'");
        target.name = (TextView)finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.checkbox = (CheckBox)finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
        // header_wrapper is shown or hidden per row; header holds the section title text.
        target.headerWrapper = (LinearLayout)finder.castView(finder.findRequiredView(source, R.id.header_wrapper, "field 'headerWrapper'"), R.id.header_wrapper, "field 'headerWrapper'");
        target.header = (TextView)finder.castView(finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
    }

    @Override
    public void unbind(T target)
    {
        target.container = null;
        target.friendImage = null;
        target.name = null;
        target.checkbox = null;
        target.headerWrapper = null;
        target.header = null;
    }
}
