/*
 * Holds typed references to the introduction screen's layout: the point indicator row and the
 * ViewPager2 are final fields, next to bindable view model and click proxy slots. inflate builds
 * activity_layout_introduce and bind wraps an existing view of it. Both return the subclass that
 * implements the setters and decides when views are refreshed.
 */
package com.bramenix.shellmall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.guilin.activity.IntroduceActivity;
import com.bramenix.shellmall.guilin.vm.IntroduceActivityViewModel;

public abstract class ActivityLayoutIntroduceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout pointLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected IntroduceActivityViewModel mVm;

  @Bindable
  protected IntroduceActivity.OnClickProxy mOnClickProxy;

  /**
   * The subclass passes 1 as _localFieldCount, so the base class tracks one observed value.
   */
  protected ActivityLayoutIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout pointLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointLayout = pointLayout;
    this.viewPager = viewPager;
  }

  /**
   * The subclass stores the view model and schedules a rebind; getVm returns the last value,
   * possibly null.
   */
  public abstract void setVm(@Nullable IntroduceActivityViewModel vm);

  @Nullable
  public IntroduceActivityViewModel getVm() {
    return mVm;
  }

  public abstract void setOnClickProxy(@Nullable IntroduceActivity.OnClickProxy onClickProxy);

  @Nullable
  public IntroduceActivity.OnClickProxy getOnClickProxy() {
    return mOnClickProxy;
  }

  @NonNull
  public static ActivityLayoutIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLayoutIntroduceBinding>inflateInternal(inflater, R.layout.activity_layout_introduce, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLayoutIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller is responsible for adding the returned root to a
    // hierarchy.
    return ViewDataBinding.<ActivityLayoutIntroduceBinding>inflateInternal(inflater, R.layout.activity_layout_introduce, null, false, component);
  }

  @NonNull
  public static ActivityLayoutIntroduceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutIntroduceBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by layout id and casts it; the view must come from this layout.
    return (ActivityLayoutIntroduceBinding)bind(component, view, R.layout.activity_layout_introduce);
  }
}
