/*
 * Keeps the nearby-shop screen in step with its view model and sends taps to a click proxy.
 * Setting the view model, or a change in any of six observed LiveData values, ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads only the values whose bits are set, and pushes them into the views through
 * binding adapters. Click listeners are built once in the constructor with source ids 1 to 7. Each
 * tap comes back to _internalCallbackOnClick, which calls the matching method on the proxy set at
 * that moment, if there is one.
 */
package com.bramenix.shellmall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bramenix.shellmall.guilin.activity.NearByShopActivity;
import com.bramenix.shellmall.guilin.bean.LastLocationData;
import com.bramenix.shellmall.guilin.vm.NearByShopActivityViewModel;

import gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt;

import java.util.List;

/**
 * Acts as the listener for every click wrapper it creates, so all seven clickable views route taps
 * through one switch on the source id.
 */
public class ActivityLayoutNearByShopBindingImpl extends ActivityLayoutNearByShopBinding implements com.bramenix.shellmall.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null: this layout passes no included layouts and no extra id-only views to
        // mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ActivityLayoutNearByShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, indexes 0 to 13, are filled from the inflated tree; the private
        // constructor then takes each view out of this array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityLayoutNearByShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observed local fields, matching slots 0 to 5 used by
        // updateLiveDataRegistration and onFieldChange; the five views passed up become the base
        // class's public fields.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[2]
            , (gg.draberex.library.widget.BaseRecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.backImageView.setTag(null);
        this.baseRecyclerView.setTag(null);
        this.locationLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.titleTextView.setTag(null);
        this.titlebarLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 7);
        mCallback7 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 4);
        // Queues the first full bind, and that is what installs the click listeners, because they
        // are only set when bit 0x100 is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x100 is set, but every value mask tested in executeBindings includes
                // 0x100, so a full rebind recomputes all sections.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, even 0x80 from a new proxy alone, though executeBindings
            // changes no view for that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids leave both variables untouched and return false, so the caller learns that
        // the variable was not accepted.
        boolean variableSet = true;
        if (13 == variableId) {
            setVm((com.bramenix.shellmall.guilin.vm.NearByShopActivityViewModel) variable);
        }
        else if (7 == variableId) {
            setOnClickProxy((com.bramenix.shellmall.guilin.activity.NearByShopActivity.OnClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.bramenix.shellmall.guilin.vm.NearByShopActivityViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x40 is in every per-value mask, so a new view model makes all six LiveData
            // sections re-read and re-register against the new model's objects.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setOnClickProxy(@Nullable com.bramenix.shellmall.guilin.activity.NearByShopActivity.OnClickProxy OnClickProxy) {
        this.mOnClickProxy = OnClickProxy;
        synchronized(this) {
            // Bit 0x80 is in none of the masks in executeBindings. The proxy is read only when a
            // click arrives, so a new proxy takes effect on the next tap without any view update.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 error message, 1
        // sort-panel flag, 2 location, 3 list, 4 location-failure flag, 5 sort. An unknown slot
        // returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeVmHttpErrMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmShowSort((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmLocation((androidx.lifecycle.MutableLiveData<com.bramenix.shellmall.guilin.bean.LastLocationData>) object, fieldId);
            case 3 :
                return onChangeVmHttpNewList((androidx.lifecycle.MutableLiveData<java.util.List>) object, fieldId);
            case 4 :
                return onChangeVmGetLocationFail((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmSort((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHttpErrMsg(androidx.lifecycle.MutableLiveData<java.lang.String> VmHttpErrMsg, int fieldId) {
        // Only fieldId 0, the change of the whole value, sets the bit; any other fieldId returns
        // false and is ignored. The five handlers below follow the same rule with their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowSort(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowSort, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLocation(androidx.lifecycle.MutableLiveData<com.bramenix.shellmall.guilin.bean.LastLocationData> VmLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHttpNewList(androidx.lifecycle.MutableLiveData<java.util.List> VmHttpNewList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGetLocationFail(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmGetLocationFail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSort(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSort, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that lands while views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local so the whole pass works against one model even
        // if setVm runs meanwhile.
        NearByShopActivityViewModel vm = mVm;
        NearByShopActivity.OnClickProxy onClickProxy = mOnClickProxy;
        String httpErrMsgValue = null;
        boolean showSortValue = false;
        LastLocationData locationValue = null;
        boolean locationValueEmpty = false;
        List httpNewListValue = null;
        boolean getLocationFailValue = false;
        String sortText = null;
        int sortValue1Color = 0;
        int sortValue2Color = 0;
        // 0x17f covers bits 0x1 to 0x40 plus 0x100, so a pass caused only by 0x80 skips every
        // value read.
        if ((dirtyFlags & 0x17fL) != 0) {

                // Each mask is the value's own bit plus 0x40 and 0x100, e.g. 0x141 for the error
                // message. The value is therefore reread when it changes, when the view model is
                // swapped, or on a full rebind.
                if ((dirtyFlags & 0x141L) != 0) {
                    MutableLiveData<String> vmHttpErrMsg = null;
                    if (vm != null) {
                        // read vm.httpErrMsg
                        vmHttpErrMsg = vm.getHttpErrMsg();
                    }
                    // Points slot 0 at the current LiveData, or at none when vm is null, so later
                    // changes to that object arrive at onFieldChange as slot 0.
                    updateLiveDataRegistration(0, vmHttpErrMsg);

                    if (vmHttpErrMsg != null) {
                        // read vm.httpErrMsg.value
                        httpErrMsgValue = vmHttpErrMsg.getValue();
                    }
                }
                if ((dirtyFlags & 0x142L) != 0) {
                    MutableLiveData<Boolean> vmShowSort = null;
                    if (vm != null) {
                        // read vm.showSort
                        vmShowSort = vm.getShowSort();
                    }
                    // safeUnbox turns a missing view model, LiveData or value into false.
                    updateLiveDataRegistration(1, vmShowSort);

                    // read safeUnbox(vm.showSort.value)
                    showSortValue = ViewDataBinding.safeUnbox(vmShowSort != null ? vmShowSort.getValue() : null);
                }
                if ((dirtyFlags & 0x144L) != 0) {
                    MutableLiveData<LastLocationData> vmLocation = null;
                    if (vm != null) {
                        // read vm.location
                        vmLocation = vm.getLocation();
                    }
                    updateLiveDataRegistration(2, vmLocation);

                    if (vmLocation != null) {
                        // read vm.location.value
                        locationValue = vmLocation.getValue();
                    }

                    //  is vm.location.value == null
                    locationValueEmpty = locationValue == null;
                    // 0x400 or 0x200 records which branch the title takes; only the 0x200 branch
                    // later reads the name, so getName is never called on a null location.
                    if((dirtyFlags & 0x144L) != 0) {
                        if(locationValueEmpty) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                }
                if ((dirtyFlags & 0x148L) != 0) {
                    MutableLiveData vmHttpNewList = null;
                    if (vm != null) {
                        // read vm.httpNewList
                        vmHttpNewList = vm.getHttpNewList();
                    }
                    updateLiveDataRegistration(3, vmHttpNewList);

                    if (vmHttpNewList != null) {
                        // read vm.httpNewList.value
                        httpNewListValue = (List) vmHttpNewList.getValue();
                    }
                }
                if ((dirtyFlags & 0x150L) != 0) {
                    MutableLiveData<Boolean> vmGetLocationFail = null;
                    if (vm != null) {
                        // read vm.getLocationFail
                        vmGetLocationFail = vm.getGetLocationFail();
                    }
                    updateLiveDataRegistration(4, vmGetLocationFail);

                    // read safeUnbox(vm.getLocationFail.value)
                    getLocationFailValue = ViewDataBinding.safeUnbox(vmGetLocationFail != null ? vmGetLocationFail.getValue() : null);
                }
                if ((dirtyFlags & 0x160L) != 0) {
                    MutableLiveData<Integer> vmSort = null;
                    if (vm != null) {
                        // read vm.sort
                        vmSort = vm.getSort();
                    }
                    updateLiveDataRegistration(5, vmSort);

                    // read safeUnbox(vm.sort.value)
                    int sortValueSafeUnbox = ViewDataBinding.safeUnbox(vmSort != null ? vmSort.getValue() : null);
                    // read safeUnbox(vm.sort.value) == 2
                    boolean sortValueSafeUnbox2 = (sortValueSafeUnbox) == (2);
                    // read safeUnbox(vm.sort.value) == 1
                    boolean sortValueSafeUnbox1 = (sortValueSafeUnbox) == (1);
                    // A missing sort unboxes to 0. Example: sort 2 gives the first label, gray for
                    // mboundView10 and blue for mboundView11. Sort 1 gives the second label with
                    // the colors swapped. Sort 0 gives the second label with both gray.
                    if((dirtyFlags & 0x160L) != 0) {
                        if(sortValueSafeUnbox2) {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    if((dirtyFlags & 0x160L) != 0) {
                        if(sortValueSafeUnbox1) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                        // read safeUnbox(vm.sort.value) == 2 ? '距离最近' : '默认排序'
                        sortText = ((sortValueSafeUnbox2) ? ("距离最近") : ("默认排序"));
                        // selected option gets 0xFF418CF6, the other one 0xFF333333
                        sortValue1Color = ((sortValueSafeUnbox1) ? (-12481290) : (-13421773));
                        sortValue2Color = ((sortValueSafeUnbox2) ? (-12481290) : (-13421773));
                }
        }
        // read vm.location.value.name
        String locationValueGetName = null;
        // 0x200 is set in this pass only when the location value was non-null.
        if ((dirtyFlags & 0x200L) != 0 && locationValue != null) {
            locationValueGetName = locationValue.getName();
        }
        // read vm.location.value == null ? '暂无位置' : vm.location.value.name
        String titleText = null;
        // Example: a null location value puts the fixed placeholder text in the title, while a
        // location whose name is "X" puts "X".
        if ((dirtyFlags & 0x144L) != 0) {
            titleText = ((locationValueEmpty) ? ("暂无位置") : (locationValueGetName));
        }
        // Listeners and the title-bar margin adapter run only on a full rebind, not on value
        // changes, since the callback objects never change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.backImageView.setOnClickListener(mCallback4);
            this.locationLayout.setOnClickListener(mCallback5);
            this.mboundView10.setOnClickListener(mCallback8);
            this.mboundView11.setOnClickListener(mCallback9);
            this.mboundView13.setOnClickListener(mCallback10);
            this.mboundView5.setOnClickListener(mCallback6);
            this.mboundView8.setOnClickListener(mCallback7);
            SomeBindingAdapterKt.belowStatusBarMargin(this.titlebarLayout, true);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // The error message and the list both feed the same recycler view through separate
            // adapters; each runs only when its own value, the view model or a full rebind is
            // dirty.
            SomeBindingAdapterKt.setBaseRecyclerView2(this.baseRecyclerView, httpErrMsgValue);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            SomeBindingAdapterKt.setBaseRecyclerView1(this.baseRecyclerView, httpNewListValue);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            // mboundView10 takes the color for sort 1 and mboundView11 the color for sort 2,
            // matching the setSort(1) and setSort(2) taps they dispatch.
            SomeBindingAdapterKt.setVisable(this.mboundView10, sortValue1Color);
            SomeBindingAdapterKt.setVisable(this.mboundView11, sortValue2Color);
            TextViewBindingAdapter.setText(this.mboundView6, sortText);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            // The location-failure flag, false when missing, drives mboundView12 through setGone2.
            SomeBindingAdapterKt.setGone2(this.mboundView12, getLocationFailValue, 0, 0, false);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            // mboundView8 and mboundView9 both follow the sort-panel flag; a tap on mboundView8
            // calls hideOver, and a tap on mboundView5 calls showOver.
            SomeBindingAdapterKt.setGone2(this.mboundView8, showSortValue, 3, 200, true);
            SomeBindingAdapterKt.setGone2(this.mboundView9, showSortValue, 1, 200, true);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, titleText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull = false;
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull1 = false;
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull6 = false;
        // onClickProxy
        com.bramenix.shellmall.guilin.activity.NearByShopActivity.OnClickProxy onClickProxy = mOnClickProxy;
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull4 = false;
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull7 = false;
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull5 = false;
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull3 = false;


        // The proxy is read once into a local before the switch and each case checks it for null,
        // so a tap with no proxy set does nothing, and so does an id outside 1 to 7.
        switch(sourceId) {
            case 3: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull6 = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull6) {
                    // onClickProxy.showOver()
                    onClickProxy.showOver();
                }
                break;
            }
            // Labels and colors do not change from this tap directly; they follow only when the
            // view model's sort LiveData changes.
            case 6: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull1 = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull1) {
                    // onClickProxy.setSort(2)
                    onClickProxy.setSort(2);
                }
                break;
            }
            case 2: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull4 = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull4) {
                    // onClickProxy.goSelectLocation()
                    onClickProxy.goSelectLocation();
                }
                break;
            }
            case 5: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull) {
                    // onClickProxy.setSort(1)
                    onClickProxy.setSort(1);
                }
                break;
            }
            case 1: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull7 = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull7) {
                    // onClickProxy.back()
                    onClickProxy.back();
                }
                break;
            }
            case 7: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull5 = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull5) {
                    // onClickProxy.changeLocation()
                    onClickProxy.changeLocation();
                }
                break;
            }
            case 4: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull3 = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull3) {
                    // onClickProxy.hideOver()
                    onClickProxy.hideOver();
                }
                break;
                }
        }
    }
}
