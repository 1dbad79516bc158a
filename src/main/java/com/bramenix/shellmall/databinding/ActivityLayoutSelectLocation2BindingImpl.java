/*
 * Binds the second location-selection layout, whose only bound view is the root scroll view. It
 * observes no LiveData: the view model and click proxy setters just store the value, onFieldChange
 * never asks for a rebind, and executeBindings only clears the flags. As a result, neither
 * variable updates any view.
 */
package com.bramenix.shellmall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLayoutSelectLocation2BindingImpl extends ActivityLayoutSelectLocation2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ActivityLayoutSelectLocation2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityLayoutSelectLocation2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange has no slots to handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; hasPendingBindings stays true until executeBindings
                // clears it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setVm((com.bramenix.shellmall.guilin.vm.SelectLocation2ActivityViewModel) variable);
        }
        else if (7 == variableId) {
            setOnClickProxy((com.bramenix.shellmall.guilin.activity.SelectLocation2Activity.OnClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model only: no dirty bit is set, no property change is notified and no rebind is
     * requested.
     */
    @Override
    public void setVm(@Nullable com.bramenix.shellmall.guilin.vm.SelectLocation2ActivityViewModel Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setOnClickProxy(@Nullable com.bramenix.shellmall.guilin.activity.SelectLocation2Activity.OnClickProxy OnClickProxy) {
        this.mOnClickProxy = OnClickProxy;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step, as this layout has no bound expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
