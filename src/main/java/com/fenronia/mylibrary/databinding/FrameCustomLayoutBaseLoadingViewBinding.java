/*
 * Declares the binding for the loading-view layout, with the loading image view, a text view and a
 * bindable msg string. The static inflate and bind overloads all end in ViewDataBinding calls with
 * R.layout.frame_custom_layout_base_loading_view. Overloads without a component fill in
 * DataBindingUtil's default component. setMsg is abstract, so a subclass decides how a new message
 * reaches the views, while getMsg returns the stored field.
 */
package com.fenronia.mylibrary.databinding;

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

import com.fenronia.mylibrary.R;

public abstract class FrameCustomLayoutBaseLoadingViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loading;

  @NonNull
  public final TextView loadingTextView;

  @Bindable
  protected String mMsg;

  protected FrameCustomLayoutBaseLoadingViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView loading, TextView loadingTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.loadingTextView = loadingTextView;
  }

  public abstract void setMsg(@Nullable String msg);

  @Nullable
  public String getMsg() {
    return mMsg;
  }

  @NonNull
  public static FrameCustomLayoutBaseLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the deprecated overload below accepts an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameCustomLayoutBaseLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrameCustomLayoutBaseLoadingViewBinding>inflateInternal(inflater, R.layout.frame_custom_layout_base_loading_view, root, attachToRoot, component);
  }

  @NonNull
  public static FrameCustomLayoutBaseLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameCustomLayoutBaseLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<FrameCustomLayoutBaseLoadingViewBinding>inflateInternal(inflater, R.layout.frame_custom_layout_base_loading_view, null, false, component);
  }

  @NonNull
  public static FrameCustomLayoutBaseLoadingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameCustomLayoutBaseLoadingViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (FrameCustomLayoutBaseLoadingViewBinding)bind(component, view, R.layout.frame_custom_layout_base_loading_view);
  }
}
