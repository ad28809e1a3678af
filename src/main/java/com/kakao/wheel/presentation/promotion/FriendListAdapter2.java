/*
 * A RecyclerView adapter for the list of selected friends, where each row shows a photo, an
 * optional name and a delete icon, and tapping a row removes that friend and tells the
 * OnDeleteListener. The adapter owns the list: addItem puts an item at the top, addItemList
 * appends, and removeItem and removeAll shrink it, each with the matching notify call.
 * onBindViewHolder hides the icon and name first and shows them only once Picasso has finished
 * with the photo, on success or after falling back to the default drawable. Rows with no image URL
 * show the default image and reveal both at once.
 */
package com.kakao.wheel.presentation.promotion;

import app.dialog3.UiExtensionsKt;
import app.model3.Friend;
import app.resources.Drawables;
import app.ui.binding.ItemSelectedFriendBinding;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FriendListAdapter2 extends RecyclerView.Adapter {
    public static final int $stable = 8;
    /**
     * Raw list of Friend objects; changed in place by every method except removeAll, which
     * replaces it.
     */
    private List friends;
    /**
     * May be null; the row click handler checks it before calling.
     */
    final OnDeleteListener listener;

    public FriendListAdapter2(OnDeleteListener listener) {
        this.listener = listener;
        this.friends = new ArrayList();
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemSelectedFriendBinding binding = ItemSelectedFriendBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new FriendViewHolder(binding);
    }

    /**
     * A null or empty name takes the visible(nameView, false, false) path instead of showing empty
     * text.
     */
    final void bindName(String name, TextView nameView) {
        if (name != null && name.length() > 0) {
            UiExtensionsKt.setVisible(nameView, true);
            nameView.setText(name);
        } else {
            UiExtensionsKt.visible(nameView, false, false);
        }

    }

    public final void addItem(Friend friendInfo) {
        Intrinsics.checkNotNullParameter(friendInfo, "friendInfo");
        // New items go to the top; notifying insertion at 0 moves each existing row down by one.
        this.friends.add(0, friendInfo);
        this.notifyItemInserted(0);
    }

    public final void addItemList(List<Friend> newFriends) {
        if (newFriends != null && !newFriends.isEmpty()) {
            // The inserted range starts at the old size, so 3 items plus 2 new ones notifies
            // positions 3 and 4. A null or empty list changes nothing.
            int startPos = this.friends.size();
            this.friends.addAll(newFriends);
            this.notifyItemRangeInserted(startPos, newFriends.size());
        }

    }

    public int getItemCount() {
        return this.friends.size();
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof FriendViewHolder) {
            // The cast is needed because the list is declared raw.
            final Friend friendInfo = (Friend)this.friends.get(position);
            String imageUrl = friendInfo.getImageUrl();
            final String name = friendInfo.getName();
            FriendViewHolder friendHolder = (FriendViewHolder)holder;
            ImageView deleteIcon = ((FriendViewHolder)holder).getBinding().deleteIcon;
            Intrinsics.checkNotNullExpressionValue(deleteIcon, "deleteIcon");
            // Icon and name are hidden before the load starts, so a recycled row does not show the
            // previous friend's name while the new photo arrives.
            UiExtensionsKt.setVisible(deleteIcon, false);
            TextView nameView = ((FriendViewHolder)holder).getBinding().name;
            Intrinsics.checkNotNullExpressionValue(nameView, "name");
            UiExtensionsKt.setVisible(nameView, false);
            if (!TextUtils.isEmpty(imageUrl)) {
                // fit() sizes the image to the target view and centerCrop fills it; the callback
                // runs once the load ends.
                Picasso.get().load(imageUrl).fit().centerCrop().into(friendHolder.getBinding().friendImage, new Callback() {
                    // On a failed load the default drawable is shown, and the icon and name are
                    // then revealed just as on success.
                    public void onError(Exception error) {
                        ((FriendViewHolder)holder).getBinding().friendImage.setImageResource(Drawables.img_64_driver_default);
                        ImageView errorDeleteIcon = ((FriendViewHolder)holder).getBinding().deleteIcon;
                        Intrinsics.checkNotNullExpressionValue(errorDeleteIcon, "deleteIcon");
                        UiExtensionsKt.setVisible(errorDeleteIcon, true);
                        TextView errorNameView = ((FriendViewHolder)holder).getBinding().name;
                        Intrinsics.checkNotNullExpressionValue(errorNameView, "name");
                        FriendListAdapter2.this.bindName(name, errorNameView);
                    }

                    public void onSuccess() {
                        ImageView loadedDeleteIcon = ((FriendViewHolder)holder).getBinding().deleteIcon;
                        Intrinsics.checkNotNullExpressionValue(loadedDeleteIcon, "deleteIcon");
                        UiExtensionsKt.setVisible(loadedDeleteIcon, true);
                        TextView loadedNameView = ((FriendViewHolder)holder).getBinding().name;
                        Intrinsics.checkNotNullExpressionValue(loadedNameView, "name");
                        FriendListAdapter2.this.bindName(name, loadedNameView);
                    }
                });
            } else {
                // Cancels any pending load on this recycled ImageView, so an older request cannot
                // overwrite the default image set next.
                Picasso.get().cancelRequest(((FriendViewHolder)holder).getBinding().friendImage);
                ((FriendViewHolder)holder).getBinding().friendImage.setImageResource(Drawables.img_64_driver_default);
                ImageView defaultDeleteIcon = ((FriendViewHolder)holder).getBinding().deleteIcon;
                Intrinsics.checkNotNullExpressionValue(defaultDeleteIcon, "deleteIcon");
                UiExtensionsKt.setVisible(defaultDeleteIcon, true);
                TextView defaultNameView = ((FriendViewHolder)holder).getBinding().name;
                Intrinsics.checkNotNullExpressionValue(defaultNameView, "name");
                this.bindName(name, defaultNameView);
            }

            View container = ((FriendViewHolder)holder).getBinding().container;
            Intrinsics.checkNotNullExpressionValue(container, "container");
            // A fresh listener is attached on every bind, so each one holds its own lastClickTime,
            // starting at 0, and this row's friendInfo.
            container.setOnClickListener(new View.OnClickListener() {
                private long lastClickTime;

                // Ignores clicks that come within 500 ms of the last handled one.
                public void onClick(View v) {
                    long currTime = SystemClock.uptimeMillis();
                    // If the last handled tap was at 10,000 ms, a tap at 10,300 ms (gap 300) is
                    // ignored and one at 10,600 ms (gap 600) is handled.
                    if (currTime - this.lastClickTime < 500) {
                    } else {
                        // The item is removed before the listener runs, so the listener sees a
                        // list that no longer holds this friend.
                        FriendListAdapter2.this.removeItem(friendInfo);
                        OnDeleteListener deleteListener = FriendListAdapter2.this.listener;
                        if (deleteListener != null) {
                            deleteListener.onDeleteSelectedFriend(friendInfo);
                        }

                        this.lastClickTime = SystemClock.uptimeMillis();
                    }
                }
            });
        }

    }

    public final void removeAll() {
        // Swaps in a new list instead of clearing the old one; every row changes, so
        // notifyDataSetChanged is used.
        this.friends = new ArrayList();
        this.notifyDataSetChanged();
    }

    public final void removeItem(Friend friendInfo) {
        Intrinsics.checkNotNullParameter(friendInfo, "friendInfo");
        // indexOf matches with equals. A friend that is not found, for example one already
        // removed, changes nothing; otherwise remove(Object) drops the first equal entry, which is
        // the one at pos.
        int pos = this.friends.indexOf(friendInfo);
        if (pos < 0) {
        } else {
            this.friends.remove(friendInfo);
            this.notifyItemRemoved(pos);
        }
    }

    public interface OnDeleteListener {
        void onDeleteSelectedFriend(Friend friendInfo);
    }

    /**
     * Holds the generated row binding so onBindViewHolder reaches the image, name, icon and
     * container views directly.
     */
    public static final class FriendViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;
        private final ItemSelectedFriendBinding binding;

        public FriendViewHolder(ItemSelectedFriendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemSelectedFriendBinding getBinding() {
            return this.binding;
        }
    }
}
