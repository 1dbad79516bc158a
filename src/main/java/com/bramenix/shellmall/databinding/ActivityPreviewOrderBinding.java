package com.bramenix.shellmall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.SellerShopsVO;
import com.bramenix.shellmall.widget.DisDragSwitch;

/**
 * Typed view holder for activity_preview_order. Every view with an id in that layout has a field,
 * fixed at construction and never null; addBean is the self-pickup shop shown in pickUpView.
 */
public abstract class ActivityPreviewOrderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockAddr;

  @NonNull
  public final ImageView blockAddrDivider;

  @NonNull
  public final ConstraintLayout blockBalance;

  @NonNull
  public final ConstraintLayout blockIdCard;

  @NonNull
  public final LinearLayout blockPayChannel;

  @NonNull
  public final LinearLayout blockSummary;

  @NonNull
  public final ImageView callPhone;

  @NonNull
  public final EditText etIdcardName;

  @NonNull
  public final EditText etIdcardNum;

  @NonNull
  public final RecyclerView listOrder;

  @NonNull
  public final ImageView location;

  @NonNull
  public final LinearLayout pickUpView;

  @NonNull
  public final NestedScrollView rootScroll;

  @NonNull
  public final DisDragSwitch switchBalance;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvAddrPreHide;

  @NonNull
  public final TextView tvBalancePay;

  @NonNull
  public final TextView tvBalanceUseable;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvCommitSum;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvDenomination;

  @NonNull
  public final TextView tvFeeExtra;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoAddr;

  @NonNull
  public final TextView tvPhone;

  @Bindable
  protected SellerShopsVO mAddBean;

  protected ActivityPreviewOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blockAddr,
      ImageView blockAddrDivider,
      ConstraintLayout blockBalance,
      ConstraintLayout blockIdCard,
      LinearLayout blockPayChannel,
      LinearLayout blockSummary,
      ImageView callPhone,
      EditText etIdcardName,
      EditText etIdcardNum,
      RecyclerView listOrder,
      ImageView location,
      LinearLayout pickUpView,
      NestedScrollView rootScroll,
      DisDragSwitch switchBalance,
      TextView tvAddr,
      TextView tvAddrPreHide,
      TextView tvBalancePay,
      TextView tvBalanceUseable,
      TextView tvCommit,
      TextView tvCommitSum,
      TextView tvCouponName,
      TextView tvDenomination,
      TextView tvFeeExtra,
      TextView tvName,
      TextView tvNoAddr,
      TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockAddr = blockAddr;
    this.blockAddrDivider = blockAddrDivider;
    this.blockBalance = blockBalance;
    this.blockIdCard = blockIdCard;
    this.blockPayChannel = blockPayChannel;
    this.blockSummary = blockSummary;
    this.callPhone = callPhone;
    this.etIdcardName = etIdcardName;
    this.etIdcardNum = etIdcardNum;
    this.listOrder = listOrder;
    this.location = location;
    this.pickUpView = pickUpView;
    this.rootScroll = rootScroll;
    this.switchBalance = switchBalance;
    this.tvAddr = tvAddr;
    this.tvAddrPreHide = tvAddrPreHide;
    this.tvBalancePay = tvBalancePay;
    this.tvBalanceUseable = tvBalanceUseable;
    this.tvCommit = tvCommit;
    this.tvCommitSum = tvCommitSum;
    this.tvCouponName = tvCouponName;
    this.tvDenomination = tvDenomination;
    this.tvFeeExtra = tvFeeExtra;
    this.tvName = tvName;
    this.tvNoAddr = tvNoAddr;
    this.tvPhone = tvPhone;
  }

  public abstract void setAddBean(@Nullable SellerShopsVO addBean);

  @Nullable
  public SellerShopsVO getAddBean() {
    return mAddBean;
  }

  @NonNull
  public static ActivityPreviewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPreviewOrderBinding>inflateInternal(inflater, R.layout.activity_preview_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreviewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPreviewOrderBinding>inflateInternal(inflater, R.layout.activity_preview_order, null, false, component);
  }

  @NonNull
  public static ActivityPreviewOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPreviewOrderBinding)bind(component, view, R.layout.activity_preview_order);
  }
}
