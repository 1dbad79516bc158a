/*
 * Abstract binding for frame_activity_layout_develop. It holds the layout's five id-bearing views
 * and three bindable variables: a DevelopActivityViewModel, a DevelopActivity.OnClickProxy and a
 * uid string. The setters are abstract, and the getters return the protected m-fields, which this
 * class never writes itself. Every static inflate and bind overload resolves to this layout's id
 * and casts the library's result to this type.
 */
package com.fenronia.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenronia.mylibrary.R;
import com.google.android.material.internal.FlowLayout;

import gg.draberex.library.activity.DevelopActivity;
import gg.draberex.library.vm.DevelopActivityViewModel;

public abstract class FrameActivityLayoutDevelopBinding extends ViewDataBinding {
  @NonNull
  public final TextView button;

  @NonNull
  public final TextView copyPushButton;

  @NonNull
  public final RadioButton productedRadioButton;

  @NonNull
  public final RadioButton showLogButtonRadioButton;

  @NonNull
  public final FlowLayout tagFlowLayout;

  @Bindable
  protected DevelopActivityViewModel mVm;

  @Bindable
  protected DevelopActivity.OnClickProxy mOnClickProxy;

  @Bindable
  protected String mUid;

  /**
   * The views are assigned once here and are final, so each is fixed for the binding's lifetime.
   */
  protected FrameActivityLayoutDevelopBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView button, TextView copyPushButton,
      RadioButton productedRadioButton, RadioButton showLogButtonRadioButton,
      FlowLayout tagFlowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.copyPushButton = copyPushButton;
    this.productedRadioButton = productedRadioButton;
    this.showLogButtonRadioButton = showLogButtonRadioButton;
    this.tagFlowLayout = tagFlowLayout;
  }

  /**
   * getVm returns null until a subclass implementation assigns mVm.
   */
  public abstract void setVm(@Nullable DevelopActivityViewModel vm);

  @Nullable
  public DevelopActivityViewModel getVm() {
    return mVm;
  }

  /**
   * Like setVm, this leaves storage to the subclass; getOnClickProxy returns mOnClickProxy as it
   * stands, which is null until assigned.
   */
  public abstract void setOnClickProxy(@Nullable DevelopActivity.OnClickProxy onClickProxy);

  @Nullable
  public DevelopActivity.OnClickProxy getOnClickProxy() {
    return mOnClickProxy;
  }

  /**
   * getUid returns null until the subclass stores a value in mUid.
   */
  public abstract void setUid(@Nullable String uid);

  @Nullable
  public String getUid() {
    return mUid;
  }

  @NonNull
  public static FrameActivityLayoutDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null component argument is never passed here; DataBindingUtil.getDefaultComponent() is
    // supplied instead.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameActivityLayoutDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed as Object, and the result is cast to this class through the generic
    // inflateInternal.
    return ViewDataBinding.<FrameActivityLayoutDevelopBinding>inflateInternal(inflater, R.layout.frame_activity_layout_develop, root, attachToRoot, component);
  }

  @NonNull
  public static FrameActivityLayoutDevelopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameActivityLayoutDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated detached.
    return ViewDataBinding.<FrameActivityLayoutDevelopBinding>inflateInternal(inflater, R.layout.frame_activity_layout_develop, null, false, component);
  }

  @NonNull
  public static FrameActivityLayoutDevelopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrameActivityLayoutDevelopBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on DataBinderMapperImpl accepting only the
    // "layout/frame_activity_layout_develop_0" tag for this id. A root with any other tag throws
    // before the cast.
    return (FrameActivityLayoutDevelopBinding)bind(component, view, R.layout.frame_activity_layout_develop);
  }
}
