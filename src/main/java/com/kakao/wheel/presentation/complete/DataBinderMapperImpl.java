/*
 * Resolves a layout resource id and an inflated view into the matching data-binding class for six
 * trip-end layouts. layoutIds turns a resource id into a local index, and getDataBinder checks the
 * view's tag against that layout's expected tag before constructing the binding; an unknown id
 * gets null. getLayoutId and convertBrIdToString serve the reverse lookups from two lazily built
 * tables. collectDependencies adds the library's base adapters mapper alongside this one.
 */
package com.kakao.wheel.presentation.complete;

import app.binding2.CallCompleteBinding;
import app.binding2.CashCallBindingImpl;
import app.binding2.CompleteFragmentBinding;
import app.binding2.FixedFareBindingImpl;
import app.binding2.FragmentReceiptBindingImpl;
import app.binding2.FragmentTerminatedByAdminBindingImpl;
import app.call.ui.LayoutIds;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper of the trip-end screens: the receipt, the cash-call receipt, the fare sheet, the
 * admin-termination page and the two cancelled pages.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a key it lacks, so 0 means
   * the layout is not one of these.
   */
  private static final int LAYOUT_FRAGMENTRECEIPT = 1;

  private static final int LAYOUT_FRAGMENTRETRYFARETYPE = 2;

  private static final int LAYOUT_FRAGMENTTERMINATEDBYADMIN = 3;

  private static final int LAYOUT_FRAGMENTFORCEDRECEIPT = 4;

  private static final int LAYOUT_FRAGMENTCALLCANCELED = 5;

  private static final int LAYOUT_FRAGMENTCALLCANCELEDBYDRIVER = 6;

  /**
   * Keyed by layout resource id and filled once when the class loads.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(LayoutIds.fragment_receipt, LAYOUT_FRAGMENTRECEIPT);
    layoutIds.put(LayoutIds.fragment_retry_fare_type, LAYOUT_FRAGMENTRETRYFARETYPE);
    layoutIds.put(LayoutIds.fragment_terminated_by_admin, LAYOUT_FRAGMENTTERMINATEDBYADMIN);
    layoutIds.put(LayoutIds.fragment_forced_receipt, LAYOUT_FRAGMENTFORCEDRECEIPT);
    layoutIds.put(LayoutIds.fragment_call_canceled, LAYOUT_FRAGMENTCALLCANCELED);
    layoutIds.put(LayoutIds.fragment_call_canceled_by_driver, LAYOUT_FRAGMENTCALLCANCELEDBYDRIVER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // Every layout here is expected to carry a tag; an untagged view is rejected before any case
      // is tried.
      if(tag == null) throw new RuntimeException("view must have a tag");
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTRECEIPT: {
          // A tag must equal layout/<name>_0 exactly; a matching id with any other tag throws
          // instead of building a binding.
          if("layout/fragment_receipt_0".equals(tag)) {
            return new FragmentReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETRYFARETYPE: {
          if("layout/fragment_retry_fare_type_0".equals(tag)) {
            return new FixedFareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retry_fare_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMINATEDBYADMIN: {
          if("layout/fragment_terminated_by_admin_0".equals(tag)) {
            return new FragmentTerminatedByAdminBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terminated_by_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORCEDRECEIPT: {
          if("layout/fragment_forced_receipt_0".equals(tag)) {
            return new CashCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forced_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLCANCELED: {
          if("layout/fragment_call_canceled_0".equals(tag)) {
            return new CallCompleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_canceled is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLCANCELEDBYDRIVER: {
          if("layout/fragment_call_canceled_by_driver_0".equals(tag)) {
            return new CompleteFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_canceled_by_driver is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id not in layoutIds.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
        return null;
    }
    final int localizedLayoutId = layoutIds.get(layoutId);
    // For a layout of this mapper, only the first view's tag is checked, and null is returned
    // either way, so no binding is built here from a view array.
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if (tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the library's base adapters mapper as the single dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id not in the table gives null, since SparseArray.get returns null for a missing key.
    return (String) BrIdLookup.brIdNames.get(localId);
  }

  /**
   * The table sits in a nested class, so it is filled only when convertBrIdToString first touches
   * it.
   */
  private abstract static class BrIdLookup {
    static final SparseArray brIdNames = new SparseArray(3);
    static {
      brIdNames.put(0, "_all");
      brIdNames.put(29, "fareTypeVM");
      brIdNames.put(67, "viewModel");
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same sentinel that layoutIds uses for a missing key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdLookup.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutIdLookup {
    /**
     * Keys must match the tag strings compared in getDataBinder, or a tag resolved here would fail
     * there.
     */
    static final HashMap layoutTags = new HashMap(6);
    static {
      layoutTags.put("layout/fragment_receipt_0", LayoutIds.fragment_receipt);
      layoutTags.put("layout/fragment_retry_fare_type_0", LayoutIds.fragment_retry_fare_type);
      layoutTags.put("layout/fragment_terminated_by_admin_0", LayoutIds.fragment_terminated_by_admin);
      layoutTags.put("layout/fragment_forced_receipt_0", LayoutIds.fragment_forced_receipt);
      layoutTags.put("layout/fragment_call_canceled_0", LayoutIds.fragment_call_canceled);
      layoutTags.put("layout/fragment_call_canceled_by_driver_0", LayoutIds.fragment_call_canceled_by_driver);
    }
  }
}
