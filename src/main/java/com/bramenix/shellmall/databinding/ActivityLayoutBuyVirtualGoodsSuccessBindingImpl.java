/*
 * Binds the purchase-success screen: it maps the layout's views into fields once, then applies
 * fixed styling and a back-button listener when the constant bit is dirty. State lives in
 * mDirtyFlags, guarded by synchronized(this). invalidateAll and setOnClickProxy set bits and
 * request a rebind, executeBindings takes a snapshot of the bits and clears them, and only bit 0x4
 * makes it touch any view. A click on the image in slot 2 reaches _internalCallbackOnClick through
 * mCallback14, which reads the proxy at click time, so a replaced proxy takes effect on the next
 * click without a rebind.
 */
package com.bramenix.shellmall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramenix.shellmall.R;

import gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ActivityLayoutBuyVirtualGoodsSuccessBindingImpl extends ActivityLayoutBuyVirtualGoodsSuccessBinding implements com.bramenix.shellmall.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 3 to 8 of the array that mapBindings fills; slots 0 to 2 hold the views
        // kept in the mboundView fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img, 3);
        sViewsWithIds.put(R.id.tv1, 4);
        sViewsWithIds.put(R.id.tv2, 5);
        sViewsWithIds.put(R.id.tv3, 6);
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public ActivityLayoutBuyVirtualGoodsSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 9 views, one for each slot from 0 to 8, which the
        // private constructor casts and hands out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLayoutBuyVirtualGoodsSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 observable local fields means nothing in this layout is watched for
        // changes, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag of each bound view once it is stored; setRootTag then records this
        // binding on the root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flag value with only the constant bit and schedules the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending proxy bit is dropped;
                // executeBindings only checks 0x4 anyway.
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
        // 13 and 7 are the ids this binding accepts for the view model and the click proxy. Any
        // other id returns false and changes nothing.
        if (13 == variableId) {
            setVm((com.bramenix.shellmall.guilin.vm.BuyVirtualGoodsSuccessActivityViewModel) variable);
        }
        else if (7 == variableId) {
            setOnClickProxy((com.bramenix.shellmall.guilin.activity.BuyVirtualGoodsSuccessActivity.OnClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.bramenix.shellmall.guilin.vm.BuyVirtualGoodsSuccessActivityViewModel Vm) {
        // Stores the view model for getVm without setting a dirty bit or scheduling a rebind.
        this.mVm = Vm;
    }
    public void setOnClickProxy(@Nullable com.bramenix.shellmall.guilin.activity.BuyVirtualGoodsSuccessActivity.OnClickProxy OnClickProxy) {
        this.mOnClickProxy = OnClickProxy;
        synchronized(this) {
            // Sets the proxy bit, notifies listeners of property 7, then requests a rebind.
            // executeBindings does not test this bit, because clicks read mOnClickProxy directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so bits set while bindings run are
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.bramenix.shellmall.guilin.activity.BuyVirtualGoodsSuccessActivity.OnClickProxy onClickProxy = mOnClickProxy;

        // Runs only on the first pass or after invalidateAll; proxy changes alone leave these
        // views as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            // white rounded background for the content card
            SomeBindingAdapterKt.setViewBackground(this.mboundView1, -1, 10.0f, false, (RoundedCornersTransformation.CornerType) null);
            SomeBindingAdapterKt.belowStatusBarMargin(this.mboundView2, true);
            this.mboundView2.setOnClickListener(mCallback14);
        }
    }
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClickProxy
        com.bramenix.shellmall.guilin.activity.BuyVirtualGoodsSuccessActivity.OnClickProxy onClickProxy = mOnClickProxy;
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull = false;



        // With a null proxy the click does nothing instead of throwing.
        onClickProxyJavaLangObjectNull = (onClickProxy) != (null);
        if (onClickProxyJavaLangObjectNull) {



            onClickProxy.back();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): onClickProxy
        flag 2 (0x4L): null
    flag mapping end*/
}
