/*
 * Binds the select-location screen's views to a SelectLocationActivityViewModel and an
 * OnClickProxy, and sends two click sources back to that proxy. The constructor collects the views
 * from the inflated root, creates two click listeners, then calls invalidateAll, which schedules
 * the first executeBindings pass. setVm, setOnClickProxy and the two LiveData change handlers each
 * set one bit in mDirtyFlags under the object lock. executeBindings takes and clears those bits,
 * reads only the values whose bits are set, re-registers the list-size and adapter LiveData, and
 * pushes the results into the views through binding adapter functions. Clicks read the proxy at
 * click time, so a new proxy takes effect without a rebind.
 */
package com.bramenix.shellmall.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentador.shellmall.R;

public class ActivityLayoutSelectLocationBindingImpl extends ActivityLayoutSelectLocationBinding implements com.bramenix.shellmall.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression sit at slots 5, 6 and 7 of the array
        // that mapBindings fills; slots 0 to 4 hold the bound views handed out in the constructor
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.editText, 5);
        sViewsWithIds.put(com.bramenix.shellmall.R.id.divider, 6);
        sViewsWithIds.put(R.id.mapView, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * mapBindings walks the inflated root and returns an 8-entry array, one slot per index the
     * private constructor reads; this constructor only forwards that array.
     */
    public ActivityLayoutSelectLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLayoutSelectLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 for vm.listSize and slot 1 for
        // vm.adapter, the same numbers used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (com.amap.api.maps2d.MapView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Each bound view's tag is cleared once mapBindings has used it to find that view.
        this.backImageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback13 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 1);

        // Runs last so the first executeBindings pass finds both listener fields already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: bit 0x10 alone is enough, because every mask tested in
        // executeBindings includes it, so all reads and view updates run.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, whether from a setter, a LiveData change or invalidateAll, counts as
        // pending until executeBindings clears mDirtyFlags.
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
            setVm((com.bramenix.shellmall.guilin.vm.SelectLocationActivityViewModel) variable);
        }
        else if (7 == variableId) {
            setOnClickProxy((com.bramenix.shellmall.guilin.activity.SelectLocationActivity.OnClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which lies inside both the list-size and adapter masks, so the next pass
     * re-reads both LiveData objects from the new vm and re-registers them; a null vm makes both
     * reads null.
     */
    public void setVm(@Nullable com.bramenix.shellmall.guilin.vm.SelectLocationActivityViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8, which no mask in executeBindings tests; the new proxy matters only because
     * _internalCallbackOnClick reads mOnClickProxy on each click.
     */
    public void setOnClickProxy(@Nullable com.bramenix.shellmall.guilin.activity.SelectLocationActivity.OnClickProxy OnClickProxy) {
        this.mOnClickProxy = OnClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmListSize((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmAdapter((androidx.lifecycle.MutableLiveData<com.bramenix.shellmall.guilin.adapter.LocationListAdapter>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles only fieldId 0, a change of the whole value, by setting bit 0x1, so the next pass
     * recomputes list visibility without touching the adapter.
     */
    private boolean onChangeVmListSize(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmListSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the list-size handler, but it sets bit 0x2, which only the adapter mask 0x16
     * includes.
     */
    private boolean onChangeVmAdapter(androidx.lifecycle.MutableLiveData<com.bramenix.shellmall.guilin.adapter.LocationListAdapter> VmAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change that arrives while the views
        // are being updated sets fresh bits and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer vmListSizeGetValue = null;
        androidx.lifecycle.MutableLiveData<com.bramenix.shellmall.guilin.adapter.LocationListAdapter> vmAdapter = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmListSize = null;
        com.bramenix.shellmall.guilin.vm.SelectLocationActivityViewModel vm = mVm;
        com.bramenix.shellmall.guilin.adapter.LocationListAdapter vmAdapterGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmListSizeGetValueInt0 = false;
        com.bramenix.shellmall.guilin.activity.SelectLocationActivity.OnClickProxy onClickProxy = mOnClickProxy;

        // Bits are 0x1 listSize changed, 0x2 adapter changed, 0x4 vm replaced, 0x8 proxy replaced
        // and 0x10 full invalidate; 0x17 gathers every bit that needs a value read from vm.
        if ((dirtyFlags & 0x17L) != 0) {


                // Mask 0x15 means listSize, vm or invalidate. For example, a listSize update to 3
                // sets 0x1: 0x1 & 0x15 is nonzero, so the size is read and 3 > 0 gives true, while
                // 0x1 & 0x16 is zero and the adapter is skipped. A null vm, null LiveData or null
                // value unboxes to 0 and gives false.
                if ((dirtyFlags & 0x15L) != 0) {

                        if (vm != null) {
                            // read vm.listSize
                            vmListSize = vm.getListSize();
                        }
                        // Runs even when vmListSize is null, so slot 0 follows whichever LiveData
                        // the current vm exposes, and its changes reach onFieldChange case 0.
                        updateLiveDataRegistration(0, vmListSize);


                        if (vmListSize != null) {
                            // read vm.listSize.getValue()
                            vmListSizeGetValue = vmListSize.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.listSize.getValue()) > 0
                        androidxDatabindingViewDataBindingSafeUnboxVmListSizeGetValueInt0 = (androidx.databinding.ViewDataBinding.safeUnbox(vmListSizeGetValue)) > (0);
                }
                // Mask 0x16 means adapter, vm or invalidate; the adapter value stays null when vm,
                // its LiveData or the value is null.
                if ((dirtyFlags & 0x16L) != 0) {

                        if (vm != null) {
                            // read vm.adapter
                            vmAdapter = vm.getAdapter();
                        }
                        updateLiveDataRegistration(1, vmAdapter);


                        if (vmAdapter != null) {
                            // read vm.adapter.getValue()
                            vmAdapterGetValue = vmAdapter.getValue();
                        }
                }
        }
        // Setup that needs nothing from vm, so it runs only on invalidateAll: the status-bar
        // margin and back click on backImageView, fixed backgrounds on mboundView2 and the list,
        // and the submit click on mboundView4.
        if ((dirtyFlags & 0x10L) != 0) {

            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.belowStatusBarMargin(this.backImageView, true);
            this.backImageView.setOnClickListener(mCallback12);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setViewBackground(this.mboundView2, -986383, 100.0f, false, (jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType) null);
            this.mboundView4.setOnClickListener(mCallback13);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setViewBackground(this.recyclerView, -1, 20.0f, true, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP);
        }
        // Passes the adapter to the list, null included, whenever it may have changed.
        if ((dirtyFlags & 0x16L) != 0) {

            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setRecyclerViewAdapter(this.recyclerView, vmAdapterGetValue, (java.lang.Integer) null, 0, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        // Passes setGone2 whether the list size is above zero, for the list view.
        if ((dirtyFlags & 0x15L) != 0) {

            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setGone2(this.recyclerView, androidxDatabindingViewDataBindingSafeUnboxVmListSizeGetValueInt0, 0, 0, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both listeners are created once in the constructor and reused by every rebind.
     */
    private  final android.view.View.OnClickListener mCallback13;
    private  final android.view.View.OnClickListener mCallback12;
    /**
     * Receives clicks from both listeners. mOnClickProxy is copied to a local first, so a
     * setOnClickProxy on another thread cannot change it between the null check and the call; with
     * no proxy set, the click is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.bramenix.shellmall.guilin.activity.SelectLocationActivity.OnClickProxy onClickProxy = mOnClickProxy;
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull = false;



        // sourceId 2 calls submit and 1 calls back; any other id does nothing.
        switch(sourceId) {
            case 2: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull) {




                    onClickProxy.submit();
                }
                break;
            }
            case 1: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull) {




                    onClickProxy.back();
                }
                break;
            }
        }
    }
}
