/*
 * Declares the shop-detail screen's binding: the views the layout exposes as public fields, the
 * bindable vm and click-proxy fields, and static factories that inflate or bind
 * activity_layout_shop_detail. Every factory goes through ViewDataBinding.inflateInternal or bind
 * with that layout id, and those hand back a concrete subclass whose constructor passes the found
 * views up to this one. setVm and setOnClickProxy are abstract; the subclass implements them to
 * mark its state dirty and schedule a rebind.
 */
package com.bramenix.shellmall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.guilin.activity.ShopDetailActivity;

public abstract class ActivityLayoutShopDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView callPhone;

  @NonNull
  public final TextView distance;

  @NonNull
  public final View divider;

  @NonNull
  public final View flag;

  @NonNull
  public final View flag2;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final ImageView location;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Current view model, read by the subclass on each rebind; it is null until setVm is called.
   */
  @Bindable
  protected com.bramenix.shellmall.guilin.vm.ShopDetailActivityViewModel mVm;

  /**
   * Click target; the subclass reads it when a click arrives, not while binding.
   */
  @Bindable
  protected ShopDetailActivity.OnClickProxy mOnClickProxy;

  /**
   * _localFieldCount is the number of observed slots the subclass registers; the view arguments
   * arrive already found in the inflated layout, and each is stored once in a final field.
   */
  protected ActivityLayoutShopDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, ImageView callPhone, TextView distance, View divider, View flag,
      View flag2, ConstraintLayout imageLayout, ImageView location, ImageView logo,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.callPhone = callPhone;
    this.distance = distance;
    this.divider = divider;
    this.flag = flag;
    this.flag2 = flag2;
    this.imageLayout = imageLayout;
    this.location = location;
    this.logo = logo;
    this.recyclerView = recyclerView;
  }

  public abstract void setVm(@Nullable com.bramenix.shellmall.guilin.vm.ShopDetailActivityViewModel vm);

  @Nullable
  public com.bramenix.shellmall.guilin.vm.ShopDetailActivityViewModel getVm() {
    return mVm;
  }

  public abstract void setOnClickProxy(@Nullable ShopDetailActivity.OnClickProxy onClickProxy);

  @Nullable
  public ShopDetailActivity.OnClickProxy getOnClickProxy() {
    return mOnClickProxy;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false, the root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static ActivityLayoutShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLayoutShopDetailBinding>inflateInternal(inflater, R.layout.activity_layout_shop_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached anywhere.
   */
  @NonNull
  public static ActivityLayoutShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLayoutShopDetailBinding>inflateInternal(inflater, R.layout.activity_layout_shop_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_layout_shop_detail instead of inflating a new one;
   * the cast assumes bind returns this binding type for that layout.
   */
  public static ActivityLayoutShopDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutShopDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityLayoutShopDetailBinding)bind(component, view, R.layout.activity_layout_shop_detail);
  }
}
