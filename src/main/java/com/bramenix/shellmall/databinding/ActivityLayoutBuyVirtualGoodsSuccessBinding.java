/*
 * Holds typed references to the views of the virtual-goods purchase success screen: six views
 * found by id are exposed as final fields, and two bindable slots hold a view model and a click
 * proxy. Callers get an instance from inflate, which builds the
 * activity_layout_buy_virtual_goods_success layout, or from bind, which wraps a view already
 * inflated from that layout. The setters are abstract, so the concrete subclass decides whether a
 * new value marks views dirty and schedules a rebind; the getters here only return the stored
 * field.
 */
package com.bramenix.shellmall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.guilin.activity.BuyVirtualGoodsSuccessActivity;
import com.bramenix.shellmall.guilin.vm.BuyVirtualGoodsSuccessActivityViewModel;

public abstract class ActivityLayoutBuyVirtualGoodsSuccessBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @Bindable
  protected BuyVirtualGoodsSuccessActivityViewModel mVm;

  @Bindable
  protected BuyVirtualGoodsSuccessActivity.OnClickProxy mOnClickProxy;

  /**
   * Receives views the subclass has already located and stores each one unchanged in its public
   * field; _localFieldCount tells the base class how many observable values the subclass may
   * register.
   */
  protected ActivityLayoutBuyVirtualGoodsSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView img, ImageView logo, TextView tv1,
      TextView tv2, TextView tv3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.img = img;
    this.logo = logo;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  /**
   * The subclass stores the value and may set a dirty bit; getVm below returns whatever was last
   * passed, including null.
   */
  public abstract void setVm(@Nullable BuyVirtualGoodsSuccessActivityViewModel vm);

  @Nullable
  public BuyVirtualGoodsSuccessActivityViewModel getVm() {
    return mVm;
  }

  public abstract void setOnClickProxy(@Nullable BuyVirtualGoodsSuccessActivity.OnClickProxy onClickProxy);

  @Nullable
  public BuyVirtualGoodsSuccessActivity.OnClickProxy getOnClickProxy() {
    return mOnClickProxy;
  }

  @NonNull
  public static ActivityLayoutBuyVirtualGoodsSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so this behaves like the four-argument form
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutBuyVirtualGoodsSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout resource id, and the generic call casts the result to this type.
    return ViewDataBinding.<ActivityLayoutBuyVirtualGoodsSuccessBinding>inflateInternal(inflater, R.layout.activity_layout_buy_virtual_goods_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLayoutBuyVirtualGoodsSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutBuyVirtualGoodsSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityLayoutBuyVirtualGoodsSuccessBinding>inflateInternal(inflater, R.layout.activity_layout_buy_virtual_goods_success, null, false, component);
  }

  @NonNull
  public static ActivityLayoutBuyVirtualGoodsSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutBuyVirtualGoodsSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this layout's id and casts it, so the view must come from this
    // layout.
    return (ActivityLayoutBuyVirtualGoodsSuccessBinding)bind(component, view, R.layout.activity_layout_buy_virtual_goods_success);
  }
}
