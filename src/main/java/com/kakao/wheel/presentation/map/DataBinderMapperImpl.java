/*
 * Maps the map module's data-binding layouts to their generated binding classes. getDataBinder
 * turns a resource layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * root view's tag and builds a MapLayoutBinding. getLayoutId goes the other way, from a tag to a
 * resource id, through InnerLayoutIdLookup. collectDependencies returns further mappers for
 * layouts this one does not hold, and convertBrIdToString names binding variable ids from
 * InnerBrLookup.
 */
package com.kakao.wheel.presentation.map;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.map.MapLayoutBinding;
import app.map.MapLayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Must stay positive, because SparseIntArray.get returns 0 for a missing key and both
   * getDataBinder methods treat 0 as "not one of ours".
   */
  private static final int LAYOUT_FRAGMENTMAP = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(MapLayoutIds.fragment_map, LAYOUT_FRAGMENTMAP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0 here, so the method skips the tag check and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMAP: {
          // The tag must match exactly, so a view tagged "layout/fragment_map_1" under this layout
          // id throws instead of returning null.
          if ("layout/fragment_map_0".equals(tag)) {
            return new MapLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and no case here builds a multi-root binding, so even
    // a known id with a tag ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpBrId = DataBinderMapperImpl.InnerBrLookup.sKeys.get(localId);
    return tmpBrId;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, which callers get back as "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 maps to "_all" and id 1 to "viewModel"; any other id gives null from SparseArray.get.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_map_0", MapLayoutIds.fragment_map);
    }
  }
}
