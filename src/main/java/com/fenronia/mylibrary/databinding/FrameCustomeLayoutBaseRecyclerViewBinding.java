package com.fenronia.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenronia.mylibrary.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding for the paging list of BaseRecyclerView: the refresh layout and the list inside it.
 * It declares no variables.
 */
public abstract class FrameCustomeLayoutBaseRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  protected FrameCustomeLayoutBaseRecyclerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FrameCustomeLayoutBaseRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameCustomeLayoutBaseRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrameCustomeLayoutBaseRecyclerViewBinding>inflateInternal(inflater, R.layout.frame_custome_layout_base_recycler_view, root, attachToRoot, component);
  }

  @NonNull
  public static FrameCustomeLayoutBaseRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameCustomeLayoutBaseRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FrameCustomeLayoutBaseRecyclerViewBinding>inflateInternal(inflater, R.layout.frame_custome_layout_base_recycler_view, null, false, component);
  }

  @NonNull
  public static FrameCustomeLayoutBaseRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameCustomeLayoutBaseRecyclerViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FrameCustomeLayoutBaseRecyclerViewBinding)bind(component, view, R.layout.frame_custome_layout_base_recycler_view);
  }
}
