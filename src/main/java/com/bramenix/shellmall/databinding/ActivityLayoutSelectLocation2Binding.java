/*
 * Declares the binding type for the second location-selection layout: it holds the view model and
 * click proxy that subclasses receive through setVm and setOnClickProxy, and offers static
 * factories. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_layout_select_location2, and each bind overload ends in the base bind call,
 * casting the result to this type. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
import com.bramenix.shellmall.guilin.activity.SelectLocation2Activity;
import com.bramenix.shellmall.guilin.vm.SelectLocation2ActivityViewModel;

public abstract class ActivityLayoutSelectLocation2Binding extends ViewDataBinding {

    @Bindable
    protected SelectLocation2ActivityViewModel mVm;
    @Bindable
    protected SelectLocation2Activity.OnClickProxy mOnClickProxy;

    /**
     * No view fields are passed up, only the root and the count of observed local fields.
     */
    protected ActivityLayoutSelectLocation2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setVm(@Nullable SelectLocation2ActivityViewModel vm);
    public abstract void setOnClickProxy(@Nullable SelectLocation2Activity.OnClickProxy onClickProxy);

    @Nullable
    public SelectLocation2ActivityViewModel getVm() {
        return mVm;
    }
    @Nullable
    public SelectLocation2Activity.OnClickProxy getOnClickProxy() {
        return mOnClickProxy;
    }

    @NonNull
    public static ActivityLayoutSelectLocation2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLayoutSelectLocation2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityLayoutSelectLocation2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_layout_select_location2, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLayoutSelectLocation2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLayoutSelectLocation2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return (ActivityLayoutSelectLocation2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_layout_select_location2, null, false, component);
    }
    public static ActivityLayoutSelectLocation2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLayoutSelectLocation2Binding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout; the cast assumes the binding made for that
        // layout id is of this type.
        return (ActivityLayoutSelectLocation2Binding)bind(component, view, R.layout.activity_layout_select_location2);
    }
}
