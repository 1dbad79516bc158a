/*
 * Shows a bottom-anchored coupon list dialog that builds one row per ItemCoupons, and tapping a
 * row's status text asks the server to receive that coupon. setData must run before the dialog is
 * created, because onCreateDialog builds every row at once from mItemCoupons and mGetConpousList.
 * Each successful receive appends the row's index to mGetConpousList, which is the caller's own
 * list object after setData. A later showing that is given the same list therefore draws those
 * rows as received, even when their data still carries userCouponStatus 0.
 */
package com.bramenix.shellmall.product.shelldetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.base.BaseDialogFragment;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.ItemCoupons;
import com.bramenix.shellmall.bean.response.ReceiveConpous;
import com.bramenix.shellmall.widget.FontAutoFitTextView;

import java.util.ArrayList;
import java.util.List;

public class ConpousDialogFragment extends BaseDialogFragment {
    /**
     * The dialog that onCreateDialog returns; the close icon and the confirm text both dismiss it.
     */
    private AlertDialog mAlertDialog;
    private View mView;
    private LinearLayout mLlConpous;
    private ImageView mIvClose;
    private TextView mTvSure;
    /**
     * Coupons to list; when this is null or empty, the container is left with no rows.
     */
    private List<ItemCoupons> mItemCoupons;
    /**
     * Indexes into mItemCoupons of rows already received; setData replaces this empty default with
     * the caller's list, and getConpousStatus appends to it.
     */
    private List<Integer> mGetConpousList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout's own drawing is visible around
        // the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Creates the AlertDialog around the inflated layout, then looks up views, builds rows and
     * wires listeners.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shelldetail_getconpous, null);
        builder.setView(mView);
        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        // The order matters: initData needs the container that initView finds, and initEvent's
        // listeners need mAlertDialog to exist already.
        initView();
        initData();
        initEvent();
        return mAlertDialog;
    }

    /**
     * Both controls only dismiss; coupons are already sent to the server one by one as their rows
     * are tapped.
     */
    private void initEvent() {
        mIvClose.setOnClickListener(v -> mAlertDialog.dismiss());
        mTvSure.setOnClickListener(v -> mAlertDialog.dismiss());
    }

    /**
     * Rebuilds all rows from scratch; removeAllViews keeps a repeated call from stacking duplicate
     * rows.
     */
    private void initData() {
        mLlConpous.removeAllViews();
        if (mItemCoupons != null && mItemCoupons.size() > 0) {
            for (int i = 0; i < mItemCoupons.size(); i++) {
                ItemCoupons itemCoupons = mItemCoupons.get(i);
                View view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.dialog_shelldetail_getconpous_item, null);
                TextView tv_denomination= (TextView) view.findViewById(com.rentador.shellmall.R.id.tv_denomination);
                TextView tv_condition= (TextView) view.findViewById(R.id.tv_condition);
                TextView tv_couponName= (TextView) view.findViewById(R.id.tv_coup_name);
                FontAutoFitTextView tv_useTime= (FontAutoFitTextView) view.findViewById(R.id.tv_use_time);
                TextView tv_scope= (TextView) view.findViewById(R.id.tv_scope);
                TextView tv_getstatus= (TextView) view.findViewById(R.id.tv_getstatus);
                ImageView iv_hasget= (ImageView) view.findViewById(R.id.iv_hasget);
                TextView unit_rmb= (TextView) view.findViewById(R.id.unit_rmb);
                TextView unit_zhe= (TextView) view.findViewById(R.id.unit_zhe);

                // Type 1 shows the currency unit next to the denomination; every other type shows
                // the discount unit instead.
                if(itemCoupons.type==1){
                    unit_rmb.setVisibility(View.VISIBLE);
                    unit_zhe.setVisibility(View.GONE);
                }else{
                    unit_rmb.setVisibility(View.GONE);
                    unit_zhe.setVisibility(View.VISIBLE);
                }
                tv_denomination.setText(itemCoupons.denomination);
                tv_condition.setText(itemCoupons.denominationCondition);
                tv_couponName.setText(itemCoupons.couponName);
                tv_useTime.setText(itemCoupons.effectTime);
                tv_scope.setText(itemCoupons.scopeTitle);
                // A userCouponStatus of 0 gets the first label and hides the received badge; any
                // other value gets the second label and shows the badge.
                tv_getstatus.setText(itemCoupons.userCouponStatus==0?"立即领取":"继续领取");
                iv_hasget.setVisibility(itemCoupons.userCouponStatus==0?View.GONE:View.VISIBLE);
                // Rows whose index appears in mGetConpousList are forced to the received look
                // whatever their status; e.g. with the list [2], only the third row is overridden.
                if(mGetConpousList.size()>0){
                    for (int j = 0; j < mGetConpousList.size(); j++) {
                        if(i==mGetConpousList.get(j)){
                            tv_getstatus.setText("继续领取");
                            iv_hasget.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Copies the loop index into an effectively final local so the click lambda can
                // capture it.
                int position = i;
                // Passes the status from the data rather than the row's current look, so
                // getConpousStatus updates the row only when that status was 0.
                tv_getstatus.setOnClickListener(v -> {
                    getConpousStatus(itemCoupons.couponKey,iv_hasget,itemCoupons.userCouponStatus,tv_getstatus,position);
                });
                mLlConpous.addView(view);
            }
        }
    }

    /**
     * Must run after mView is inflated, since every lookup searches inside it.
     */
    private void initView() {
        mLlConpous= (LinearLayout) mView.findViewById(R.id.ll_conpous);
        mIvClose= (ImageView) mView.findViewById(R.id.iv_close);
        mTvSure= (TextView) mView.findViewById(R.id.tv_sure);
    }

    /**
     * Runs on every start and anchors the window to the bottom of the screen at full width and
     * content height.
     */
    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT; //宽度填满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        dialogWindow.setAttributes(lp);
    }

    /**
     * Must be called before the dialog is shown, because the rows are built in onCreateDialog from
     * these two fields.
     */
    public void setData(List<ItemCoupons> itemCoupons,List<Integer> getConpousList) {
        mItemCoupons = itemCoupons;
        mGetConpousList=getConpousList;
    }
    /**
     * Sends a receive request for couponKey. On success the badge, label and recorded position
     * change only when the data status was 0 and the reply status is 1. The reply's log text is
     * toasted on every success, and on failure the error message is toasted.
     */
    private void getConpousStatus (String couponKey, ImageView imageView, int userCouponStatus, TextView mTvGetstatus,int posi){
        SeashellManager.creatDBService().receiveCoupons(couponKey).enqueue(new RealCallback<ReceiveConpous>() {
            @Override
            public void onSuccess(ReceiveConpous bean, boolean dataIsNull) {
                if(userCouponStatus==0&&bean.status==1){
                    imageView.setVisibility(View.VISIBLE);
                    mTvGetstatus.setText("继续领取");
                    // The contains check keeps a row that is tapped repeatedly from being recorded
                    // twice.
                    if(!mGetConpousList.contains(posi)){
                        mGetConpousList.add(posi);
                    }
                }
                FastToast.show(bean.log);
            }
            @Override
            public void onError(String message, int code) {
                FastToast.show(message);
            }
        });
    }
}
