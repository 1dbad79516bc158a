/*
 * Shows the available balance, passed in the launching Intent under "balance", and routes to the
 * withdrawal, withdrawal-record and balance-change screens. Applying to withdraw first checks a
 * locally stored sign-up flag. Without the flag, a dialog offers to open the sign-up screen; with
 * it, a balance below 1 shows a toast instead of opening withdrawal. When the user comes back to
 * this screen, the balance text is reloaded from the server's shop data.
 */
package com.bramenix.shellmall.shop.luaguer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.DefaultActivity;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.MyShopBean;
import com.bramenix.shellmall.shop.luaguer.withdrawal.WithDrawalActivity;
import com.bramenix.shellmall.shop.luaguer.withdrawal.balancechange.BalanceChangeActivity;
import com.bramenix.shellmall.shop.luaguer.withdrawal.drawrecord.DrawRecordActivity;
import com.bramenix.shellmall.shop.luaguer.withdrawal.signon.SignOnActivity;
import com.bramenix.shellmall.utils.ActivitySkipUtil;

public class BalanceActivity extends DefaultActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mBalance,mApply;
    private RelativeLayout mRlWithDraw,mRlChange;
    /**
     * Balance string from the Intent; it is shown at start and parsed as a float when the user
     * applies to withdraw.
     */
    private String mBalanceMoney;
    private TipsDialogFragment tipsDialogFragment;


    public BalanceActivity() {
        // One dialog instance is created with the activity and reused on each tap of apply.
        this.tipsDialogFragment = new TipsDialogFragment();
    }

    @Override
    protected void preworkAfterInitView() {
        // Uses mBalance, so inflateAndInitContainerView must already have bound the views when
        // this runs.
        Intent intent = getIntent();
        mBalanceMoney = intent.getStringExtra("balance");
        mBalance.setText(mBalanceMoney);
        initEvent();
    }

    protected String setTitleText(){
        return "可用余额";
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        mApply.setOnClickListener(this);
        mRlWithDraw.setOnClickListener(this);
        mRlChange.setOnClickListener(this);
    }

    protected void inflateAndInitContainerView(FrameLayout flContainer){
        // attachToRoot is true, so the layout is added straight into the container that the caller
        // supplies.
        LayoutInflater.from(this).inflate(R.layout.activity_balance,flContainer,true);
        // The back button id comes from com.rentador.shellmall.R and the other ids from this
        // module's R; all must exist in the inflated layout.
        mBack = findViewById(com.rentador.shellmall.R.id.iv_back);
        mBalance = findViewById(R.id.tv_balance);
        mApply = findViewById(R.id.tv_apply);
        mRlWithDraw = findViewById(R.id.rl_withdrawal);
        mRlChange = findViewById(R.id.rl_change);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.rentador.shellmall.R.id.iv_back:
                finish();
                break;
            case R.id.tv_apply:
                // Read from stored preferences on each tap; an unset flag defaults to false and
                // counts as not signed up.
                boolean has_sign = (boolean)SPUtil.get("has_sign", false);
                if(!has_sign){
                    //未认证过，弹出弹框
                    tipsDialogFragment
                            .setText(getResources().getString(R.string.need_approve))
                            .setNegativeButton("取消",null)
                            .setPositiveButton("去认证",()->{
                                ActivitySkipUtil.skipAnotherActivityNoFinish(this,SignOnActivity.class);
                                // The positive-button callback must return a value, so it returns
                                // null after starting the sign-up screen.
                                return null;
                            })
                            .setPositiveTextColor(ContextCompat.getColor(this,R.color.main_text_color))
                            .setNegativeTextColor(ContextCompat.getColor(this,R.color.text_color_222))
                            .show(getSupportFragmentManager(),"apply");
                }else{
                    //已认证过
                    if(Float.parseFloat(mBalanceMoney) < 1){
                        // Reached when the parsed balance is below 1, e.g. "0.50"; "1" or more
                        // opens withdrawal instead.
                        FastToast.show("您的余额不足，暂时无法提现");
                    }else{
                        ActivitySkipUtil.skipAnotherActivityNoFinish(this,WithDrawalActivity.class);
                    }
                }
                break;
            case R.id.rl_withdrawal:
                ActivitySkipUtil.skipAnotherActivityNoFinish(this,DrawRecordActivity.class);
                break;
            case R.id.rl_change:
                ActivitySkipUtil.skipAnotherActivityNoFinish(this,BalanceChangeActivity.class);
                break;
        }
    }

    @Override
    protected void onRestart() {
        // onRestart runs only when the activity comes back from the stopped state, e.g. after
        // returning from a screen opened here, not on first launch.
        super.onRestart();
        //刷新余额数据
        getMoney();
    }

    private void getMoney() {
        SeashellManager.creatDBService().myShop().enqueue(new RealCallback<MyShopBean>() {
            @Override
            public void onSuccess(MyShopBean data, boolean dataIsNull) {
                String balanceIncome = data.income.balanceIncome;
                // Replaces the displayed value with the server's balance income.
                mBalance.setText(balanceIncome);
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                FastToast.show(errorMessage);
            }
        });
    }
}
