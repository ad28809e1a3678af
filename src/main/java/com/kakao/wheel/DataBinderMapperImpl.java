/*
 * Maps data-binding ids for the app package without owning any layouts: both getDataBinder
 * overloads end in null and getLayoutId falls back to 0, so real lookups are left to the nine
 * mappers that collectDependencies returns. convertBrIdToString resolves binding variable ids 0 to
 * 69 through the BrIdNames table. Both tables live in private holder classes, are filled once when
 * each holder is initialized, and are only read afterwards.
 */
package com.kakao.wheel;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Maps a layout id to a flag; SparseIntArray.get gives 0 for a missing key, so with no entries
   * no layout here requires a tagged root view.
   */
  private static final android.util.SparseIntArray tagRequired = new android.util.SparseIntArray(0);

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // Only a positive flag with an untagged view throws; for any layoutId here the flag reads 0,
    // so control goes straight to the null result, which tells the caller this mapper has no
    // binding for that layout.
    if (tagRequired.get(layoutId) > 0 && view.getTag() == null) {
      throw new java.lang.RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // Bails out before views[0] is read, so a null or empty array yields null instead of an
    // exception.
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagRequired.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new java.lang.RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list is built on each call; capacity 9 matches the nine mappers added below, so it
    // never grows.
    ArrayList<DataBinderMapper> dependencies__ = new ArrayList<DataBinderMapper>(9);
    dependencies__.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies__.add(new com.kakao.wheel.presentation.DataBinderMapperImpl());
    dependencies__.add(new com.kakao.wheel.presentation.common.DataBinderMapperImpl());
    dependencies__.add(new com.kakao.wheel.presentation.complete.DataBinderMapperImpl());
    dependencies__.add(new com.kakao.wheel.presentation.dispatching.DataBinderMapperImpl());
    dependencies__.add(new com.kakao.wheel.presentation.driving.DataBinderMapperImpl());
    dependencies__.add(new com.kakao.wheel.presentation.home.DataBinderMapperImpl());
    dependencies__.add(new com.kakao.wheel.presentation.map.DataBinderMapperImpl());
    dependencies__.add(new com.kakao.wheel.presentation.web.DataBinderMapperImpl());
    return dependencies__;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids it lacks: id 68 yields "vm", while id 70 or -1 yields
    // null.
    String tmpVal = BrIdNames.names.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the no-layout answer, returned both for a null tag and for a tag absent from ids.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.ids.get(tag);
    // ids starts empty, so every tag ends here as 0; the null check keeps an absent Integer from
    // being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutIds {
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
  }

  private abstract static class BrIdNames {
    /**
     * Capacity 70 fits ids 0 through 69, the keys filled in the static block below; id 0 is named
     * "_all".
     */
    static final SparseArray<String> names = new SparseArray<String>(70);
    static {
      names.put(0, "_all");
      names.put(1, "adapter");
      names.put(2, "addressText");
      names.put(3, "agreement");
      names.put(4, "agreementAdapter");
      names.put(5, "agreementItem");
      names.put(6, "agreementList");
      names.put(7, "agreementVm");
      names.put(8, "barVisible");
      names.put(9, "call");
      names.put(10, "callHistory");
      names.put(11, "callHistoryAdapter");
      names.put(12, "callHistoryList");
      names.put(13, "carItem");
      names.put(14, "card");
      names.put(15, "cardList");
      names.put(16, "cardListAdapter");
      names.put(17, "chatAdapter");
      names.put(18, "chatViewModel");
      names.put(19, "checked");
      names.put(20, "childAddressText");
      names.put(21, "config");
      names.put(22, "coroutineScope");
      names.put(23, "coupon");
      names.put(24, "couponList");
      names.put(25, "couponListAdapter");
      names.put(26, "description");
      names.put(27, "directInputVisible");
      names.put(28, "driving");
      names.put(29, "fareTypeVM");
      names.put(30, "fragmentViewModel");
      names.put(31, "headerString");
      names.put(32, "isAddress");
      names.put(33, "isExpand");
      names.put(34, "isExpanded");
      names.put(35, "isHeader");
      names.put(36, "isPrevViewExpanded");
      names.put(37, "isSingleItem");
      names.put(38, "isStart");
      names.put(39, "item");
      names.put(40, "itemDecorator");
      names.put(41, "items");
      names.put(42, "listener");
      names.put(43, "locationType");
      names.put(44, "locationViewModel");
      names.put(45, "message");
      names.put(46, "mode");
      names.put(47, "nameString");
      names.put(48, "payment");
      names.put(49, "paymentHistory");
      names.put(50, "paymentHistoryAdapter");
      names.put(51, "paymentHistoryList");
      names.put(52, "phoneText");
      names.put(53, "poiTypeText");
      names.put(54, "position");
      names.put(55, "searchViewModel");
      names.put(56, "submitText");
      names.put(57, "suggest");
      names.put(58, "suggestText");
      names.put(59, "tagViewPool");
      names.put(60, "targetScreen");
      names.put(61, "timeText");
      names.put(62, "titleString");
      names.put(63, "titleText");
      names.put(64, "vGapVisible");
      names.put(65, "vInfoVisible");
      names.put(66, "version");
      names.put(67, "viewModel");
      names.put(68, "vm");
      names.put(69, "wheelBuildConfig");
    }
  }
}
