/*
 * Fills the shop-detail screen from a ShopDetailActivityViewModel and forwards three click sources
 * to an OnClickProxy. Three LiveData values feed it: marginTop and locationMarginTop set top
 * margins on flag and flag2, and data supplies the shop name, description, image URL, sale time
 * and address, which executeBindings turns into display strings. Setters and LiveData handlers set
 * bits in mDirtyFlags under a lock, and executeBindings takes and clears them, then updates only
 * the views tied to the set bits. Layout setup and click listeners are applied once, on the
 * invalidateAll pass that the constructor starts.
 */
package com.bramenix.shellmall.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenia.aliplayer.R;

public class ActivityLayoutShopDetailBindingImpl extends ActivityLayoutShopDetailBinding implements com.bramenix.shellmall.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no binding expression sit at slots 14, 15 and 16 of the array
        // from mapBindings; none of them gets a setTag call or any binding code below.
        sViewsWithIds.put(R.id.recyclerView, 14);
        sViewsWithIds.put(com.bramenix.shellmall.R.id.logo, 15);
        sViewsWithIds.put(com.bramenix.shellmall.R.id.divider, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActivityLayoutShopDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the inflated root into 17 slots, 0 to 16, covering every index the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLayoutShopDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Local field count 3 matches the observed slots: 0 for marginTop, 1 for locationMarginTop
        // and 2 for data. The remaining arguments map array slots to the base class's view fields;
        // for example, slot 10 goes to address and slot 12 to callPhone.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            );
        // Clears the tag each bound view carried for mapBindings.
        this.address.setTag(null);
        this.callPhone.setTag(null);
        this.distance.setTag(null);
        this.flag.setTag(null);
        this.flag2.setTag(null);
        this.imageLayout.setTag(null);
        this.location.setTag(null);
        // Views with a binding expression but no public field live only in this class: 4 the shop
        // image, 5 the back button, 6 the view with a fixed background, 7 the name, 8 the
        // description and 9 the sale time.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 3);

        // Started after the listener fields exist, because the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 alone suffices: every mask in executeBindings includes it, so all reads
                // and view updates run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending until executeBindings clears mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Uses the same ids as the select-location binding, 13 for vm and 7 for the proxy; any
        // other id returns false.
        boolean variableSet = true;
        if (13 == variableId) {
            setVm((com.bramenix.shellmall.guilin.vm.ShopDetailActivityViewModel) variable);
        }
        else if (7 == variableId) {
            setOnClickProxy((com.bramenix.shellmall.guilin.activity.ShopDetailActivity.OnClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 lies inside all three value masks, so replacing vm re-reads and re-registers
     * marginTop, locationMarginTop and data.
     */
    public void setVm(@Nullable com.bramenix.shellmall.guilin.vm.ShopDetailActivityViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is tested by no mask; clicks pick up the new proxy because _internalCallbackOnClick
     * reads the field each time.
     */
    public void setOnClickProxy(@Nullable com.bramenix.shellmall.guilin.activity.ShopDetailActivity.OnClickProxy OnClickProxy) {
        this.mOnClickProxy = OnClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMarginTop((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmLocationMarginTop((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmData((androidx.lifecycle.MutableLiveData<com.bramenix.shellmall.guilin.bean.ShopDetailData>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers accepts only fieldId 0 and sets its own bit: 0x1 here, 0x2 for
     * locationMarginTop and 0x4 for data.
     */
    private boolean onChangeVmMarginTop(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmMarginTop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLocationMarginTop(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmLocationMarginTop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmData(androidx.lifecycle.MutableLiveData<com.bramenix.shellmall.guilin.bean.ShopDetailData> VmData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change made during this pass sets new
        // bits and is handled by a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDataGetValueShopName = null;
        java.lang.String stringBuildSaleTimeVmDataGetValueSaleTime = null;
        java.lang.String vmDataGetValueShopImgUrl = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmMarginTop = null;
        java.lang.Integer marginTopValue = null;
        com.bramenix.shellmall.guilin.bean.ShopDetailData vmDataGetValue = null;
        androidx.lifecycle.MutableLiveData<com.bramenix.shellmall.guilin.bean.ShopDetailData> vmData = null;
        boolean vmDataGetValueShopNameEmpty = false;
        java.lang.String stringBuildDistanceVmDataGetValueBusinessAddressVoConvertDistance = null;
        com.bramenix.shellmall.guilin.vm.ShopDetailActivityViewModel vm = mVm;
        java.lang.String vmDataGetValueSaleTime = null;
        java.lang.String vmDataGetValueBusinessAddressVoFullAddress = null;
        com.bramenix.shellmall.guilin.activity.ShopDetailActivity.OnClickProxy onClickProxy = mOnClickProxy;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmLocationMarginTop = null;
        java.lang.Integer locationMarginTopValue = null;
        java.lang.String vmDataGetValueDescribe = null;
        com.bramenix.shellmall.guilin.bean.ShopDetailData.BusinessAddressVo vmDataGetValueBusinessAddressVo = null;
        java.lang.String vmDataGetValueBusinessAddressVoConvertDistance = null;
        java.lang.String vmDataGetValueBusinessAddressVoProvince = null;
        java.lang.String vmDataGetValueBusinessAddressVoDistrict = null;
        java.lang.String vmDataGetValueBusinessAddressVoCity = null;
        java.lang.String vmDataGetValueBusinessAddressVoAddress = null;
        java.lang.String vmDataGetValueShopNameEmptyDashVmDataGetValueShopName = null;

        // Bits are 0x1 marginTop, 0x2 locationMarginTop, 0x4 data, 0x8 vm replaced, 0x10 proxy
        // replaced and 0x20 full invalidate; 0x2f gathers every bit that needs a read from vm.
        if ((dirtyFlags & 0x2fL) != 0) {


            // Mask 0x29 means marginTop, vm or invalidate. A marginTop change sets 0x1, which
            // passes this test but fails 0x2a and 0x2c, so only flag's margin is reapplied.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (vm != null) {
                        // read vm.marginTop
                        vmMarginTop = vm.getMarginTop();
                    }
                    // Runs even with a null LiveData, so slot 0 follows whichever marginTop
                    // LiveData the current vm has.
                    updateLiveDataRegistration(0, vmMarginTop);


                    // A null LiveData leaves the value null, and setMarginPx receives that null as
                    // is.
                    if (vmMarginTop != null) {
                        // read vm.marginTop.getValue()
                        marginTopValue = vmMarginTop.getValue();
                    }
            }
            // Mask 0x2a means locationMarginTop, vm or invalidate; the value feeds flag2's top
            // margin through slot 1.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (vm != null) {
                        // read vm.locationMarginTop
                        vmLocationMarginTop = vm.getLocationMarginTop();
                    }
                    updateLiveDataRegistration(1, vmLocationMarginTop);


                    if (vmLocationMarginTop != null) {
                        // read vm.locationMarginTop.getValue()
                        locationMarginTopValue = vmLocationMarginTop.getValue();
                    }
            }
            // Mask 0x2c means data, vm or invalidate. All text comes from one ShopDetailData, so
            // any of these bits rebuilds every string and re-sets all six data-driven views.
            if ((dirtyFlags & 0x2cL) != 0) {


                if (vm != null) {
                    // read vm.data
                    vmData = vm.getData();
                }
                // Runs even with a null vmData, so slot 2 follows whichever data LiveData the
                // current vm has.
                updateLiveDataRegistration(2, vmData);


                        if (vmData != null) {
                            // read vm.data.getValue()
                            vmDataGetValue = vmData.getValue();
                        }


                        // When the data value is null, all five fields stay null. The sale time is
                        // then shown after a fixed prefix and a space, and Java string
                        // concatenation turns a null saleTime into the text null.
                        // TextUtils.isEmpty is true for both null and an empty name.
                        if (vmDataGetValue != null) {
                            // read vm.data.getValue().saleTime
                            vmDataGetValueSaleTime = vmDataGetValue.getSaleTime();
                            // read vm.data.getValue().shopName
                            vmDataGetValueShopName = vmDataGetValue.getShopName();
                            // read vm.data.getValue().describe
                            vmDataGetValueDescribe = vmDataGetValue.getDescribe();
                            // read vm.data.getValue().businessAddressVo
                            vmDataGetValueBusinessAddressVo = vmDataGetValue.getBusinessAddressVo();
                            // read vm.data.getValue().shopImgUrl
                            vmDataGetValueShopImgUrl = vmDataGetValue.getShopImgUrl();
                        }


                        // read ("营业时间 ") + (vm.data.getValue().saleTime)
                        stringBuildSaleTimeVmDataGetValueSaleTime = ("营业时间 ") + (vmDataGetValueSaleTime);
                        // read android.text.TextUtils.isEmpty(vm.data.getValue().shopName)
                        vmDataGetValueShopNameEmpty = android.text.TextUtils.isEmpty(vmDataGetValueShopName);
                    if((dirtyFlags & 0x2cL) != 0) {
                        if(vmDataGetValueShopNameEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                        // The distance and full address below are built from these fields by plain
                        // concatenation, so a missing businessAddressVo leaves each part as the
                        // text null. The four address parts join with no separator; for example,
                        // province A, city B, district C and address D give ABCD.
                        if (vmDataGetValueBusinessAddressVo != null) {
                            // read vm.data.getValue().businessAddressVo.convertDistance()
                            vmDataGetValueBusinessAddressVoConvertDistance = vmDataGetValueBusinessAddressVo.convertDistance();
                            // read vm.data.getValue().businessAddressVo.getProvince()
                            vmDataGetValueBusinessAddressVoProvince = vmDataGetValueBusinessAddressVo.getProvince();
                            // read vm.data.getValue().businessAddressVo.getDistrict()
                            vmDataGetValueBusinessAddressVoDistrict = vmDataGetValueBusinessAddressVo.getDistrict();
                            // read vm.data.getValue().businessAddressVo.getCity()
                            vmDataGetValueBusinessAddressVoCity = vmDataGetValueBusinessAddressVo.getCity();
                            // read vm.data.getValue().businessAddressVo.getAddress()
                            vmDataGetValueBusinessAddressVoAddress = vmDataGetValueBusinessAddressVo.getAddress();
                        }


                        // read ("距您") + (vm.data.getValue().businessAddressVo.convertDistance())
                        stringBuildDistanceVmDataGetValueBusinessAddressVoConvertDistance = ("距您") + (vmDataGetValueBusinessAddressVoConvertDistance);
                        // read (((province) + (city)) + (district)) + (address)
                        vmDataGetValueBusinessAddressVoFullAddress = (((vmDataGetValueBusinessAddressVoProvince) + (vmDataGetValueBusinessAddressVoCity)) + (vmDataGetValueBusinessAddressVoDistrict)) + (vmDataGetValueBusinessAddressVoAddress);
            }
        }
        // An empty or null shop name becomes "-": null or "" shows -, while Bakery shows Bakery.
        if ((dirtyFlags & 0x2cL) != 0) {

                // android.text.TextUtils.isEmpty(vm.data.getValue().shopName) ? ("-") : (vm.data.getValue().shopName)
                vmDataGetValueShopNameEmptyDashVmDataGetValueShopName = vmDataGetValueShopNameEmpty ? "-" : vmDataGetValueShopName;
        }
        // The image goes to mboundView4 through loadImage with its other arguments null; the
        // address, distance, name, description and sale-time views get the strings built above.
        if ((dirtyFlags & 0x2cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, vmDataGetValueBusinessAddressVoFullAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distance, stringBuildDistanceVmDataGetValueBusinessAddressVoConvertDistance);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.loadImage(this.mboundView4, vmDataGetValueShopImgUrl, null, (java.lang.Integer) null, (jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType) null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmDataGetValueShopNameEmptyDashVmDataGetValueShopName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, vmDataGetValueDescribe);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, stringBuildSaleTimeVmDataGetValueSaleTime);
        }
        // Runs only on invalidateAll: it sets the click listeners on callPhone, location and
        // mboundView5, a fixed height on imageLayout, the status-bar margin on mboundView5 and a
        // fixed background on mboundView6.
        if ((dirtyFlags & 0x20L) != 0) {

            this.callPhone.setOnClickListener(mCallback2);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setHeightDp(this.imageLayout, 267, (java.lang.Integer) null);
            this.location.setOnClickListener(mCallback3);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.belowStatusBarMargin(this.mboundView5, true);
            this.mboundView5.setOnClickListener(mCallback1);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setViewBackground(this.mboundView6, 0xffffffff, 10.0f, false, (jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType) null);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Applies marginTop, null included, as flag's top margin in pixels; the other three
            // margins are passed as null.
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setMarginPx(this.flag, marginTopValue, (java.lang.Integer) null, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // Same as for flag, but flag2 takes its value from locationMarginTop.
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setMarginPx(this.flag2, locationMarginTopValue, (java.lang.Integer) null, (java.lang.Integer) null, (java.lang.Integer) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * All three listeners are created once in the constructor and reused by every rebind.
     */
    private  final android.view.View.OnClickListener mCallback2;
    private  final android.view.View.OnClickListener mCallback1;
    private  final android.view.View.OnClickListener mCallback3;
    /**
     * Copies mOnClickProxy to a local first, so a setOnClickProxy on another thread cannot change
     * it between the null check and the call; with no proxy set, the click is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.bramenix.shellmall.guilin.activity.ShopDetailActivity.OnClickProxy onClickProxy = mOnClickProxy;
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull = false;



        // sourceId 2 calls call, 1 calls back and 3 calls location; any other id does nothing.
        switch(sourceId) {
            case 2: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull) {




                    onClickProxy.call();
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
            case 3: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull) {




                    onClickProxy.location();
                }
                break;
            }
        }
    }
}
