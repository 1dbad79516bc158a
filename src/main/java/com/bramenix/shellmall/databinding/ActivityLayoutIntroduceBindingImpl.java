/*
 * Binds the introduction screen: three indicator dots and a text button follow the view model's
 * page index, which is held in a MutableLiveData. executeBindings reads vm.getIndex(), registers
 * it in observable slot 0, recolors the dots and toggles the button according to the index. When
 * the LiveData changes, onFieldChange sets bit 0x1 and returns true, so another pass runs. setVm
 * and setOnClickProxy set bits 0x2 and 0x4 under the same lock. The button's click goes through
 * mCallback11 to the proxy that is read at click time.
 */
package com.bramenix.shellmall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenia.aliplayer.R;

import gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ActivityLayoutIntroduceBindingImpl extends ActivityLayoutIntroduceBinding implements com.bramenix.shellmall.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 5 and 6; slots 0 to 4 are the root, the three dot views and
        // the text view kept in the mboundView fields.
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(com.bramenix.shellmall.R.id.pointLayout, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public ActivityLayoutIntroduceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 7 slots, numbered 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLayoutIntroduceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, matching slot 0, which updateLiveDataRegistration and
        // onFieldChange use for vm.index.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.bramenix.shellmall.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the constant bit 0x8. Because the mask 0xb includes 0x8, this also
                // recomputes the dots from the current index.
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false and change nothing.
        if (13 == variableId) {
            setVm((com.bramenix.shellmall.guilin.vm.IntroduceActivityViewModel) variable);
        }
        else if (7 == variableId) {
            setOnClickProxy((com.bramenix.shellmall.guilin.activity.IntroduceActivity.OnClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.bramenix.shellmall.guilin.vm.IntroduceActivityViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // A new view model invalidates everything derived from vm.index, so the next pass
            // reads the LiveData again and registers it again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setOnClickProxy(@Nullable com.bramenix.shellmall.guilin.activity.IntroduceActivity.OnClickProxy OnClickProxy) {
        this.mOnClickProxy = OnClickProxy;
        synchronized(this) {
            // The proxy bit only records the change. It is outside both masks that executeBindings
            // tests, so no view is bound again for it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered in executeBindings; any other slot falls
                // through to return false.
                return onChangeVmIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmIndex, int fieldId) {
        // fieldId 0 covers a change of the whole value. Returning true makes the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.bramenix.shellmall.guilin.vm.IntroduceActivityViewModel vm = mVm;
        // onClickProxy
        com.bramenix.shellmall.guilin.activity.IntroduceActivity.OnClickProxy onClickProxy = mOnClickProxy;
        // vm.getIndex()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmIndex = null;
        // vm.getIndex().getValue() == 2
        boolean vmIndexGetValueInt2 = false;
        int vmIndexGetValueInt0ViewColor = 0;
        int vmIndexGetValueInt1ViewColor = 0;
        int vmIndexGetValueInt2ViewColor = 0;

        // 0xb is 0x1 | 0x2 | 0x8: a new index value, a new view model or a full invalidate each
        // recompute the dot colors.
        if ((dirtyFlags & 0xbL) != 0) {

                // Without a view model, vmIndex stays null, and registering null in slot 0 drops
                // any earlier observer.
                if (vm != null) {
                    // read vm.getIndex()
                    vmIndex = vm.getIndex();
                }
                updateLiveDataRegistration(0, vmIndex);
                // safeUnbox turns a missing LiveData or a null value into 0, so with no data the
                // first dot is highlighted.
                int vmIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIndex != null ? vmIndex.getValue() : null);

                // Example: an index of 2 gives false, false, true for pages 0, 1 and 2. An index
                // of 5 or -1 matches none of them, so every dot takes the dimmed color and the
                // button test is false.
                vmIndexGetValueInt2 = vmIndexGetValue == 2;
                boolean vmIndexGetValueInt0 = vmIndexGetValue == 0;
                boolean vmIndexGetValueInt1 = vmIndexGetValue == 1;

            if(vmIndexGetValueInt2) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            if(vmIndexGetValueInt0) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            if(vmIndexGetValueInt1) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }

            // the point of the current page is highlighted, the others use the dimmed color
            vmIndexGetValueInt0ViewColor = vmIndexGetValueInt0 ? -1416602 : -600105;
            vmIndexGetValueInt1ViewColor = vmIndexGetValueInt1 ? -1416602 : -600105;
            vmIndexGetValueInt2ViewColor = vmIndexGetValueInt2 ? -1416602 : -600105;
        }

        if ((dirtyFlags & 0xbL) != 0) {
            SomeBindingAdapterKt.setViewBackground(this.mboundView1, vmIndexGetValueInt0ViewColor, 100.0f, false, (RoundedCornersTransformation.CornerType) null);
            SomeBindingAdapterKt.setViewBackground(this.mboundView2, vmIndexGetValueInt1ViewColor, 100.0f, false, (RoundedCornersTransformation.CornerType) null);
            SomeBindingAdapterKt.setViewBackground(this.mboundView3, vmIndexGetValueInt2ViewColor, 100.0f, false, (RoundedCornersTransformation.CornerType) null);
            // The button's visibility argument is the index-2 test, so the button changes state
            // only when that page is current; the other arguments pass to setGone2 unchanged.
            SomeBindingAdapterKt.setGone2(this.mboundView4, vmIndexGetValueInt2, 3, 0, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached only on a full invalidate, not on index changes, because it
            // never depends on the index.
            this.mboundView4.setOnClickListener(mCallback11);
        }
    }
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClickProxy
        com.bramenix.shellmall.guilin.activity.IntroduceActivity.OnClickProxy onClickProxy = mOnClickProxy;
        // onClickProxy != null
        boolean onClickProxyJavaLangObjectNull = false;



        // With a null proxy the click does nothing.
        onClickProxyJavaLangObjectNull = (onClickProxy) != (null);
        if (onClickProxyJavaLangObjectNull) {



            onClickProxy.go();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.index
        flag 1 (0x2L): vm
        flag 2 (0x4L): onClickProxy
        flag 3 (0x8L): null
    flag mapping end*/
}
