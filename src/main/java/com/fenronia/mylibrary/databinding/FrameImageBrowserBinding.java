package com.fenronia.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenronia.mylibrary.R;

/**
 * Base binding for the image browser: one pager over the images. It declares no variables.
 */
public abstract class FrameImageBrowserBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  protected FrameImageBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static FrameImageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameImageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrameImageBrowserBinding>inflateInternal(inflater, R.layout.frame_image_browser, root, attachToRoot, component);
  }

  @NonNull
  public static FrameImageBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameImageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FrameImageBrowserBinding>inflateInternal(inflater, R.layout.frame_image_browser, null, false, component);
  }

  @NonNull
  public static FrameImageBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameImageBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    return (FrameImageBrowserBinding)bind(component, view, R.layout.frame_image_browser);
  }
}
