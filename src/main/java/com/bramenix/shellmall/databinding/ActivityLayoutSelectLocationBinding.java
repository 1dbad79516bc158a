/*
 * Declares the binding type for the location-selection layout. It exposes five views from the
 * layout as public final fields, among them a 2D map view from the AMap SDK, an edit text and a
 * recycler view. It also holds the view model and click proxy that subclasses receive through
 * setVm and setOnClickProxy. The static inflate and bind overloads all resolve to
 * R.layout.activity_layout_select_location and cast the result to this type; those without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.bramenix.shellmall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.guilin.activity.SelectLocationActivity;
import com.bramenix.shellmall.guilin.vm.SelectLocationActivityViewModel;

public abstract class ActivityLayoutSelectLocationBinding extends ViewDataBinding {

    /**
     * Set once in the constructor, so callers can use these fields directly instead of looking
     * views up by id.
     */
    @NonNull
    public final android.widget.ImageView backImageView;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    public final com.amap.api.maps2d.MapView mapView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @Bindable
    protected SelectLocationActivityViewModel mVm;
    @Bindable
    protected SelectLocationActivity.OnClickProxy mOnClickProxy;

    /**
     * Arguments are stored as given, so a subclass must pass the views in this order. divider is a
     * plain View, so any view passed in that place would be accepted.
     */
    protected ActivityLayoutSelectLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backImageView, android.view.View divider, android.widget.EditText editText
        , com.amap.api.maps2d.MapView mapView, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImageView = backImageView;
        this.divider = divider;
        this.editText = editText;
        this.mapView = mapView;
        this.recyclerView = recyclerView;
    }
    public abstract void setVm(@Nullable SelectLocationActivityViewModel vm);
    public abstract void setOnClickProxy(@Nullable SelectLocationActivity.OnClickProxy onClickProxy);

    @Nullable
    public SelectLocationActivityViewModel getVm() {
        return mVm;
    }
    @Nullable
    public SelectLocationActivity.OnClickProxy getOnClickProxy() {
        return mOnClickProxy;
    }

    @NonNull
    public static ActivityLayoutSelectLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLayoutSelectLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding made for this layout id is of this type.
        return (ActivityLayoutSelectLocationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_layout_select_location, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLayoutSelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLayoutSelectLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment; the caller adds the returned root view to its hierarchy.
        return (ActivityLayoutSelectLocationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_layout_select_location, null, false, component);
    }
    public static ActivityLayoutSelectLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLayoutSelectLocationBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be this layout's root for the cast to hold.
        return (ActivityLayoutSelectLocationBinding)bind(component, view, R.layout.activity_layout_select_location);
    }
}
