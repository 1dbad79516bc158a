/*
 * Binds the develop screen's layout to a DevelopActivityViewModel, a uid string and an
 * OnClickProxy. Setters and LiveData change callbacks set bits in mDirtyFlags and request a
 * rebind; executeBindings later takes those bits and refreshes only the views whose inputs
 * changed. Three pairs of radio buttons mirror the vm's testUrl, autoRank and showLogButton
 * LiveData, one button of each pair showing the value and the other its negation. Inverse
 * listeners write the user's checks back into that LiveData. Two buttons send their clicks through
 * numbered callbacks to the proxy's restart and copy methods.
 */
package com.fenronia.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronia.mylibrary.BR;
import com.fenronia.mylibrary.R;

/**
 * Dirty bits: 0x1, 0x2 and 0x4 mark a change in the testUrl, showLogButton and autoRank LiveData
 * values, 0x8 the vm, 0x10 the uid and 0x20 the onClickProxy. 0x40 marks a full rebind that also
 * installs listeners and backgrounds. Every mask tested in executeBindings includes 0x40, so a
 * full rebind refreshes every view.
 */
public class FrameActivityLayoutDevelopBindingImpl extends FrameActivityLayoutDevelopBinding implements com.fenronia.mylibrary.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts; sViewsWithIds lists the views found by id
     * rather than by binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // tagFlowLayout has an id but no binding tag, so mapBindings finds it by id and puts it at
        // slot 10 of the 11-slot array.
        sViewsWithIds.put(R.id.tagFlowLayout, 10);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.RadioButton mboundView2;
    @NonNull
    private final android.widget.RadioButton mboundView3;
    @NonNull
    private final android.widget.RadioButton mboundView4;
    @NonNull
    private final android.widget.RadioButton mboundView5;
    /**
     * Receives the uid text in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each listener is built with this binding and a numeric id, and that id selects the branch
     * taken in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when mboundView2's checked state changes and writes that state unchanged into
        // vm.testUrl. If the vm or its testUrl is null, the change is dropped. The LiveData update
        // then sets bit 0x1, so productedRadioButton is set to the negation on the next pass.
        @Override
        public void onChange() {
            // Inverse of vm.testUrl
            //         is vm.testUrl((boolean) flag)
            boolean flag = mboundView2.isChecked();
            // localize variables for thread safety
            // vm.testUrl
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmTestUrl = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            gg.draberex.library.vm.DevelopActivityViewModel vm = mVm;
            // vm.testUrl((boolean) flag) != null
            boolean vmTestUrlJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmTestUrl = vm.getTestUrl();

                vmTestUrlJavaLangObjectNull = (vmTestUrl) != (null);
                if (vmTestUrlJavaLangObjectNull) {




                    vmTestUrl.setValue(((boolean) (flag)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // mboundView4 shows !autoRank, so its inverse stores the negation. For example, checking
        // it (flag true) sets autoRank to false. That change sets bit 0x4, and executeBindings
        // then unchecks mboundView3 and keeps mboundView4 checked.
        @Override
        public void onChange() {
            // Inverse of vm.autoRank
            //         is vm.autoRank(!flag)
            boolean flag = mboundView4.isChecked();
            // localize variables for thread safety
            // vm.autoRank
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmAutoRank = null;
            // flag
            boolean flag1 = false;
            // vm
            gg.draberex.library.vm.DevelopActivityViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // !flag
            boolean flagNot = false;
            // vm.autoRank(!flag) != null
            boolean vmAutoRankJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmAutoRank = vm.getAutoRank();

                vmAutoRankJavaLangObjectNull = (vmAutoRank) != (null);
                if (vmAutoRankJavaLangObjectNull) {


                    flag1 = flag;
                    flagNot = !(flag1);



                    vmAutoRank.setValue(((boolean) (flagNot)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener showLogButtonRadioButtonandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes showLogButtonRadioButton's checked state unchanged into vm.showLogButton, and
        // mboundView5 is set to the opposite on the next pass. Nothing is written when the vm or
        // its LiveData is null.
        @Override
        public void onChange() {
            // Inverse of vm.showLogButton
            //         is vm.showLogButton((boolean) flag)
            boolean flag = showLogButtonRadioButton.isChecked();
            // localize variables for thread safety
            // vm.showLogButton
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowLogButton = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.showLogButton((boolean) flag) != null
            boolean vmShowLogButtonJavaLangObjectNull = false;
            // vm
            gg.draberex.library.vm.DevelopActivityViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmShowLogButton = vm.getShowLogButton();

                vmShowLogButtonJavaLangObjectNull = (vmShowLogButton) != (null);
                if (vmShowLogButtonJavaLangObjectNull) {




                    vmShowLogButton.setValue(((boolean) (flag)));
                }
            }
        }
    };
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x40.
     */
    private long mDirtyFlags = -1L;

    public FrameActivityLayoutDevelopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the layout's 11 views by binding tag, or by id for tagFlowLayout, and
        // passes the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FrameActivityLayoutDevelopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the count of observed fields, which matches LiveData slots 0 to 2 used by
        // updateLiveDataRegistration. The views in slots 7, 8, 1, 6 and 10 go to the superclass.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[6]
            , (com.google.android.material.internal.FlowLayout) bindings[10]
            );
        // Clears the tag that mapBindings used to find each bound view.
        this.button.setTag(null);
        this.copyPushButton.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RadioButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RadioButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RadioButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.productedRadioButton.setTag(null);
        this.showLogButtonRadioButton.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil can look it up later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.fenronia.mylibrary.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.fenronia.mylibrary.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass (bit 0x40), which installs the click and check listeners
        // as well as the values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags instead of OR-ing them in, because 0x40 alone already selects
                // every block in executeBindings.
                mDirtyFlags = 0x40L;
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
        // Sends a variable id to its typed setter. An unknown id returns false and changes
        // nothing, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((gg.draberex.library.vm.DevelopActivityViewModel) variable);
        }
        else if (BR.uid == variableId) {
            setUid((java.lang.String) variable);
        }
        else if (BR.onClickProxy == variableId) {
            setOnClickProxy((gg.draberex.library.activity.DevelopActivity.OnClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable gg.draberex.library.vm.DevelopActivityViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in all three LiveData masks, so after a vm change the next pass re-reads
            // and re-registers every LiveData of the new vm.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setUid(@Nullable java.lang.String Uid) {
        this.mUid = Uid;
        synchronized(this) {
            // Bit 0x10 is only in mask 0x50, so a uid change refreshes only the uid text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.uid);
        super.requestRebind();
    }
    @Override
    public void setOnClickProxy(@Nullable gg.draberex.library.activity.DevelopActivity.OnClickProxy OnClickProxy) {
        this.mOnClickProxy = OnClickProxy;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x20. Clicks read mOnClickProxy when they
            // happen, so a new proxy takes effect without a rebind.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.onClickProxy);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for testUrl, 1 for
        // showLogButton and 2 for autoRank. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTestUrl((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmShowLogButton((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmAutoRank((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTestUrl(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmTestUrl, int fieldId) {
        // Only a change of the whole value (BR._all) sets bit 0x1, and returning true tells the
        // caller a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowLogButton(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowLogButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAutoRank(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmAutoRank, int fieldId) {
        if (fieldId == BR._all) {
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
        // Reads and clears the flags together under the lock. A change that arrives during this
        // pass then sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm
        gg.draberex.library.vm.DevelopActivityViewModel vm = mVm;
        // onClickProxy
        gg.draberex.library.activity.DevelopActivity.OnClickProxy onClickProxy = mOnClickProxy;
        // !vm.testUrl
        boolean vmTestUrlNot = false;
        // vm.autoRank
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmAutoRank = null;
        // !vm.autoRank
        boolean vmAutoRankNot = false;
        // vm.showLogButton
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowLogButton = null;
        // vm.testUrl
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmTestUrl = null;
        // uid
        java.lang.String uid = mUid;
        // !vm.showLogButton
        boolean vmShowLogButtonNot = false;
        // vm.testUrl.getValue()
        boolean vmTestUrlGetValue = false;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.autoRank.getValue()
        boolean vmAutoRankGetValue = false;
        // vm.showLogButton != null
        boolean vmShowLogButtonJavaLangObjectNull = false;
        // vm.testUrl != null
        boolean vmTestUrlJavaLangObjectNull = false;
        // vm.autoRank != null
        boolean vmAutoRankJavaLangObjectNull = false;
        // vm.showLogButton.getValue()
        boolean vmShowLogButtonGetValue = false;


        // Any LiveData bit, the vm bit or the full-rebind bit means at least one LiveData has to
        // be read.
        if ((dirtyFlags & 0x4fL) != 0) {

                if ((dirtyFlags & 0x49L) != 0) {
                        if (vm != null) {
                            // read vm.testUrl
                            vmTestUrl = vm.getTestUrl();
                        }
                        // Points observer slot 0 at the current testUrl, even when it is null.
                        // After a vm swap, the old LiveData stops triggering this binding and the
                        // new one starts.
                        updateLiveDataRegistration(0, vmTestUrl);



                        // A null vm and a null value both leave vmTestUrlGetValue false, because
                        // safeUnbox turns a null Boolean into false. In that case mboundView2
                        // shows unchecked and productedRadioButton checked.
                        if (vmTestUrl != null) {
                            // read vm.testUrl.getValue()
                            vmTestUrlGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmTestUrl.getValue());
                        }


                        // read !vm.testUrl
                        vmTestUrlNot = !vmTestUrlGetValue;
                }
                // showLogButton goes through the same read, register and negate steps in slot 1
                // under mask 0x4a; autoRank below uses slot 2 and mask 0x4c.
                if ((dirtyFlags & 0x4aL) != 0) {

                        if (vm != null) {
                            // read vm.showLogButton
                            vmShowLogButton = vm.getShowLogButton();
                        }
                        updateLiveDataRegistration(1, vmShowLogButton);



                        if (vmShowLogButton != null) {
                            // read vm.showLogButton.getValue()
                            vmShowLogButtonGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmShowLogButton.getValue());
                        }


                        // read !vm.showLogButton
                        vmShowLogButtonNot = !vmShowLogButtonGetValue;
                }
                if ((dirtyFlags & 0x4cL) != 0) {

                        if (vm != null) {
                            // read vm.autoRank
                            vmAutoRank = vm.getAutoRank();
                        }
                        updateLiveDataRegistration(2, vmAutoRank);



                        if (vmAutoRank != null) {
                            // read vm.autoRank.getValue()
                            vmAutoRankGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmAutoRank.getValue());
                        }


                        // read !vm.autoRank
                        vmAutoRankNot = !vmAutoRankGetValue;
                }
        }
        // Listeners and backgrounds depend on no variable, so they are installed only on a full
        // rebind. button gets callback 1 (restart) and copyPushButton gets callback 2 (copy).
        if ((dirtyFlags & 0x40L) != 0) {

            this.button.setOnClickListener(mCallback1);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setViewBackground(this.button, 0xffffd707, 4.0f, true, (jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType) null);
            this.copyPushButton.setOnClickListener(mCallback2);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setViewBackground(this.copyPushButton, 0xffffd707, 4.0f, true, (jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType) null);
            // No plain checked-change listener is passed, so the adapter reports changes only to
            // the inverse listener, which writes back into the vm.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.showLogButtonRadioButton, (android.widget.CompoundButton.OnCheckedChangeListener)null, showLogButtonRadioButtonandroidCheckedAttrChanged);
        }
        // Both buttons of a pair are written in the same block so they show a value and its
        // negation. For example, testUrl true checks mboundView2 and unchecks
        // productedRadioButton.
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, vmTestUrlGetValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.productedRadioButton, vmTestUrlNot);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, vmAutoRankGetValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, vmAutoRankNot);
        }
        // Here the negation goes to mboundView5 and the plain value to showLogButtonRadioButton,
        // the reverse of the order used for the other two pairs.
        if ((dirtyFlags & 0x4aL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, vmShowLogButtonNot);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.showLogButtonRadioButton, vmShowLogButtonGetValue);
        }
        // The text changes only on the uid bit or a full rebind, and a null uid is passed to
        // setText as it is.
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, uid);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClickProxy
        gg.draberex.library.activity.DevelopActivity.OnClickProxy onClickProxy = mOnClickProxy;
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull = false;



        // sourceId is the id given to each callback in the constructor: 1 calls restart and 2
        // calls copy. When no proxy is set, the click does nothing.
        switch(sourceId) {
            case 2: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull) {
                    onClickProxy.copy();
                }
                break;
            }
            case 1: {
                // onClickProxy != null
                onClickProxyJavaLangObjectNull = (onClickProxy) != (null);
                if (onClickProxyJavaLangObjectNull) {
                    onClickProxy.restart();
                }
                break;
            }
        }
    }
}
