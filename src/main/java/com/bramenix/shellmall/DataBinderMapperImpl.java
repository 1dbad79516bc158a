package com.bramenix.shellmall;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bramenix.shellmall.databinding.ActivityLayoutBuyVirtualGoodsSuccessBindingImpl;
import com.bramenix.shellmall.databinding.ActivityLayoutIntroduceBindingImpl;
import com.bramenix.shellmall.databinding.ActivityLayoutNearByShopBindingImpl;
import com.bramenix.shellmall.databinding.ActivityLayoutSelectLocationBindingImpl;
import com.bramenix.shellmall.databinding.ActivityLayoutSelectLocation2BindingImpl;
import com.bramenix.shellmall.databinding.ActivityLayoutShopDetailBindingImpl;
import com.bramenix.shellmall.databinding.ActivityMyOrderDetailBindingImpl;
import com.bramenix.shellmall.databinding.ActivityPaySuccessBindingImpl;
import com.bramenix.shellmall.databinding.ActivityPreviewOrderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's mapper: its binding layouts, the tags that name them and its BR ids.
 */
@SuppressWarnings("ALL")
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYLAYOUTBUYVIRTUALGOODSSUCCESS = 1;

  private static final int LAYOUT_ACTIVITYLAYOUTINTRODUCE = 2;

  private static final int LAYOUT_ACTIVITYLAYOUTNEARBYSHOP = 3;

  private static final int LAYOUT_ACTIVITYLAYOUTSELECTLOCATION = 4;

  private static final int LAYOUT_ACTIVITYLAYOUTSELECTLOCATION2 = 5;

  private static final int LAYOUT_ACTIVITYLAYOUTSHOPDETAIL = 6;

  private static final int LAYOUT_ACTIVITYMYORDERDETAIL = 7;

  private static final int LAYOUT_ACTIVITYPAYSUCCESS = 8;

  private static final int LAYOUT_ACTIVITYPREVIEWORDER = 9;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout_buy_virtual_goods_success, LAYOUT_ACTIVITYLAYOUTBUYVIRTUALGOODSSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout_introduce, LAYOUT_ACTIVITYLAYOUTINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout_near_by_shop, LAYOUT_ACTIVITYLAYOUTNEARBYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout_select_location, LAYOUT_ACTIVITYLAYOUTSELECTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout_select_location2, LAYOUT_ACTIVITYLAYOUTSELECTLOCATION2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout_shop_detail, LAYOUT_ACTIVITYLAYOUTSHOPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_order_detail, LAYOUT_ACTIVITYMYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_success, LAYOUT_ACTIVITYPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_order, LAYOUT_ACTIVITYPREVIEWORDER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLAYOUTBUYVIRTUALGOODSSUCCESS: {
          if ("layout/activity_layout_buy_virtual_goods_success_0".equals(tag)) {
            return new ActivityLayoutBuyVirtualGoodsSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_buy_virtual_goods_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAYOUTINTRODUCE: {
          if ("layout/activity_layout_introduce_0".equals(tag)) {
            return new ActivityLayoutIntroduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAYOUTNEARBYSHOP: {
          if ("layout/activity_layout_near_by_shop_0".equals(tag)) {
            return new ActivityLayoutNearByShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_near_by_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAYOUTSELECTLOCATION: {
          if ("layout/activity_layout_select_location_0".equals(tag)) {
            return new ActivityLayoutSelectLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_select_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAYOUTSELECTLOCATION2: {
          if ("layout/activity_layout_select_location2_0".equals(tag)) {
            return new ActivityLayoutSelectLocation2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_select_location2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAYOUTSHOPDETAIL: {
          if ("layout/activity_layout_shop_detail_0".equals(tag)) {
            return new ActivityLayoutShopDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_shop_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYORDERDETAIL: {
          if ("layout/activity_my_order_detail_0".equals(tag)) {
            return new ActivityMyOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYSUCCESS: {
          if ("layout/activity_pay_success_0".equals(tag)) {
            return new ActivityPaySuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWORDER: {
          if ("layout/activity_preview_order_0".equals(tag)) {
            return new ActivityPreviewOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_order is invalid. Received: " + tag);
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
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_layout_buy_virtual_goods_success_0", R.layout.activity_layout_buy_virtual_goods_success);
      sKeys.put("layout/activity_layout_introduce_0", R.layout.activity_layout_introduce);
      sKeys.put("layout/activity_layout_near_by_shop_0", R.layout.activity_layout_near_by_shop);
      sKeys.put("layout/activity_layout_select_location_0", R.layout.activity_layout_select_location);
      sKeys.put("layout/activity_layout_select_location2_0", R.layout.activity_layout_select_location2);
      sKeys.put("layout/activity_layout_shop_detail_0", R.layout.activity_layout_shop_detail);
      sKeys.put("layout/activity_my_order_detail_0", R.layout.activity_my_order_detail);
      sKeys.put("layout/activity_pay_success_0", R.layout.activity_pay_success);
      sKeys.put("layout/activity_preview_order_0", R.layout.activity_preview_order);
    }
  }
}
