/*
 * Holds typed references to the views of the order detail layout plus the bound MyOrderDetailBean,
 * and offers static factories that build it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_my_order_detail, while bind wraps a view
 * hierarchy already inflated from that layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins. A concrete subclass receives
 * the resolved views through the protected constructor and implements setData; getData reads back
 * whatever sits in mData.
 */
package com.bramenix.shellmall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.MyOrderDetailBean;
import com.bramenix.shellmall.widget.CircleImageView;

public abstract class ActivityMyOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final FrameLayout blockContactServer;

  @NonNull
  public final ImageView callPhone;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivPhoto;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final ImageView location;

  @NonNull
  public final ConstraintLayout locationLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logo2;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout noDetail;

  @NonNull
  public final ConstraintLayout pickUpView;

  @NonNull
  public final ImageView qrcodeImageView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final RelativeLayout rlLogistical;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvAdr;

  @NonNull
  public final TextView tvBuyinfo;

  @NonNull
  public final TextView tvContactServer;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDeadtime;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvGrey;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderid;

  @NonNull
  public final TextView tvOrdertime;

  @NonNull
  public final TextView tvPaytime;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRed;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleMiddle;

  /**
   * Current order detail bean. The subclass setter writes it and schedules a rebind. It is null
   * until setData is called, and null is also an accepted value.
   */
  @Bindable
  protected MyOrderDetailBean mData;

  /**
   * Takes every view the subclass resolved, in the same order as the field declarations. It passes
   * the binding component, root and number of observed local fields up to ViewDataBinding and
   * stores each view exactly as given.
   */
  protected ActivityMyOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, FrameLayout blockContactServer, ImageView callPhone, View divider,
      ImageView ivBack, CircleImageView ivPhoto, LinearLayout llAll, LinearLayout llPrice,
      ImageView location, ConstraintLayout locationLayout, ImageView logo, ImageView logo2,
      LinearLayout logoLayout, TextView name, LinearLayout noDetail, ConstraintLayout pickUpView,
      ImageView qrcodeImageView, RecyclerView recyclerList, RelativeLayout rlBtn,
      RelativeLayout rlLogistical, RelativeLayout rlTitleBar, TextView tv1, TextView tvAdr,
      TextView tvBuyinfo, TextView tvContactServer, TextView tvCopy, TextView tvDeadtime,
      TextView tvFrom, TextView tvGrey, TextView tvName, TextView tvOrderid, TextView tvOrdertime,
      TextView tvPaytime, TextView tvPhone, TextView tvRed, TextView tvRefresh, TextView tvRemark,
      TextView tvStatus, TextView tvTime, TextView tvTitleMiddle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.blockContactServer = blockContactServer;
    this.callPhone = callPhone;
    this.divider = divider;
    this.ivBack = ivBack;
    this.ivPhoto = ivPhoto;
    this.llAll = llAll;
    this.llPrice = llPrice;
    this.location = location;
    this.locationLayout = locationLayout;
    this.logo = logo;
    this.logo2 = logo2;
    this.logoLayout = logoLayout;
    this.name = name;
    this.noDetail = noDetail;
    this.pickUpView = pickUpView;
    this.qrcodeImageView = qrcodeImageView;
    this.recyclerList = recyclerList;
    this.rlBtn = rlBtn;
    this.rlLogistical = rlLogistical;
    this.rlTitleBar = rlTitleBar;
    this.tv1 = tv1;
    this.tvAdr = tvAdr;
    this.tvBuyinfo = tvBuyinfo;
    this.tvContactServer = tvContactServer;
    this.tvCopy = tvCopy;
    this.tvDeadtime = tvDeadtime;
    this.tvFrom = tvFrom;
    this.tvGrey = tvGrey;
    this.tvName = tvName;
    this.tvOrderid = tvOrderid;
    this.tvOrdertime = tvOrdertime;
    this.tvPaytime = tvPaytime;
    this.tvPhone = tvPhone;
    this.tvRed = tvRed;
    this.tvRefresh = tvRefresh;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitleMiddle = tvTitleMiddle;
  }

  /**
   * In the implementation shown alongside, this stores the bean, marks it dirty and requests a
   * rebind, so views update on the next binding pass rather than immediately.
   */
  public abstract void setData(@Nullable MyOrderDetailBean data);

  @Nullable
  public MyOrderDetailBean getData() {
    return mData;
  }

  @NonNull
  public static ActivityMyOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the default component, so a component installed with
    // DataBindingUtil.setDefaultComponent also applies to bindings created here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root as a child. Root may be null,
    // in which case it cannot be attached to anything.
    return ViewDataBinding.<ActivityMyOrderDetailBinding>inflateInternal(inflater, R.layout.activity_my_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment by delegating with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityMyOrderDetailBinding>inflateInternal(inflater, R.layout.activity_my_order_detail, null, false, component);
  }

  @NonNull
  public static ActivityMyOrderDetailBinding bind(@NonNull View view) {
    // Binds an existing hierarchy instead of inflating. The view must come from
    // activity_my_order_detail for the lookup below to yield this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for activity_my_order_detail through the given component and casts the
    // result to this type.
    return (ActivityMyOrderDetailBinding)bind(component, view, R.layout.activity_my_order_detail);
  }
}
