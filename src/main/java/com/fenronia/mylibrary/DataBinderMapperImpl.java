/*
 * Translates between layout resource ids, root view tags and binding classes for this module's six
 * data-bound layouts. getDataBinder first maps a resource id through INTERNAL_LAYOUT_ID_LOOKUP to
 * a local constant, then checks the root view's tag string before it builds the matching
 * BindingImpl. getLayoutId goes the other way, from a tag string to a resource id, through
 * InnerLayoutIdLookup. convertBrIdToString turns a BR id back into its property name, and
 * collectDependencies supplies the base-adapters mapper so that it is consulted as well.
 */
package com.fenronia.mylibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenronia.mylibrary.databinding.DialogLayoutSelectImageBindingImpl;
import com.fenronia.mylibrary.databinding.FrameActivityLayoutDevelopBindingImpl;
import com.fenronia.mylibrary.databinding.FrameCustomLayoutBaseLoadingViewBindingImpl;
import com.fenronia.mylibrary.databinding.FrameCustomLayoutMyDialogBindingImpl;
import com.fenronia.mylibrary.databinding.FrameCustomeLayoutBaseRecyclerViewBindingImpl;
import com.fenronia.mylibrary.databinding.FrameImageBrowserBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants run from 1 to 6 and stay above zero, because 0 is the value the lookups
   * below treat as a miss.
   */
  private static final int LAYOUT_DIALOGLAYOUTSELECTIMAGE = 1;

  private static final int LAYOUT_FRAMEACTIVITYLAYOUTDEVELOP = 2;

  private static final int LAYOUT_FRAMECUSTOMLAYOUTBASELOADINGVIEW = 3;

  private static final int LAYOUT_FRAMECUSTOMLAYOUTMYDIALOG = 4;

  private static final int LAYOUT_FRAMECUSTOMELAYOUTBASERECYCLERVIEW = 5;

  private static final int LAYOUT_FRAMEIMAGEBROWSER = 6;

  /**
   * Keyed by R.layout id. A miss returns SparseIntArray's default of 0, which the > 0 checks read
   * as a layout this mapper does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_layout_select_image, LAYOUT_DIALOGLAYOUTSELECTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_activity_layout_develop, LAYOUT_FRAMEACTIVITYLAYOUTDEVELOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_custom_layout_base_loading_view, LAYOUT_FRAMECUSTOMLAYOUTBASELOADINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_custom_layout_my_dialog, LAYOUT_FRAMECUSTOMLAYOUTMYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_custome_layout_base_recycler_view, LAYOUT_FRAMECUSTOMELAYOUTBASERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_image_browser, LAYOUT_FRAMEIMAGEBROWSER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id outside the six entries yields 0 and falls through to the null return, so the
    // layout is left to other mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // When the layout is known but its root carries no tag, the method throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "layout/<name>_0". Any other tag on a known layout
      // throws IllegalArgumentException. For example, frame_image_browser with the tag
      // "layout/frame_image_browser_1" fails.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGLAYOUTSELECTIMAGE: {
          if ("layout/dialog_layout_select_image_0".equals(tag)) {
            return new DialogLayoutSelectImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_select_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMEACTIVITYLAYOUTDEVELOP: {
          if ("layout/frame_activity_layout_develop_0".equals(tag)) {
            return new FrameActivityLayoutDevelopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_activity_layout_develop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMECUSTOMLAYOUTBASELOADINGVIEW: {
          if ("layout/frame_custom_layout_base_loading_view_0".equals(tag)) {
            return new FrameCustomLayoutBaseLoadingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_custom_layout_base_loading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMECUSTOMLAYOUTMYDIALOG: {
          if ("layout/frame_custom_layout_my_dialog_0".equals(tag)) {
            return new FrameCustomLayoutMyDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_custom_layout_my_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMECUSTOMELAYOUTBASERECYCLERVIEW: {
          if ("layout/frame_custome_layout_base_recycler_view_0".equals(tag)) {
            return new FrameCustomeLayoutBaseRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_custome_layout_base_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMEIMAGEBROWSER: {
          if ("layout/frame_image_browser_0".equals(tag)) {
            return new FrameImageBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_image_browser is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this checks only that the first view has a tag. No case here builds a
    // binding, so the method returns null whenever it does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gets from the ternary below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry, such as 14, yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors BR: key i holds the name of the BR field whose value is i. For example, 5 maps to
   * "isPickUp" and 13 maps to "vm".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "addBean");
      sKeys.put(2, "cancleText");
      sKeys.put(3, "data");
      sKeys.put(4, "desc");
      sKeys.put(5, "isPickUp");
      sKeys.put(6, "msg");
      sKeys.put(7, "onClickProxy");
      sKeys.put(8, "orderStatus");
      sKeys.put(9, "showCancleButton");
      sKeys.put(10, "submitText");
      sKeys.put(11, "title");
      sKeys.put(12, "uid");
      sKeys.put(13, "vm");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder: each accepted tag string maps to its R.layout
   * id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/dialog_layout_select_image_0", R.layout.dialog_layout_select_image);
      sKeys.put("layout/frame_activity_layout_develop_0", R.layout.frame_activity_layout_develop);
      sKeys.put("layout/frame_custom_layout_base_loading_view_0", R.layout.frame_custom_layout_base_loading_view);
      sKeys.put("layout/frame_custom_layout_my_dialog_0", R.layout.frame_custom_layout_my_dialog);
      sKeys.put("layout/frame_custome_layout_base_recycler_view_0", R.layout.frame_custome_layout_base_recycler_view);
      sKeys.put("layout/frame_image_browser_0", R.layout.frame_image_browser);
    }
  }
}
