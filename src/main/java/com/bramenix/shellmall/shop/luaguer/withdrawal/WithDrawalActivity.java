/*
 * Withdrawal request screen: loads the bank account, available balance and audit-time notice, then
 * lets the user enter an amount and submit it. getDrawInfo fills the bank rows and stores the
 * balance in mMoney and the notice in mInfo. A text watcher enables the apply button only while
 * the amount field has text. The "all" button copies mMoney into the field. Apply checks the
 * minimum of 1, and withDraw sends the text as entered and shows a dialog built from mInfo.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.FeeBean;
import com.bramenix.shellmall.bean.response.DrawInfoBean;
import com.bramenix.shellmall.bean.response.EmptyBean;
import com.bramenix.shellmall.widget.MoneyEditTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class WithDrawalActivity extends BaseActivity implements View.OnClickListener {

    private TextView mApply;
    private TextView mTvBalance;
    private TextView mTvAll;
    /**
     * Available balance parsed from the response; stays 0.00 until getDrawInfo succeeds or when
     * parsing fails.
     */
    private Double mMoney = 0.00;
    private ImageView mBack;
    private TextView mTvBank;
    private TextView mTvName;
    private TextView mTvBankCode;
    private TextView mDrawTime;
    private TextView mTvHint;
    private MoneyEditTextView mDrawMoney;
    /**
     * Audit-time text from getDrawInfo; shown on the form and appended to the success dialog, so
     * it is null if a withdrawal succeeds before the info request returns.
     */
    private String mInfo;

    @Override
    protected void preworkAfterInitView() {
        getDrawInfo();
        initEvent();
    }

    private void getDrawInfo() {
        SeashellManager.creatDBService().getDrawInfo().enqueue(new RealCallback<DrawInfoBean>() {
            @Override
            public void onSuccess(DrawInfoBean drawInfoBean, boolean dataIsNull) {
                mTvBank.setText(drawInfoBean.bankName);
                mTvName.setText(drawInfoBean.name);
                // Shows only the last four characters of the account number, e.g. "...5678"
                // becomes "5678" after the fixed prefix.
                mTvBankCode.setText("尾号"+drawInfoBean.accountNo.substring(drawInfoBean.accountNo.length()-4,drawInfoBean.accountNo.length()));
                mTvBalance.setText("可用余额:"+getResources().getString(R.string.money_symbol)+drawInfoBean.applyingIncome);
                try {
                    // Parses the balance string so it can be passed to setMax and to the "all"
                    // button; any failure leaves 0.00.
                    mMoney= Double.valueOf(drawInfoBean.applyingIncome);
                }catch (Exception e){

                    mMoney = 0.00;
                }
                mInfo = drawInfoBean.auditTime;
                mDrawTime.setText(mInfo);
                if (mDrawMoney!=null){
                    mDrawMoney.setMax(mMoney);
                }
            }

            @Override
            public void onError(String msg, int code) {

            }
        });
    }

    private void initEvent() {
        mApply.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mDrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables apply and hides the hint only when the field is non-empty; the value
                // itself is checked on click.
                if (!TextUtils.isEmpty(s.toString())){
                    mApply.setEnabled(true);
                    mTvHint.setVisibility(View.GONE);
                }else {
                    mApply.setEnabled(false);
                    mTvHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initView() {
        mDrawMoney = findViewById(R.id.et_money);
        //申请提现按钮
        mApply = (TextView) findViewById(R.id.apply_with_draw);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvAll = (TextView) findViewById(com.rentador.shellmall.R.id.tv_all);
        mBack = (ImageView) findViewById(com.rentador.shellmall.R.id.iv_back);
        mTvBank = (TextView) findViewById(R.id.tv_bank);
        mTvName = (TextView) findViewById(com.rentador.shellmall.R.id.tv_name);
        mTvBankCode = (TextView) findViewById(R.id.tv_bank_code);
        mDrawTime = (TextView) findViewById(R.id.draw_time);
        mTvHint = findViewById(R.id.tv_hint);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.rentador.shellmall.R.id.iv_back) {
            finish();
        } else if (id == com.rentador.shellmall.R.id.tv_all) {
            // Fills the field with the Double's string form, e.g. 12.5 becomes "12.5" and 0.00
            // becomes "0.0".
            mDrawMoney.resetText(""+mMoney);
        } else if (id == R.id.apply_with_draw) {
            // Amounts below 1.0 only show a toast; 1.0 or more go to withDraw.
            if (Float.parseFloat(mDrawMoney.getText().toString())<1.0f){
                FastToast.show("最小提现金额不得少于一元");
            }else {
                withDraw();
            }
        }
    }

    private void withDraw() {
        FeeBean bean = new FeeBean();
        // The amount is sent as the raw field text, not the parsed number.
        bean.fee = mDrawMoney.getText().toString();
        SeashellManager.creatDBService().withDraw(bean).enqueue(new RealCallback<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean emptyBean, boolean dataIsNull) {
                // The dialog has one button, and that button closes this screen; a failed request
                // only shows the server message.
                new TipsDialogFragment().setText("您的提现申请成功，"+mInfo).isSingleButton(true).setPositiveButton("我知道了", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        finishAct();
                        return null;
                    }
                }).show(getSupportFragmentManager(),"withdraw");
            }

            @Override
            public void onError(String msg, int code) {
                FastToast.show(msg);
            }
        });
    }

    private void finishAct() {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_drawal;
    }
}
