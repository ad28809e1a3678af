/*
 * Answers the data-binding framework's lookups for a module with no bound layouts. Both layout
 * tables start empty, so every layout lookup misses and each getDataBinder call returns null. The
 * framework can then fall back to the mapper that collectDependencies lists.
 */
package com.kakao.wheel.presentation.dispatching;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * SparseIntArray.get gives 0 for a missing key, so while this stays empty the tag check below
   * never throws.
   */
  private static final android.util.SparseIntArray tagRequired = new android.util.SparseIntArray(0);

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    if (tagRequired.get(layoutId) > 0 && view.getTag() == null) {
      throw new java.lang.RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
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
    ArrayList<DataBinderMapper> dependencies__ = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is listed here so the binding ids it knows can still resolve.
    dependencies__.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies__;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name ("_all"); SparseArray.get gives null for any other id.
    String tmpVal = BrIdNames.names.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both return 0, the answer for "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutIds {
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
  }

  private abstract static class BrIdNames {
    static final SparseArray<String> names = new SparseArray<String>(1);
    static {
      names.put(0, "_all");
    }
  }
}
