/*
 * Edits the signing details used for withdrawals: real name, ID number, bank account number, bank
 * and province/city. Each of the five inputs has a boolean flag, and setCanSign enables the submit
 * button only when all five are true. Text watchers, the bank picker and the address picker fill
 * mApplySignBean field by field. Submitting checks the ID number's length and pattern before
 * calling applySign. The presenter sends the bank list to setData and the stored account details
 * to showSignInfo or showNoSignInfo. showSignInfo locks name and ID number as read-only text and
 * relabels the button to save.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal.signon;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.bean.request.ApplySignBean;
import com.bramenix.shellmall.bean.response.AccountInfoBean;
import com.bramenix.shellmall.bean.response.Bank;
import com.bramenix.shellmall.bean.transform.AddressPickBean;
import com.bramenix.shellmall.common.web.WebViewJumper;
import com.bramenix.shellmall.dialog.AddrSelectorDialogFragment;
import com.bramenix.shellmall.dialog.SelectDialog;
import com.bramenix.shellmall.listener.OnItemCheckListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 签约新的
 */
public class SignOnActivity extends BaseActivity implements View.OnClickListener, SignOnContract.View, OnItemCheckListener {

    private ImageView mBack;
    private LinearLayout mLlItem;
    private TextView mApplySign;
    private boolean mHasSign;
    private EditText mEtName;
    private EditText mEtCode;
    private EditText mEtBankCode;
    private TextView mTvBank;
    private TextView mTvBankAddr;
    private RelativeLayout mLlBank;
    private RelativeLayout mLlBankAddr;
    /**
     * Last address picked, reused so the address dialog opens preselected on the same province and
     * city.
     */
    private AddressPickBean mPickBean;
    private TextView mTvName;
    private TextView mTvCode;
    private SignOnContract.Presenter mPresenter;
    /**
     * Stays null until setData runs, and taps on the bank row are ignored until then.
     */
    private List<Bank> mBanks;
    /**
     * Index of the chosen bank, or -1 before any choice. It is given to the bank dialog to mark
     * the current choice.
     */
    private int mId = -1;
    private TextView mSelect1;
    private TextView mSelect2;
    /**
     * One flag per required input. setCanSign needs all five to be true.
     */
    private boolean isName = false;
    private boolean isCode = false;
    private boolean isBankCode = false;
    private boolean isBank = false;
    private boolean isBankAdd = false;
    /**
     * Request body sent by applySign. Watchers, both pickers and the loaded account details fill
     * it field by field.
     */
    private ApplySignBean mApplySignBean = new ApplySignBean();
    private ConstraintLayout mClAll;
    private LinearLayout mNoDetail;
    private TextView mRefreshTv;
    private TextView mTvSign;


    @Override
    protected int getLayoutResId() {
        return com.bramenix.shellmall.R.layout.activity_sign_on;
    }

    @Override
    protected void preworkAfterInitView() {
        Intent intent = getIntent();
        mHasSign = intent.getBooleanExtra("contractFlag", false);
        new SignOnPresenter(this);
        initData();
        initEvent();
    }

    private void initData() {

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts as filled. Text set in code through setText also
                // passes through this watcher.
                if (s.length() > 0) {
                    isName = true;
                } else {
                    isName = false;
                }
                mApplySignBean.name = s.toString();
                setCanSign();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isCode = true;
                } else {
                    isCode = false;

                }
                // The ID number is stored as typed. Its format is checked only on submit.
                mApplySignBean.idcardNo = s.toString();
                setCanSign();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtBankCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isBankCode = true;
                } else {
                    isBankCode = false;
                }
                mApplySignBean.accountNo = s.toString();
                setCanSign();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Clickable and enabled are switched together so the button's look and its response to taps
     * stay in step.
     */
    private void setCanSign() {
        if (isName && isCode && isBankCode && isBank && isBankAdd) {
            mApplySign.setClickable(true);
            mApplySign.setEnabled(true);
        } else {
            mApplySign.setClickable(false);
            mApplySign.setEnabled(false);

        }
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        mApplySign.setOnClickListener(this);
        mLlBank.setOnClickListener(this);
        mLlBankAddr.setOnClickListener(this);
        mRefreshTv.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(com.rentador.shellmall.R.id.iv_back);
        mLlItem = (LinearLayout) findViewById(com.bramenix.shellmall.R.id.ll_item);
        mApplySign = (TextView) findViewById(com.bramenix.shellmall.R.id.apply_sign);
        mEtName = (EditText) findViewById(com.bramenix.shellmall.R.id.et_name);
        mEtCode = (EditText) findViewById(com.rentador.shellmall.R.id.et_code);
        mEtBankCode = (EditText) findViewById(com.bramenix.shellmall.R.id.et_bank_code);
        mTvBank = (TextView) findViewById(com.bramenix.shellmall.R.id.tv_bank);
        mTvBankAddr = (TextView) findViewById(com.bramenix.shellmall.R.id.tv_bank_addr);
        mLlBank = (RelativeLayout) findViewById(com.bramenix.shellmall.R.id.ll_bank);
        mLlBankAddr = (RelativeLayout) findViewById(com.bramenix.shellmall.R.id.ll_bank_addr);
        mTvName = (TextView) findViewById(com.rentador.shellmall.R.id.tv_name);
        mTvCode = (TextView) findViewById(com.bramenix.shellmall.R.id.tv_code);
        mSelect1 = (TextView) findViewById(com.bramenix.shellmall.R.id.tv_select1);
        mSelect2 = (TextView) findViewById(com.bramenix.shellmall.R.id.tv_select2);
        mTvSign = (TextView) findViewById(com.rentador.shellmall.R.id.tv_sign);
        mRefreshTv = (TextView) findViewById(com.rentador.shellmall.R.id.tv_refresh);
        mClAll = (ConstraintLayout) findViewById(com.bramenix.shellmall.R.id.cl_all);
        mNoDetail = (LinearLayout) findViewById(com.rentador.shellmall.R.id.no_detail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.rentador.shellmall.R.id.iv_back:
                finish();
                break;
            case com.bramenix.shellmall.R.id.apply_sign:
                //正则校验,判断身份证号
                if (mEtCode.getText().toString().length() != 18 && mTvCode.getText().toString().length() != 18) {
                    FastToast.show("身份证号码格式不正确，请重新确认");
                    return;
                }
                // Same rule with the pattern: one of the two fields must match reg before the
                // request is sent.
                if (!mEtCode.getText().toString().matches(reg) && !mTvCode.getText().toString().matches(reg)) {
                    FastToast.show("身份证号码格式不正确，请重新确认");
                    return;
                }
                mPresenter.applySign(mApplySignBean);
                break;
            case com.bramenix.shellmall.R.id.ll_bank:
                if (mBanks == null) {
                    return;
                }
                // One SelectDialog instance is reused on every tap. It gets the bank list and the
                // current mId, and its listener is attached after show is called.
                selectDialog.selectTab1(mBanks).setId(mId);
                selectDialog.show(getSupportFragmentManager(), "bank");
                selectDialog.setOnItemCheckListener(this);
                break;
            case com.bramenix.shellmall.R.id.ll_bank_addr:
                // A new address dialog is built on each tap. Its callback stores province and city
                // in both the label and the request, marks the address as done and rechecks the
                // button.
                AddrSelectorDialogFragment fragment = new AddrSelectorDialogFragment();
                fragment.setShowLevel(2);
                fragment.setOnpickListener(new Function1<AddressPickBean, Unit>() {
                    @Override
                    public Unit invoke(AddressPickBean addressPickBean) {
                        mPickBean = addressPickBean;
                        mTvBankAddr.setText(mPickBean.province + mPickBean.city);
                        mSelect2.setVisibility(View.GONE);
                        mApplySignBean.proviceId = mPickBean.provinceId;
                        mApplySignBean.cityId = mPickBean.cityId;
                        isBankAdd = true;
                        setCanSign();
                        return null;
                    }
                });
                // If an address was picked before, the dialog opens on that province and city.
                if (mPickBean != null) {
                    fragment.setInitFlag(true);
                    fragment.initProvinceIdAndName(mPickBean.provinceId, mPickBean.province);
                    fragment.initCityIdAndName(mPickBean.cityId, mPickBean.city);
                }
                fragment.show(getSupportFragmentManager(), "addr_dialog_fragment");
                break;
            case com.rentador.shellmall.R.id.tv_refresh:
                // Retry after a failed load runs the presenter's initial load again.
                mPresenter.start();
                break;
            default:
                break;
        }
    }

    private SelectDialog selectDialog = new SelectDialog();
    /**
     * Pattern checked against the ID number in the submit branch.
     */
    private String reg = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)";


    /**
     * The presenter's constructor calls this, so the loading view and the first request start as
     * soon as the presenter is built.
     */
    @Override
    public void setPresenter(SignOnContract.Presenter t) {
        mPresenter = t;
        start();
        mPresenter.start();
    }

    @Override
    public void start() {
        showLoading();
    }

    @Override
    public void endLoad() {
        try {
            if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
                hideLoading();
            }
        } catch (Exception e) {
        }
        // Shows the form and hides the failure panel.
        mClAll.setVisibility(View.VISIBLE);
        mNoDetail.setVisibility(View.GONE);
    }

    @Override
    public void failedLoad() {
        if (mNetLoadingView != null && mNetLoadingView.isCancelable()) {
            hideLoading();
        }
        // INVISIBLE keeps the form's layout space while the failure panel shows.
        mClAll.setVisibility(View.INVISIBLE);
        mNoDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(List<Bank> datas) {
        mBanks = datas;
    }

    @Override
    public void go2Apply(String url) {
        // Opens the URL returned by the presenter in a web page through WebViewJumper.
        WebViewJumper.goCompat(this, url);
    }

    @Override
    public void showError(String s) {
        FastToast.show(s);
    }

    @Override
    public void showHasSign() {
        // When the account is already signed, the stored details are fetched in a second request.
        mPresenter.getInfo();
    }

    @Override
    public void showSignInfo(AccountInfoBean bean) {
        // Name and ID number move from the edit fields into grey read-only TextViews, so only the
        // bank details can change.
        mTvName.setText(bean.name);
        mTvName.setTextColor(Color.parseColor("#999999"));
        mEtName.setVisibility(View.GONE);
        mTvName.setVisibility(View.VISIBLE);
        mTvCode.setText(bean.idcardNo);
        mTvCode.setTextColor(Color.parseColor("#999999"));
        mEtCode.setVisibility(View.GONE);
        mTvCode.setVisibility(View.VISIBLE);
        // This setText fires the account-number watcher. setCanSign then runs while the other
        // flags may still be false, so the button is explicitly enabled again below.
        mEtBankCode.setText(bean.accountNo);
        mEtBankCode.setVisibility(View.VISIBLE);
        mTvBank.setText(bean.bankName);
        mTvBankAddr.setText(bean.provice + bean.city);
        mApplySign.setEnabled(true);
        mApplySign.setClickable(true);
        // The submit button is relabelled to save (保存) for an already-signed account.
        mApplySign.setText("保存");
        mSelect1.setVisibility(View.GONE);
        mSelect2.setVisibility(View.GONE);
        mLlBank.setClickable(true);
        mLlBankAddr.setClickable(true);
        // The request is filled from the stored details, so fields the user does not touch are
        // sent with their current values.
        mApplySignBean.name = bean.name;
        mApplySignBean.idcardNo = bean.idcardNo;
        mApplySignBean.accountNo = bean.accountNo;
        mApplySignBean.bankName = bean.bankName;
        mApplySignBean.bankId = bean.bankId;
        mApplySignBean.proviceId = bean.proviceId;
        mApplySignBean.cityId = bean.cityId;
        mTvSign.setVisibility(View.VISIBLE);
        // All flags are marked valid, so a later setCanSign from a watcher or picker keeps the
        // button enabled.
        setHasContent();

    }

    @Override
    public void showNoSignInfo(AccountInfoBean bean) {
        // These setText calls fire the watchers, which set the name, ID and account-number flags
        // from the text lengths.
        mEtName.setText(bean.name);
        mEtCode.setText(bean.idcardNo);
        mEtBankCode.setText(bean.accountNo);
        mTvBank.setText(bean.bankName);
        mTvBankAddr.setText(bean.provice + bean.city);
        mApplySignBean.name = bean.name;
        mApplySignBean.idcardNo = bean.idcardNo;
        mApplySignBean.accountNo = bean.accountNo;
        mApplySignBean.bankName = bean.bankName;
        mApplySignBean.bankId = bean.bankId;
        mApplySignBean.proviceId = bean.proviceId;
        mApplySignBean.cityId = bean.cityId;

        // Bank and address are treated as filled only when a name came back. For example, with an
        // empty name, isBank and isBankAdd stay false until the user picks both, and the button
        // stays disabled.
        if (bean.name != null && bean.name.length() > 0) {
            setHasContent();
            mSelect1.setVisibility(View.GONE);
            mSelect2.setVisibility(View.GONE);
        }
        setCanSign();
    }

    /**
     * Sets the flags only. Callers refresh the button themselves, either with setCanSign or by
     * enabling it directly.
     */
    private void setHasContent() {
        isName = true;
        isCode = true;
        isBank = true;
        isBankAdd = true;
        isBankCode = true;
    }

    @Override
    public void finishAct() {
        // Called after a successful save: shows "保存成功" and closes the page.
        FastToast.show("保存成功");
        finish();
    }

    @Override
    public void onItemCheckListener(int index, String content) {
        // The same index serves as the dialog's selection marker (mId) and as the bankId sent to
        // the server.
        mId = index;
        mApplySignBean.bankName = content;
        mApplySignBean.bankId = index;
        mTvBank.setVisibility(View.VISIBLE);
        mTvBank.setText(content);
        mSelect1.setVisibility(View.GONE);
        isBank = true;
        setCanSign();
    }
}
