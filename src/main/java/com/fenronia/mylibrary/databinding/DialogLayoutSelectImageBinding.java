/*
 * Abstract binding for dialog_layout_select_image that exposes the layout's two LinearLayout rows
 * and static factory methods. Every inflate and bind overload resolves to
 * ViewDataBinding.inflateInternal or bind with this layout's id. For this layout,
 * DataBinderMapperImpl builds the concrete DialogLayoutSelectImageBindingImpl once the root tag
 * matches.
 */
package com.fenronia.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenronia.mylibrary.R;

public abstract class DialogLayoutSelectImageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout albumLayout;

  @NonNull
  public final LinearLayout photoLayout;

  /**
   * The Impl constructor passes 0 for _localFieldCount, bindings[3] as albumLayout and bindings[2]
   * as photoLayout, so the view slots and parameter order must agree.
   */
  protected DialogLayoutSelectImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout albumLayout, LinearLayout photoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumLayout = albumLayout;
    this.photoLayout = photoLayout;
  }

  @NonNull
  public static DialogLayoutSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument fill it in from
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLayoutSelectImageBinding>inflateInternal(inflater, R.layout.dialog_layout_select_image, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLayoutSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated without being attached
    // anywhere.
    return ViewDataBinding.<DialogLayoutSelectImageBinding>inflateInternal(inflater, R.layout.dialog_layout_select_image, null, false, component);
  }

  @NonNull
  public static DialogLayoutSelectImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutSelectImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns a DialogLayoutSelectImageBindingImpl for this
    // layout id. A view whose tag does not match throws inside bind before the cast is reached.
    return (DialogLayoutSelectImageBinding)bind(component, view, R.layout.dialog_layout_select_image);
  }
}
