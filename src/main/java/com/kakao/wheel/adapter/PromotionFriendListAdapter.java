/*
 * Backs a selectable, searchable friend list: getView binds each Friend into a recycled row, draws
 * section headers, and shows membership in the selection list as the checkbox state. Tapping a row
 * or its checkbox goes through toggleSelection, which applies the selection limit, tells the
 * listener and redraws. The filter narrows the shown items from the full list by name, while
 * selections sit in a separate list that filtering never touches. The listener also gets a preload
 * signal as rows near the end are bound.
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

import com.kakao.wheel.R;
import com.kakao.wheel.model.Friend;
import com.kakao.wheel.util.ToastUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PromotionFriendListAdapter extends BaseAdapter implements Filterable {

	/**
	 * items is what the list shows and may be a filtered subset; allItems is the full list the
	 * filter always searches, so setItem resets both together.
	 */
	private List<Friend> items = Collections.emptyList();
	private List<Friend> allItems = Collections.emptyList();
	/**
	 * Membership is tested with contains, so equals on Friend decides which friends count as
	 * selected.
	 */
	private List<Friend> selectedFriends = new ArrayList<>();
	private FriendSelectionListener listener;

	private boolean singleSelection;
	private Activity activity;
	private int maxSelectCount;
	private int recommendCount;
	private String headerText;

	public PromotionFriendListAdapter(Activity activity, List<Friend> forwardTargets, List<Friend> selectedFriends, FriendSelectionListener listener, int recommendCount, int maxSelectCount, String headerText) {
		this.activity = activity;
		this.allItems = forwardTargets;
		this.items = forwardTargets;
		// A null selection list falls back to the empty list from the field initializer; a
		// non-null one is stored by reference, so the caller sees every later change.
		this.selectedFriends = selectedFriends == null ? this.selectedFriends : selectedFriends;
		this.listener = listener;
		this.recommendCount = recommendCount;
		this.maxSelectCount = maxSelectCount;
		this.headerText = headerText;
		this.singleSelection = maxSelectCount == 1 ? true : false;
	}

	public PromotionFriendListAdapter(Activity activity, List<Friend> forwardTargets, FriendSelectionListener listener, int recommendCount, int maxSelectCount, String headerText) {
		this(activity, forwardTargets, new ArrayList<Friend>(), listener, recommendCount, maxSelectCount, headerText);
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Friend getItem(int position) {
		return null != items && position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With 20 rows this fires when row 15 is bound, and again each time that row is rebound;
		// with fewer than five rows it never fires.
		if (position == getCount() - 5 && listener != null) {
			listener.onPreloadNext();
		}

		final Friend friend = items.get(position);

		ViewHolder viewHolder;
		// A row is inflated only when none is offered for reuse, and its holder goes into the tag
		// so recycled rows skip the id lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_friend_list, null, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ViewHolder holder = viewHolder;
		String imageUrl = friend.imageUrl;
		String name = friend.name;

		if (!TextUtils.isEmpty(imageUrl)) {
			Picasso.with(activity).load(imageUrl).fit().centerCrop().placeholder(R.drawable.kakao_default_profile_image).into(holder.friendImage, new Callback() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onError() {
					holder.friendImage.setImageResource(R.drawable.kakao_default_profile_image);
				}
			});
		} else {
			holder.friendImage.setImageResource(R.drawable.kakao_default_profile_image);
		}

		if (name != null && name.length() > 0) {
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(name);
		} else {
			holder.name.setVisibility(View.INVISIBLE);
		}

		// With recommendCount 3, row 0 shows the fixed label and row 3 shows headerText; with
		// recommendCount 0, row 0 takes headerText and the second branch never runs because row 0
		// matched first.
		if (position == 0) {
			holder.headerWrapper.setVisibility(View.VISIBLE);
			holder.header.setText(recommendCount == 0 ? headerText : "추천 친구");
		} else if (position == recommendCount) {
			holder.headerWrapper.setVisibility(View.VISIBLE);
			holder.header.setText(headerText);
		} else {
			holder.headerWrapper.setVisibility(View.GONE);
		}
		// Every bind resets the checkbox and both click handlers, since a recycled holder may
		// still carry the previous friend's state.
		holder.checkbox.setChecked(selectedFriends.contains(friend));
		holder.checkbox.setOnClickListener(v -> onCheckboxClick(friend, holder, v));
		holder.container.setOnClickListener(v -> onContainerClick(friend, holder, v));
		return convertView;
	}

	final void onContainerClick(Friend friend, ViewHolder holder, View v) {
		toggleSelection(friend, holder.checkbox);
	}

	final void onCheckboxClick(Friend friend, ViewHolder holder, View v) {
		toggleSelection(friend, holder.checkbox);
	}

	protected class ViewHolder {
		@Bind(R.id.container) LinearLayout container;
		@Bind(R.id.friend_image) CircleImageView friendImage;
		@Bind(R.id.name) TextView name;
		@Bind(R.id.checkbox) CheckBox checkbox;
		@Bind(R.id.header_wrapper) LinearLayout headerWrapper;
		@Bind(R.id.header) TextView header;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
				// Runs on the UI thread after performFiltering; swapping items and notifying
				// redraws the list with the matches.
				items = (ArrayList<Friend>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults oReturn = new FilterResults();
				// Matching is a case-insensitive substring test, so kim matches Kimberly; a null
				// or empty query restores the full list.
				if (constraint != null && constraint.length() != 0) {
					ArrayList<Friend> mFriendList = new ArrayList<>();
					for (Friend friend : allItems) {
						// A friend whose name cannot be tested, such as one with a null name, is
						// skipped instead of ending the search.
						try {
							if (friend.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
								mFriendList.add(friend);
							}
						} catch (Exception e) {
							continue;
						}
					}
					oReturn.values = mFriendList;
					oReturn.count = mFriendList.size();
				} else {
					oReturn.values = allItems;
					oReturn.count = allItems.size();
				}
				return oReturn;
			}
		};
		return filter;
	}

	public List<Friend> getSelectedFriendInfos() {
		return selectedFriends;
	}

	/**
	 * A CheckBox toggles itself before its click listener runs, so a refused pick forces it back
	 * to unchecked, and that path returns before notifyDataSetChanged.
	 */
	private void toggleSelection(Friend friend, CheckBox checkBox) {
		if (selectedFriends.contains(friend)) {
			selectedFriends.remove(friend);
			if (listener != null) {
				listener.onSelectedItemRemoved(friend);
			}

		} else {
			// With maxSelectCount 3 and three picks, a fourth is refused with a toast;
			// single-selection mode skips this check and clears the list below, so it never holds
			// more than one.
			if (selectedFriends.size() >= maxSelectCount && !singleSelection) {
				ToastUtils.toast(String.format(activity.getString(R.string.friend_select_max), maxSelectCount));
				checkBox.setChecked(false);
				return;
			}

			if (singleSelection) {
				selectedFriends.clear();
			}
			selectedFriends.add(friend);
			if (listener != null) {
				listener.onSelectedItemAdded(friend);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces both lists by reference without notifying, so the list only redraws on the next
	 * notifyDataSetChanged.
	 */
	public void setItem(List<Friend> items) {
		allItems = items;
		this.items = items;
	}

	public void setRecommendCount(int recommendCount) {
		this.recommendCount = recommendCount;
	}

	/**
	 * Unlike toggleSelection, this does not call the listener.
	 */
	public void unSelectItem(Friend bubbleFriend) {
		if (selectedFriends.contains(bubbleFriend)) {
			selectedFriends.remove(bubbleFriend);
		}
		notifyDataSetChanged();
	}

	public void unSelectAllItems() {
		// A new list replaces the old one, so a reference obtained earlier from
		// getSelectedFriendInfos or passed to the constructor no longer tracks the selection.
		selectedFriends = new ArrayList<>();
		notifyDataSetChanged();
	}

	public interface FriendSelectionListener {
		void onSelectedItemAdded(Friend friend);

		void onSelectedItemRemoved(Friend friend);

		void onPreloadNext();
	}
}
