/*
 * List adapter for picking friends, with a nickname filter and a selection capped at maxSelection.
 * allFriends holds every row and visibleFriends the rows left after filtering. getView draws from
 * visibleFriends and ticks rows found in selectedFriends. Row and checkbox taps go through
 * toggleFriendSelection, which updates the selection, tells the listener and redraws. The listener
 * is also asked to preload more data when the fifth-from-last row is drawn.
 */
package com.kakao.wheel.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kakao.friends.response.model.FriendInfo;
import com.kakao.wheel.R;
import com.kakao.wheel.util.ToastUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendListAdapter extends BaseAdapter implements Filterable {
    /**
     * Index where plain friends begin; rows before it fall under the recommended header. Zero
     * means there is no recommended section.
     */
    private int friendsStartIndex;
    private int maxSelection;
    private Activity activity;
    /**
     * When maxSelection is 1, a new pick replaces the current one instead of hitting the limit.
     */
    private boolean singleSelect;
    private List<FriendInfo> visibleFriends = Collections.emptyList();
    private List<FriendInfo> allFriends = Collections.emptyList();
    /**
     * Returned directly by getSelectedFriendInfos. Membership checks rely on FriendInfo's equals.
     */
    private List<FriendInfo> selectedFriends = new ArrayList<>();
    private FriendSelectionListener listener;

    public FriendListAdapter(Activity activity, List<FriendInfo> items, FriendSelectionListener listener, int friendsStartIndex, int maxSelection){
        this.activity = activity;
        this.allFriends = items;
        this.visibleFriends = items;
        this.listener = listener;
        this.friendsStartIndex = friendsStartIndex;
        this.maxSelection = maxSelection;
        this.singleSelect = maxSelection == 1;
    }

    @Override
    public int getCount() {
        return visibleFriends == null ? 0 : visibleFriends.size();
    }

    @Override
    public FriendInfo getItem(int position) {
        return visibleFriends == null || position < 0 || position >= visibleFriends.size() ? null : visibleFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and BaseAdapter does not claim stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // With 100 rows this fires when row 95 is drawn, and again each time that row is redrawn.
        // It never fires when there are fewer than five rows.
        if (position == getCount() - 5 && listener != null) {
            listener.onPreloadNext();
        }

        FriendInfo item = visibleFriends.get(position);

        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_list, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String profileImageUrl = item.getProfileThumbnailImage();
        String name = item.getProfileNickname();

        // Picasso shows the default image while loading and on failure. With no URL, any pending
        // request on the recycled view is cancelled so an older image can't land on this row.
        if(!TextUtils.isEmpty(profileImageUrl)){
            final ViewHolder viewHolder = holder;
            Picasso.with(activity).load(profileImageUrl).fit().centerCrop().placeholder(R.drawable.kakao_default_profile_image).into(holder.friendImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    viewHolder.friendImage.setImageResource(R.drawable.kakao_default_profile_image);
                }
            });
        } else {
            Picasso.with(activity).cancelRequest(holder.friendImage);
            holder.friendImage.setImageResource(R.drawable.kakao_default_profile_image);
        }


        if (name != null && name.length() > 0) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(name);
        } else {
            holder.name.setVisibility(View.INVISIBLE);
        }

        // With friendsStartIndex 3, row 0 gets the recommended header, rows 1 and 2 get none, and
        // row 3 gets the friends header. With 0, only row 0 has a header, and it is titled
        // friends.
        if (position == 0) {
            holder.headerWrapper.setVisibility(View.VISIBLE);
            holder.header.setText(friendsStartIndex == 0 ? "친구" : "추천친구");
        } else if (position == friendsStartIndex) {
            holder.headerWrapper.setVisibility(View.VISIBLE);
            holder.header.setText("친구");
        } else {
            holder.headerWrapper.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind because the holder's views are recycled across
        // items.
        holder.checkbox.setChecked(selectedFriends.contains(item));
        holder.checkbox.setOnClickListener((v) -> toggleFriendSelection(item, holder.checkbox));
        holder.container.setOnClickListener((v) -> toggleFriendSelection(item, holder.checkbox));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty query restores the full list.
                if (constraint == null || constraint.length() == 0) {
                    results.values = allFriends;
                    results.count = allFriends.size();
                } else {
                    ArrayList<FriendInfo> filtered = new ArrayList<>();
                    for (FriendInfo item : allFriends) {
                        // Matching is a case-insensitive substring test, so the query "Ki" matches
                        // "kim". A row with a null nickname throws here and is skipped by the
                        // empty catch.
                        try {
                            if (item.getProfileNickname().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filtered.add(item);
                            }
                        } catch (Exception e) {
                        }
                    }

                    results.values = filtered;
                    results.count = filtered.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and replaces only visibleFriends, leaving allFriends and
                // the selection as they are.
                visibleFriends = (ArrayList<FriendInfo>)results.values;
                notifyDataSetChanged();
            }
        };
    }

    public List<FriendInfo> getSelectedFriendInfos() {
        return selectedFriends;
    }

    private void toggleFriendSelection(FriendInfo item, CheckBox checkbox) {
        if (selectedFriends.contains(item)) {
            selectedFriends.remove(item);
            if (listener != null) {
                listener.onSelectedItemRemoved(item);
            }
        } else {
            // With maxSelection 3 and three friends already picked, a fourth tap shows the limit
            // toast and unticks the box the click had just checked. Single-select mode skips this
            // check, so the clear below replaces the pick instead.
            if (selectedFriends.size() >= maxSelection && !singleSelect) {
                String msg = String.format(activity.getString(R.string.friend_select_max), maxSelection);
                ToastUtils.toast(msg);
                checkbox.setChecked(false);
                return;
            }
            if (singleSelect) {
                selectedFriends.clear();
            }
            selectedFriends.add(item);
            if (listener != null) {
                listener.onSelectedItemAdded(item);
            }
        }
        // The redraw refreshes every checkbox, including the one cleared in single-select mode.
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists, dropping any active filter, and does not call notifyDataSetChanged.
     */
    public void setItem(List<FriendInfo> data) {
        this.allFriends = data;
        this.visibleFriends = data;
    }

    /**
     * Unlike toggleFriendSelection, this does not tell the listener.
     */
    public void unSelectItem(FriendInfo item) {
        selectedFriends.remove(item);
        notifyDataSetChanged();
    }

    public interface FriendSelectionListener {
        void onPreloadNext();
        void onSelectedItemAdded(FriendInfo itemData);
        void onSelectedItemRemoved(FriendInfo itemData);
    }

    protected class ViewHolder {
        @Bind(R.id.container) LinearLayout container;
        @Bind(R.id.friend_image) CircleImageView friendImage;
        @Bind(R.id.name) TextView name;
        @Bind(R.id.checkbox) CheckBox checkbox;
        //header 관련.
        @Bind(R.id.header_wrapper) LinearLayout headerWrapper;
        @Bind(R.id.header) TextView header;

        /**
         * Fills the fields through the ViewBinder for this class.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
