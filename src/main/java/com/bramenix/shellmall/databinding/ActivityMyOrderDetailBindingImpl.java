/*
 * Fills the order detail screen from a MyOrderDetailBean: shop name, logo and address, pick code
 * text and QR image, order status text, and the visibility of the pick-up section versus the
 * delivery sections. setData and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and pushes just the affected values to views.
 * The nested orderInfo bean is observed through updateRegistration, so its change callbacks reach
 * onFieldChange and mark bits without a new setData call. Every read or write of mDirtyFlags
 * happens inside synchronized(this).
 */
package com.bramenix.shellmall.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bramenix.shellmall.R;

public class ActivityMyOrderDetailBindingImpl extends ActivityMyOrderDetailBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 17 through 48 of the bindings array. Slots 0 through 16 are views
     * located by their binding tags instead, which is why those views get setTag(null) in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_all, 17);
        sViewsWithIds.put(R.id.tv_deadtime, 18);
        sViewsWithIds.put(R.id.locationLayout, 19);
        sViewsWithIds.put(R.id.logoLayout, 20);
        sViewsWithIds.put(R.id.logo2, 21);
        sViewsWithIds.put(R.id.callPhone, 22);
        sViewsWithIds.put(R.id.divider, 23);
        sViewsWithIds.put(R.id.location, 24);
        sViewsWithIds.put(R.id.tv1, 25);
        sViewsWithIds.put(R.id.tv_buyinfo, 26);
        sViewsWithIds.put(R.id.tv_time, 27);
        sViewsWithIds.put(com.rentador.shellmall.R.id.iv_photo, 28);
        sViewsWithIds.put(com.rentador.shellmall.R.id.tv_name, 29);
        sViewsWithIds.put(com.rentador.shellmall.R.id.tv_phone, 30);
        sViewsWithIds.put(R.id.tv_adr, 31);
        sViewsWithIds.put(com.rentador.shellmall.R.id.recycler_list, 32);
        sViewsWithIds.put(com.rentador.shellmall.R.id.ll_price, 33);
        sViewsWithIds.put(R.id.block_contact_server, 34);
        sViewsWithIds.put(R.id.tv_contact_server, 35);
        sViewsWithIds.put(R.id.tv_orderid, 36);
        sViewsWithIds.put(com.rentador.shellmall.R.id.tv_copy, 37);
        sViewsWithIds.put(R.id.tv_ordertime, 38);
        sViewsWithIds.put(R.id.tv_paytime, 39);
        sViewsWithIds.put(R.id.tv_remark, 40);
        sViewsWithIds.put(com.rentador.shellmall.R.id.no_detail, 41);
        sViewsWithIds.put(com.rentador.shellmall.R.id.tv_refresh, 42);
        sViewsWithIds.put(com.rentador.shellmall.R.id.rl_title_bar, 43);
        sViewsWithIds.put(com.rentador.shellmall.R.id.iv_back, 44);
        sViewsWithIds.put(com.rentador.shellmall.R.id.tv_title_middle, 45);
        sViewsWithIds.put(R.id.rl_btn, 46);
        sViewsWithIds.put(R.id.tv_red, 47);
        sViewsWithIds.put(R.id.tv_grey, 48);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Views used by bindings but without a public field. The number in each name is the view's
     * slot in the bindings array.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.view.View mboundView13;
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;

    /**
     * Resolves 49 slots, indexes 0 through 48, from the root view tree and the id table, then
     * hands the array to the private constructor.
     */
    public ActivityMyOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private ActivityMyOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single registration slot used
        // for data.orderInfo. Each cast picks the slot assigned to that view; for example, slot 34
        // is blockContactServer by id and slot 5 is address by tag.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.ImageView) bindings[22]
            , (android.view.View) bindings[23]
            , (android.widget.ImageView) bindings[44]
            , (com.bramenix.shellmall.widget.CircleImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.ImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[45]
            );
        // Tagged views have their binding tags cleared once they are held in fields. Views located
        // only by id are not touched.
        this.address.setTag(null);
        this.logo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.name.setTag(null);
        this.pickUpView.setTag(null);
        this.qrcodeImageView.setTag(null);
        this.rlLogistical.setTag(null);
        this.tvFrom.setTag(null);
        this.tvStatus.setTag(null);
        // Marks root as owned by this binding. invalidateAll then schedules a first full pass, so
        // every expression runs once even if setData is never called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (3 == variableId) {
            setData((com.bramenix.shellmall.bean.response.MyOrderDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the bean first, then sets bit 0x2, so the pass that follows reads the new value. Bit
     * 0x2 is in mask 0xa, which covers shop fields, pick-up visibility and the QR image, and in
     * mask 0xf, which covers status-driven views, so a new bean refreshes everything.
     */
    public void setData(@Nullable com.bramenix.shellmall.bean.response.MyOrderDetailBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataOrderInfo((com.bramenix.shellmall.bean.response.BuyerOrderBean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks the whole object changed and sets 0x1, while field id 8 sets 0x4. Both bits
     * fall in 0xf but not in 0xa, so only the status text, status-driven visibility and pick code
     * color are recomputed; shop name, logo, address and QR image stay as they were. Other field
     * ids return false.
     */
    private boolean onChangeDataOrderInfo(com.bramenix.shellmall.bean.response.BuyerOrderBean DataOrderInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 8: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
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
        java.lang.String dataShopName = null;
        boolean dataPickUp = false;
        java.lang.String dataShopLogo = null;
        java.lang.String dataAddress = null;
        boolean pickUpInvisible = false;
        java.lang.String dataOrderInfoStatusText = null;
        int stageOrderInfoOrderStatus = 0;
        boolean dataOrderInfoOrderStatusEq6 = false;
        // Read once into a local, so the whole pass works from one bean even if mData is
        // reassigned midway.
        com.bramenix.shellmall.bean.response.MyOrderDetailBean Data = mData;
        int dataOrderInfoDeliveryType = 0;
        java.lang.String pickCode = null;
        boolean dataOrderInfoDeliveryTypeEq2 = false;
        com.bramenix.shellmall.bean.response.BuyerOrderBean DataOrderInfo = null;
        android.graphics.Bitmap pickCodeQrcode = null;
        boolean stageOrderInfoOrderStatusEq8 = false;
        boolean stageOrderInfoOrderStatusEq7 = false;
        boolean stageOrderInfoOrderStatusEq6OrEq7 = false;
        boolean pickCodeBlockVisible = false;
        int pickCodeTextColor = 0;

        // Bits 0x1 through 0x8 are the external triggers. Bits 0x10 through 0x200 are only added
        // to the local copy to record which side of a conditional was taken.
        if ((dirtyFlags & 0xfL) != 0) {
            // Shop fields and the pick-up flag change only with a new bean or a full refresh. With
            // Data null, dataPickUp stays false, so pickUpInvisible becomes true.
            if ((dirtyFlags & 0xaL) != 0) {
                if (Data != null) {
                    // read data.shopName
                    dataShopName = Data.shopName;
                    // read data.pickUp
                    dataPickUp = Data.isPickUp();
                    // read data.shopLogo
                    dataShopLogo = Data.shopLogo;
                    // read data.address
                    dataAddress = Data.address;
                }
                // read !data.pickUp
                pickUpInvisible = !dataPickUp;
            }

            // pickNumber and orderInfo are read for any external bit, because the status and pick
            // code views depend on them.
            if (Data != null) {
                // read data.pickNumber
                pickCode = Data.pickNumber;
                // read data.orderInfo
                DataOrderInfo = Data.orderInfo;
            }
            // Points observer slot 0 at the current orderInfo and drops any earlier one, so later
            // changes to this object arrive in onChangeDataOrderInfo.
            updateRegistration(0, DataOrderInfo);

            // The QR bitmap depends only on pickNumber, so it is rebuilt only for a new bean or a
            // full refresh, never on orderInfo-only changes.
            if ((dirtyFlags & 0xaL) != 0) {
                // read QRCodeUtil.createQRCode(data.pickNumber)
                pickCodeQrcode = com.bramenix.shellmall.utils.QRCodeUtil.createQRCode(pickCode);
            }

            // With a null orderInfo, deliveryType and status stay 0. That counts as not delivery
            // type 2 and none of statuses 6, 7 or 8.
            if (DataOrderInfo != null) {
                // read data.orderInfo.deliveryType
                dataOrderInfoDeliveryType = DataOrderInfo.deliveryType;
                // read data.orderInfo.orderStatus
                stageOrderInfoOrderStatus = DataOrderInfo.getOrderStatus();
            }
            // read data.orderInfo.deliveryType==2
            dataOrderInfoDeliveryTypeEq2 = dataOrderInfoDeliveryType == 2;
            // read data.orderInfo.orderStatus==8
            stageOrderInfoOrderStatusEq8 = stageOrderInfoOrderStatus==8;
            // read data.orderInfo.orderStatus==6
            dataOrderInfoOrderStatusEq6 = stageOrderInfoOrderStatus==6;
            // Records the branch taken: 0x80 when status is 8 and 0x40 otherwise. Likewise 0x200
            // when status is 6 and 0x100 otherwise.
            if(stageOrderInfoOrderStatusEq8) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            if(dataOrderInfoOrderStatusEq6) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            // read OrderStatusUtil.getStatus(data.orderInfo.orderStatus,data.orderInfo.deliveryType==2)
            dataOrderInfoStatusText = com.bramenix.shellmall.utils.OrderStatusUtil.getStatus(stageOrderInfoOrderStatus, dataOrderInfoDeliveryTypeEq2);
            // read data.orderInfo.orderStatus==8 ? #ff999999 : #ff333333
            pickCodeTextColor = stageOrderInfoOrderStatusEq8 ? 0xff999999 : 0xff333333;
        }
        // Status 7 is tested only when status is not 6, mirroring the short circuit of the ||.
        // When status is 6 this flag stays false but is never consulted.
        if ((dirtyFlags & 0x100L) != 0) {
                // read data.orderInfo.orderStatus==7
                stageOrderInfoOrderStatusEq7 = stageOrderInfoOrderStatus == 7;
        }
        // Example: status 7 gives Eq8 and Eq6 false, so bit 0x100 makes Eq7 true, the 6-or-7 flag
        // true and pickCodeBlockVisible true. Status 8 gives a false 6-or-7 flag but a true
        // pickCodeBlockVisible through Eq8. Status 5 leaves every flag false.
        if ((dirtyFlags & 0xfL) != 0) {
            // read data.orderInfo.orderStatus==6 || data.orderInfo.orderStatus==7
            stageOrderInfoOrderStatusEq6OrEq7 = dataOrderInfoOrderStatusEq6 ? true : stageOrderInfoOrderStatusEq7;
            if(stageOrderInfoOrderStatusEq6OrEq7) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            // read (status==6 || status==7) || status==8
            pickCodeBlockVisible = stageOrderInfoOrderStatusEq6OrEq7 ? true : stageOrderInfoOrderStatusEq8;
        }
        // The pick-up flag drives two opposite groups: pickUpView gets dataPickUp, while
        // rlLogistical, tvFrom and mboundView12, 13, 14 and 16 get its negation. Exactly one group
        // therefore receives true.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, dataAddress);
            // The logo loads from its URL with 4 as the Integer argument and no bitmap. The QR
            // view loads the other way round, from a bitmap with no URL.
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.loadImage(this.logo, dataShopLogo, (android.graphics.Bitmap) null, (java.lang.Integer) 4, (jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType) null);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setGone2(this.mboundView12, pickUpInvisible, 0, 0, false);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setGone2(this.mboundView13, pickUpInvisible, 0, 0, false);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setGone2(this.mboundView14, pickUpInvisible, 0, 0, false);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setGone2(this.mboundView16, pickUpInvisible, 0, 0, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, dataShopName);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setGone2(this.pickUpView, dataPickUp, 0, 0, false);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.loadImage(this.qrcodeImageView, (java.lang.String) null, pickCodeQrcode, (java.lang.Integer) null, (jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType) null);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setGone2(this.rlLogistical, pickUpInvisible, 0, 0, false);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setGone2(this.tvFrom, pickUpInvisible, 0, 0, false);
        }
        // These run for any external bit, including orderInfo-only changes. mboundView10 and
        // mboundView9 get the status 8 flag, and mboundView6 gets the combined 6, 7 or 8 flag.
        // mboundView8 gets the pick code text plus the color chosen by status 8, the lighter gray
        // 0xff999999 versus 0xff333333.
        if ((dirtyFlags & 0xfL) != 0) {
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setGone2(this.mboundView10, stageOrderInfoOrderStatusEq8, 0, 0, false);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setGone2(this.mboundView6, pickCodeBlockVisible, 0, 0, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, pickCode);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setVisable(this.mboundView8, pickCodeTextColor);
            gg.draberex.library.util.bindingadapter.SomeBindingAdapterKt.setGone2(this.mboundView9, stageOrderInfoOrderStatusEq8, 0, 0, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, dataOrderInfoStatusText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
