package com.bramenix.shellmall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramenix.shellmall.R;

/**
 * Binds the pickup shop of the order preview: addBean's shopName and address fill the two unnamed
 * texts of pickUpView. Dirty bits: 0x1 means addBean was replaced, 0x2 a full rebind.
 */
public class ActivityPreviewOrderBindingImpl extends ActivityPreviewOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no expressions take slots 3 to 28, after the root and the two bound
        // texts in slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_scroll, 3);
        sViewsWithIds.put(R.id.block_addr, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
        sViewsWithIds.put(R.id.tv_addr, 7);
        sViewsWithIds.put(R.id.tv_no_addr, 8);
        sViewsWithIds.put(R.id.block_addr_divider, 9);
        sViewsWithIds.put(R.id.pickUpView, 10);
        sViewsWithIds.put(R.id.callPhone, 11);
        sViewsWithIds.put(R.id.location, 12);
        sViewsWithIds.put(R.id.block_id_card, 13);
        sViewsWithIds.put(R.id.et_idcard_num, 14);
        sViewsWithIds.put(R.id.et_idcard_name, 15);
        sViewsWithIds.put(R.id.block_summary, 16);
        sViewsWithIds.put(R.id.list_order, 17);
        sViewsWithIds.put(R.id.block_pay_channel, 18);
        sViewsWithIds.put(R.id.tv_coupon_name, 19);
        sViewsWithIds.put(R.id.tv_denomination, 20);
        sViewsWithIds.put(R.id.block_balance, 21);
        sViewsWithIds.put(R.id.switch_balance, 22);
        sViewsWithIds.put(R.id.tv_balance_useable, 23);
        sViewsWithIds.put(R.id.tv_balance_pay, 24);
        sViewsWithIds.put(R.id.tv_fee_extra, 25);
        sViewsWithIds.put(R.id.tv_addr_pre_hide, 26);
        sViewsWithIds.put(R.id.tv_commit_sum, 27);
        sViewsWithIds.put(R.id.tv_commit, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityPreviewOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.bramenix.shellmall.widget.DisDragSwitch) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 1 selects addBean. Any other id returns false and leaves state unchanged.
        if (1 == variableId) {
            setAddBean((com.bramenix.shellmall.bean.response.SellerShopsVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAddBean(@Nullable com.bramenix.shellmall.bean.response.SellerShopsVO AddBean) {
        this.mAddBean = AddBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // addBean
        com.bramenix.shellmall.bean.response.SellerShopsVO addBean = mAddBean;
        // addBean.shopName
        java.lang.String addBeanShopName = null;
        // addBean.address
        java.lang.String addBeanAddress = null;

        // 0x3 = addBean replaced (0x1) or full rebind (0x2). A null addBean clears both texts.
        if ((dirtyFlags & 0x3L) != 0) {
                if (addBean != null) {
                    // read addBean.shopName
                    addBeanShopName = addBean.shopName;
                    // read addBean.address
                    addBeanAddress = addBean.address;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, addBeanShopName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, addBeanAddress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addBean
        flag 1 (0x2L): null
    flag mapping end*/
}
