/*
 * Holds typed references to the nearby-shop screen layout: the back image, the list, the location
 * row, the title text and the title bar are final fields, with bindable slots for a view model and
 * a click proxy. Instances come from inflate, which builds activity_layout_near_by_shop, or from
 * bind on a view already inflated from that layout. The concrete subclass implements the two
 * setters and decides when a change refreshes the views.
 */
package com.bramenix.shellmall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.guilin.activity.NearByShopActivity;
import com.bramenix.shellmall.guilin.vm.NearByShopActivityViewModel;

import gg.draberex.library.widget.BaseRecyclerView;

public abstract class ActivityLayoutNearByShopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final BaseRecyclerView baseRecyclerView;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout titlebarLayout;

  @Bindable
  protected NearByShopActivityViewModel mVm;

  @Bindable
  protected NearByShopActivity.OnClickProxy mOnClickProxy;

  /**
   * Stores each located view in its public field; _localFieldCount tells the base class how many
   * observable values the subclass may register.
   */
  protected ActivityLayoutNearByShopBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backImageView, BaseRecyclerView baseRecyclerView,
      LinearLayout locationLayout, TextView titleTextView, ConstraintLayout titlebarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.baseRecyclerView = baseRecyclerView;
    this.locationLayout = locationLayout;
    this.titleTextView = titleTextView;
    this.titlebarLayout = titlebarLayout;
  }

  /**
   * The subclass implements this; getVm returns whatever was stored last, which may be null.
   */
  public abstract void setVm(@Nullable NearByShopActivityViewModel vm);

  @Nullable
  public NearByShopActivityViewModel getVm() {
    return mVm;
  }

  public abstract void setOnClickProxy(@Nullable NearByShopActivity.OnClickProxy onClickProxy);

  @Nullable
  public NearByShopActivity.OnClickProxy getOnClickProxy() {
    return mOnClickProxy;
  }

  @NonNull
  public static ActivityLayoutNearByShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutNearByShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id, and the generic call casts the result to this type.
    return ViewDataBinding.<ActivityLayoutNearByShopBinding>inflateInternal(inflater, R.layout.activity_layout_near_by_shop, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLayoutNearByShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutNearByShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, which leaves the caller to place the root view.
    return ViewDataBinding.<ActivityLayoutNearByShopBinding>inflateInternal(inflater, R.layout.activity_layout_near_by_shop, null, false, component);
  }

  @NonNull
  public static ActivityLayoutNearByShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutNearByShopBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of this layout for the lookup and the cast to succeed.
    return (ActivityLayoutNearByShopBinding)bind(component, view, R.layout.activity_layout_near_by_shop);
  }
}
