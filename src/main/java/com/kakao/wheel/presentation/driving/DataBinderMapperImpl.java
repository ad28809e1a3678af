/*
 * Turns a layout id and its inflated root view into a typed binding object for six layouts. The
 * static layoutIds table translates each global layout id into a local constant from 1 to 6, and
 * getDataBinder switches on that constant. It then checks that the view's tag equals the expected
 * "layout/<name>_0" string and constructs the matching binding class. getLayoutId does the reverse
 * lookup, from tag string to layout id, through a nested class whose map is built on first use.
 * collectDependencies returns the mappers of other modules, and convertBrIdToString names the
 * three binding variable ids.
 */
package com.kakao.wheel.presentation.driving;

import app.res.LayoutIds;
import app.ui.binding2.DriverNoShowDialogBindingImpl;
import app.ui.binding2.FragmentForcedRidingBindingImpl;
import app.ui.binding2.FragmentRidingBindingImpl;
import app.ui.binding2.FragmentWaitingBindingImpl;
import app.ui.binding2.RidingMeterBindingImpl;
import app.ui.binding2.SafeMessageDialogBindingImpl;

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
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of this mapper's layouts" and the > 0 test below depends on it.
   */
  private static final int LAYOUT_DIALOGDRIVERNOSHOW = 1;

  private static final int LAYOUT_DIALOGSAFEMESSAGE = 2;

  private static final int LAYOUT_FRAGMENTFORCEDRIDING = 3;

  private static final int LAYOUT_FRAGMENTRIDING = 4;

  private static final int LAYOUT_FRAGMENTWAITING = 5;

  private static final int LAYOUT_RIDINGMETER = 6;

  /**
   * Keyed by the global layout id, with the local constant as the value; the capacity of 6 matches
   * the six puts below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(LayoutIds.dialog_driver_no_show, LAYOUT_DIALOGDRIVERNOSHOW);
    layoutIds.put(LayoutIds.dialog_safe_message, LAYOUT_DIALOGSAFEMESSAGE);
    layoutIds.put(LayoutIds.fragment_forced_riding, LAYOUT_FRAGMENTFORCEDRIDING);
    layoutIds.put(LayoutIds.fragment_riding, LAYOUT_FRAGMENTRIDING);
    layoutIds.put(LayoutIds.fragment_waiting, LAYOUT_FRAGMENTWAITING);
    layoutIds.put(LayoutIds.riding_meter, LAYOUT_RIDINGMETER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table yields 0, which skips the switch and ends at the final return
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // Any known layout must arrive with a tag, so a null tag fails with a RuntimeException
      // instead of returning null.
      if(tag == null) throw new RuntimeException("view must have a tag");
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGDRIVERNOSHOW: {
          // The literal is on the left, so a non-String tag fails equals instead of throwing, and
          // the IllegalArgumentException below reports it.
          if("layout/dialog_driver_no_show_0".equals(tag)) {
            return new DriverNoShowDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_driver_no_show is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAFEMESSAGE: {
          if("layout/dialog_safe_message_0".equals(tag)) {
            return new SafeMessageDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_safe_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORCEDRIDING: {
          if("layout/fragment_forced_riding_0".equals(tag)) {
            return new FragmentForcedRidingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forced_riding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIDING: {
          if("layout/fragment_riding_0".equals(tag)) {
            return new FragmentRidingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_riding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWAITING: {
          if("layout/fragment_waiting_0".equals(tag)) {
            return new FragmentWaitingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waiting is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDINGMETER: {
          if("layout/riding_meter_0".equals(tag)) {
            return new RidingMeterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for riding_meter is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the six layouts in layoutIds.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if (views == null || views.length == 0) {
        return null;
    }
    final int localizedLayoutId = layoutIds.get(layoutId);
    // Only views[0] is inspected, and even a known layout ends at null after the tag check.
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if (tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.common.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.map.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.payment.DataBinderMapperImpl());
    result.add(new com.kakao.wheel.presentation.web.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 2, because SparseArray.get returns null for an absent
    // key.
    return (String) BrIdLookup.brIdNames.get(localId);
  }

  private abstract static class BrIdLookup {
    static final SparseArray brIdNames = new SparseArray(3);
    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "call");
      brIdNames.put(2, "viewModel");
    }
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Tags are the same strings getDataBinder compares against, so renaming a tag means changing
    // both places.
    Integer tmpVal = (Integer) LayoutIdLookup.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutIdLookup {
    /**
     * Holds the inverse of layoutIds' keys as a raw map. Being in a nested class, it is filled
     * only when getLayoutId first reads it.
     */
    static final HashMap layoutTags = new HashMap(6);
    static {
      layoutTags.put("layout/dialog_driver_no_show_0", LayoutIds.dialog_driver_no_show);
      layoutTags.put("layout/dialog_safe_message_0", LayoutIds.dialog_safe_message);
      layoutTags.put("layout/fragment_forced_riding_0", LayoutIds.fragment_forced_riding);
      layoutTags.put("layout/fragment_riding_0", LayoutIds.fragment_riding);
      layoutTags.put("layout/fragment_waiting_0", LayoutIds.fragment_waiting);
      layoutTags.put("layout/riding_meter_0", LayoutIds.riding_meter);
    }
  }
}
