/*
 * Feeds a RecyclerView with location history rows plus, for the START edge, a leading
 * current-location row. updateItems builds the list and stores it through a diff-observable
 * delegate. The placeholder item, created once per adapter, is told apart from real rows by
 * reference: it gets view type 0 and a fixed binding built at creation time, while every other
 * item is type 1 and is bound by HistoryItemViewHolder. An observable expanded position, changed
 * by toggleExpand and reset by updateItems, keeps at most one row expanded and refreshes only the
 * rows whose state changed.
 */
package app.history.ui;

import app.ui.binding.LocationItemBindingBase;
import app.ui.binding.SearchResultCurrentBinding;

import app.ride2.LayoutIds;

import app.resources.ColorRes;
import app.resources.StringResourceIds;

import app.dialog3.UiExtensionsKt;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import app.ui.util.AccessibilityUtils;

import app.analytics.LoggerFacadeKt;

import app.binding.BaseChatAdapter;

import app.model3.HistoryBoundary;
import app.model3.Edge;

import kotlin.reflect.KProperty;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.wheel.domain.model.HistoryLocationItem;
import com.kakao.wheel.domain.model.LocationItem;
import com.kakao.wheel.presentation.location.LocationSearchViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;

public final class LocationHistoryAdapter extends BaseChatAdapter {

  private final Context context;
  private final Edge locationType;
  private final LocationSearchViewModel findLocationViewModel;
  private final ReadWriteProperty expandedPositionProperty;
  private final ReadWriteProperty itemsProperty;
  private final HistoryLocationSelectViewModel viewModel;
  private final HistoryLocationItem currentLocationItem;
  /**
   * Index 0 describes items and index 1 describes expandedPosition; the getters and setters pass
   * these to the matching delegates.
   */
  static final KProperty[] properties = {
    Reflection.mutableProperty1(
      new MutablePropertyReference1Impl(LocationHistoryAdapter.class, "items", "getItems()Ljava/util/List;", 0)),
    Reflection.mutableProperty1(
      new MutablePropertyReference1Impl(LocationHistoryAdapter.class, "expandedPosition", "getExpandedPosition()I", 0)),
  };
  public static final Companion Companion = new Companion(null);
  public static final int $stable = 8;

  public LocationHistoryAdapter(Context context, Edge locationType, LocationSearchViewModel findLocationViewModel, HistoryLocationSelectViewModel viewModel) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(locationType, "locationType");
    Intrinsics.checkNotNullParameter(findLocationViewModel, "findLocationViewModel");
    Intrinsics.checkNotNullParameter(viewModel, "viewModel");
    this.context = context;
    this.locationType = locationType;
    this.findLocationViewModel = findLocationViewModel;
    this.viewModel = viewModel;

    // itemsProperty init; two items are the same when their locations share an id
    this.itemsProperty = UiExtensionsKt.diffObservable(this, CollectionsKt.emptyList(),
      (HistoryLocationItem lhs, HistoryLocationItem rhs) -> {
        Intrinsics.checkNotNullParameter(lhs, "lhs");
        Intrinsics.checkNotNullParameter(rhs, "rhs");
        // Only the location ids are compared, so other field changes do not affect this check; two
        // null ids also compare equal because areEqual treats null as equal to null.
        return Intrinsics.areEqual(lhs.getLocation().getId(), rhs.getLocation().getId());
      });

    // -1 means no row is expanded. It is the initial value and the value that collapses a row.
    // refreshes the rows that were and are expanded
    this.expandedPositionProperty = new ObservableProperty(Integer.valueOf(-1)) {
      @Override
      protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        int newPosition = ((Number) newValue).intValue();
        int oldPosition = ((Number) oldValue).intValue();
        // The -1 guards avoid notifying a row that does not exist. Going from 2 to 5 refreshes
        // rows 2 and 5, and going from 3 to -1 refreshes only row 3.
        if (oldPosition != -1) {
          LocationHistoryAdapter.this.notifyItemChanged(oldPosition);
        }
        if (newPosition != -1) {
          LocationHistoryAdapter.this.notifyItemChanged(newPosition);
        }
      }
    };

    double d = 0.0;

    // Placeholder location with null fields and zero coordinates; its content is never bound,
    // because onBindViewHolder skips type 0 rows.
    LocationItem emptyLocation = new LocationItem(null, null, d, d, null, null, null, null, null, null, null);
    // Kept in a field and reused because getItemViewType matches it by reference; an equal but
    // separate copy would be treated as a history row.
    this.currentLocationItem = new HistoryLocationItem(HistoryBoundary.HISTORY_START, emptyLocation);
  }

  /**
   * Returns -1 when no row is expanded.
   */
  private int getExpandedPosition() {
    return ((Number) this.expandedPositionProperty.getValue(this, properties[1])).intValue();
  }

  /**
   * Every set runs afterChange, even when the value is unchanged, so setting -1 over -1 notifies
   * nothing, while re-setting 4 notifies row 4 twice.
   */
  private void setExpandedPosition(int position) {
    this.expandedPositionProperty.setValue(this, properties[1], position);
  }

  public final Context getContext() {
    return this.context;
  }

  public final LocationSearchViewModel getFindLocationViewModel() {
    return this.findLocationViewModel;
  }

  @Override
  public int getItemCount() {
    // For START this count includes the placeholder row.
    return getItems().size();
  }

  /**
   * Type 0 only for the exact placeholder instance; any other item, even one with identical
   * content, is type 1.
   */
  @Override
  public int getItemViewType(int position) {
    // the current-location row is recognised by identity
    return (getItems().get(position) == this.currentLocationItem) ? 0 : 1;
  }

  /**
   * Unchecked cast of the delegate's stored value; updateItems and setItems are the only writers
   * shown.
   */
  public final List<HistoryLocationItem> getItems() {
    return (List<HistoryLocationItem>) this.itemsProperty.getValue(this, properties[0]);
  }

  public final Edge getLocationType() {
    return this.locationType;
  }

  public final HistoryLocationSelectViewModel getViewModel() {
    return this.viewModel;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    HistoryLocationItem historyLocationItem = getItems().get(position);
    // Type 0 rows are left as created. For the rest, the cast relies on onCreateViewHolder
    // building a HistoryItemViewHolder for every non-zero type, and the last argument is true only
    // for the row at the expanded position.
    if (getItemViewType(position) != 0) {
      ((HistoryItemViewHolder) holder).bind(historyLocationItem, position, getExpandedPosition() == position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Type 0 builds the current-location row, whose title and bindings are fixed here because it
    // is never rebound.
    if (viewType == 0) {
      SearchResultCurrentBinding inflate = (SearchResultCurrentBinding) DataBindingUtil.inflate(
        LayoutInflater.from(parent.getContext()),
        LayoutIds.item_search_result_current, parent, false);

      int colorResId = ColorRes.main_blue;
      // The color comes from the adapter's context, while the title text is read from the parent's
      // resources.
      int color = this.context.getResources().getColor(colorResId);
      SpannableString spannableString = new SpannableString(parent.getResources().getString(StringResourceIds.search_adapter_set_current_location_as_start));
      // Colours the first five characters and makes them bold. A resource string shorter than five
      // characters makes setSpan throw.
      spannableString.setSpan(new ForegroundColorSpan(color), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      inflate.setFragmentViewModel(this.viewModel);
      inflate.setLocationViewModel(this.findLocationViewModel);
      inflate.setTitleString(spannableString);

      LinearLayout itemRoot = inflate.itemRoot;
      Intrinsics.checkNotNullExpressionValue(itemRoot, "itemRoot");
      // announced as a button
      AccessibilityUtils.setupAccessibility(itemRoot, nodeInfo -> {
        Intrinsics.checkNotNullParameter(nodeInfo, "$this$setupAccessibility");
        nodeInfo.setClassName(Button.class.getName());

        return Unit.INSTANCE;
      });
      // Throws if the inflation returned null rather than passing null to the holder.
      Intrinsics.checkNotNull(inflate);
      return new BindingViewHolder(inflate);

    } else {
      // History rows also get this adapter and a start flag, which the placeholder row does not
      // receive.
      LocationItemBindingBase inflate2 = (LocationItemBindingBase) DataBindingUtil.inflate(
        LayoutInflater.from(parent.getContext()),
        LayoutIds.item_location_history, parent, false);

      inflate2.setViewModel(this.viewModel);
      inflate2.setLocationViewModel(this.findLocationViewModel);
      // True only when this adapter serves the START edge.
      inflate2.setIsStart(this.locationType == Edge.START);
      inflate2.setAdapter(this);
      Intrinsics.checkNotNull(inflate2);
      return new HistoryItemViewHolder(inflate2);
    }
  }

  public final void setItems(List<HistoryLocationItem> list) {
    Intrinsics.checkNotNullParameter(list, "<set-?>");
    this.itemsProperty.setValue(this, properties[0], list);
  }

  /**
   * With row 2 expanded, toggleExpand(2) collapses it to -1 and does nothing more. toggleExpand(5)
   * expands row 5, scrolls to it and logs the detail screen name.
   */
  public final void toggleExpand(int position) {
    setExpandedPosition((getExpandedPosition() == position) ? -1 : position);
    // Reads back the value just stored, so the scroll and log run only when a row was expanded,
    // not when one was collapsed.
    if (getExpandedPosition() >= 0) {
      this.viewModel.scrollToItem(position);
      String string = this.context.getString(StringResourceIds.kin_screen_flow_location_search_detail);
      Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
      LoggerFacadeKt.logScreenName(string);
    }
  }

  @Override
  public void updateItems(List list) {
    // Collapsing first makes afterChange notify the old expanded row while the old list is still
    // in place, so no stale index survives into the new list.
    setExpandedPosition(-1);
    // A null list is treated as empty; the cast to HistoryLocationItem is unchecked.
    List<HistoryLocationItem> list2 = list == null ? CollectionsKt.emptyList() : (List<HistoryLocationItem>) list;
    if (this.locationType == Edge.START) {
      // Copies into a new mutable list, so the caller's list is never changed.
      list2 = CollectionsKt.toMutableList(list2);
      // Both branches put the placeholder at index 0: an empty list becomes [placeholder], and [a,
      // b] becomes [placeholder, a, b].
      if (list2.isEmpty()) {
        list2.add(this.currentLocationItem);
      } else {
        list2.add(0, this.currentLocationItem);
      }
    }
    setItems(list2);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
