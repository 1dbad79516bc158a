/*
 * Holds view references for the payment success layout and a bindable isPickUp flag, with the same
 * factory methods as the other layout bindings. The inflate overloads build from
 * R.layout.activity_pay_success, and bind wraps a view already inflated from it. The overloads
 * without a component use DataBindingUtil.getDefaultComponent(). A concrete subclass implements
 * setIsPickUp, and getIsPickUp reads mIsPickUp directly.
 */
package com.bramenix.shellmall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.view.AutoFitImageView;

public abstract class ActivityPaySuccessBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslInfo;

  @NonNull
  public final AutoFitImageView ivConfig1;

  @NonNull
  public final View payConpous;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvAddrs;

  @NonNull
  public final TextView tvGoOrder;

  @NonNull
  public final TextView tvGoShopping;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPaySuccess;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Primitive, so it is false until something assigns it and can never be null.
   */
  @Bindable
  protected boolean mIsPickUp;

  /**
   * Stores each view exactly as passed, in the order of the field declarations. The component,
   * root and observed field count go to ViewDataBinding.
   */
  protected ActivityPaySuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cslInfo, AutoFitImageView ivConfig1, View payConpous, TextView tv1,
      TextView tvAddrs, TextView tvGoOrder, TextView tvGoShopping, TextView tvName,
      TextView tvPaySuccess, TextView tvPhone, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslInfo = cslInfo;
    this.ivConfig1 = ivConfig1;
    this.payConpous = payConpous;
    this.tv1 = tv1;
    this.tvAddrs = tvAddrs;
    this.tvGoOrder = tvGoOrder;
    this.tvGoShopping = tvGoShopping;
    this.tvName = tvName;
    this.tvPaySuccess = tvPaySuccess;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
  }

  /**
   * getIsPickUp returns mIsPickUp as is, so what it reports depends on the implementation writing
   * the flag into that field.
   */
  public abstract void setIsPickUp(boolean isPickUp);

  public boolean getIsPickUp() {
    return mIsPickUp;
  }

  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root as a child. Root may be null,
    // in which case it cannot be attached.
    return ViewDataBinding.<ActivityPaySuccessBinding>inflateInternal(inflater, R.layout.activity_pay_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and no attachment.
    return ViewDataBinding.<ActivityPaySuccessBinding>inflateInternal(inflater, R.layout.activity_pay_success, null, false, component);
  }

  @NonNull
  public static ActivityPaySuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPaySuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for activity_pay_success through the given component and casts the
    // result to this type.
    return (ActivityPaySuccessBinding)bind(component, view, R.layout.activity_pay_success);
  }
}
