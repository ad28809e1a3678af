/*
 * Implements the same mapper contract with no layouts of its own: both lookup tables are empty. As
 * a result getDataBinder always returns null, getLayoutId always returns 0, and
 * convertBrIdToString knows only id 0. Its one non-empty answer is collectDependencies, which
 * lists four other mappers.
 */
package com.kakao.wheel.presentation.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The table is empty, so get always returns 0 and the tag checks in both getDataBinder methods
   * never run.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) throw new RuntimeException("view must have a tag");
    }
    // Reached for every layoutId, since no layout maps to a positive constant.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
        return null;
    }
    final int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if (tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers below. Unlike the driving mapper, this list has
    // no map module mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.common.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.payment.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.web.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return (String) BrIdLookup.brIdNames.get(localId);
  }

  private abstract static class BrIdLookup {
    /**
     * Only id 0 is registered, so every other id converts to null.
     */
    static final SparseArray brIdNames = new SparseArray(1);
    static {
      brIdNames.put(0, "_all");
    }
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdLookup.layoutTags.get(tag);
    // The map is empty, so this returns 0 for every tag, just as the null branch above does.
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutIdLookup {
    /**
     * An empty raw map with capacity 0. Lookups always return null, which getLayoutId turns into
     * 0.
     */
    static final HashMap layoutTags = new HashMap(0);
  }
}
