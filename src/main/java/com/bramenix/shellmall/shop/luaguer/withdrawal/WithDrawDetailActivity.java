/*
 * Shows the details of one withdrawal request, fetched by the id passed in the intent under
 * "draw_id". preworkAfterInitView starts a request through SeashellManager. On success the
 * callback fills the amount, fee, name and account rows and splits each timestamp into day and
 * time. It then calls showStatus, which colors the apply, check and result steps of a progress
 * line to match the status code. endLoad and failedLoad switch between the detail layout and a
 * no-detail panel whose refresh button repeats the same request.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.DrawDetailBean;

public class WithDrawDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private ImageView mIvApply;
    private ImageView mIvCheck;
    private ImageView mIvResult;
    private View mViewApply;
    private View mViewCheck1;
    private View mViewCheck2;
    private View mViewResult;
    private TextView mTvStatus;
    private TextView mTvInfo;
    private TextView mTvDrawMoney;
    private TextView mTvDrawFee;
    private TextView mTvDrawName;
    private TextView mTvDrawId;
    private TextView mTvDrawDate;
    private TextView mTvApplyDay;
    private TextView mTvApplyTime;
    private TextView mTvCheckDay;
    private TextView mTvCheckTime;
    private TextView mTvResultTime;
    private TextView mTvResultDay;
    /**
     * Withdrawal id from the "draw_id" extra, 0 when the extra is absent; every refresh sends the
     * same id.
     */
    private int mId;
    /**
     * Main detail container; endLoad shows it and failedLoad makes it invisible, always the
     * opposite of mNoDetail.
     */
    private ConstraintLayout mClAll;
    private LinearLayout mNoDetail;
    private TextView mRefreshTv;

    @Override
    protected void preworkAfterInitView() {
        // Runs after initView has bound the views, since getData and initEvent use those fields
        // directly.
        mId = getIntent().getIntExtra("draw_id",0);
        getData();
        initEvent();
    }

    private void getData() {
        // Shows the loading indicator before the request; endLoad or failedLoad hide it again when
        // the callback fires.
        start();
        SeashellManager.creatDBService().getDrawDetail(mId).enqueue(new RealCallback<DrawDetailBean>() {
            // Fills every row from the response, then calls showStatus last so that status rules
            // can hide time rows filled just above.
            @Override
            public void onSuccess(DrawDetailBean drawDetailBean, boolean dataIsNull) {
                //审核情况
                mTvInfo.setText(drawDetailBean.auditStatement);
                //提现金额
                mTvDrawMoney.setText(getResources().getString(R.string.money_symbol)+drawDetailBean.applicationAmount);
                //提现手续费
                mTvDrawFee.setText(getResources().getString(R.string.money_symbol)+drawDetailBean.serviceFee);
                //用户名
                mTvDrawName.setText(drawDetailBean.name);
                //账号
                String code = drawDetailBean.accountNo;
                mTvDrawId.setText(code);
                //提现日期
                String drawDate = drawDetailBean.applyTime;
                // The split is on the first space, so a value "D T" shows "D" in the day row and "
                // T", with its leading space, in the time row; the full value also goes to the
                // draw-date row.
                if (drawDate!=null&&drawDate.length()>0){
                    mTvDrawDate.setText(drawDate);
                    mTvApplyDay.setText(drawDate.substring(0,drawDate.indexOf(" ")));
                    mTvApplyTime.setText(drawDate.substring(drawDate.indexOf(" "),drawDate.length()));
                }else {
                    mTvApplyDay.setVisibility(View.GONE);
                    mTvApplyTime.setVisibility(View.GONE);
                }
                //审核时间
                String checkDate = drawDetailBean.auditTime;
                // Same day/time split as the apply time, for the audit step.
                if (checkDate!=null&&checkDate.length()>0){
                    mTvCheckDay.setText(checkDate.substring(0,checkDate.indexOf(" ")));
                    mTvCheckTime.setText(checkDate.substring(checkDate.indexOf(" "),checkDate.length()));
                }else {
                    mTvCheckDay.setVisibility(View.GONE);
                    mTvCheckTime.setVisibility(View.GONE);
                }

                //提现时间
                String resultDate = drawDetailBean.payTime;
                // Same split for the payment time, which feeds the final result step of the
                // progress line.
                if (resultDate!=null&&resultDate.length()>0){
                    mTvResultDay.setText(resultDate.substring(0,resultDate.indexOf(" ")));
                    mTvResultTime.setText(resultDate.substring(resultDate.indexOf(" "),resultDate.length()));
                }else {
                    mTvResultDay.setVisibility(View.GONE);
                    mTvResultTime.setVisibility(View.GONE);
                }
                showStatus(drawDetailBean.presentStatus);
                endLoad();
            }

            @Override
            public void onError(String msg, int code) {
                // failedLoad swaps in the no-detail panel before the error message is shown as a
                // toast.
                failedLoad();
                showError(msg);
            }
        });
    }

    /**
     * Maps the status code to a label and to colors for the segments and icons of the progress
     * line; the segments use either #cccccc or #ff2045.
     */
    private void showStatus(int status) {
        String temp = "";
        switch (status){
            // Status 1: only the apply step is active, so both check segments, the result segment
            // and both icons use the #cccccc and grey forms, and the check and result time rows
            // are hidden even if times arrived.
            case 1:
                temp = "待审核";
                mViewCheck1.setBackgroundColor(Color.parseColor("#cccccc"));
                mViewCheck2.setBackgroundColor(Color.parseColor("#cccccc"));
                mViewResult.setBackgroundColor(Color.parseColor("#cccccc"));
                mIvCheck.setImageResource(R.drawable.withdraw_check_grey);
                mIvResult.setImageResource(R.drawable.withdraw_result_grey);
                mTvCheckDay.setVisibility(View.GONE);
                mTvCheckTime.setVisibility(View.GONE);
                mTvResultDay.setVisibility(View.GONE);
                mTvResultTime.setVisibility(View.GONE);
                //待审核
                break;
            // Status 2: the check step is marked with #ff2045 and its red icon, the result step
            // stays #cccccc and its time rows are hidden.
            case 2:
                temp = "审核通过";
                mViewCheck1.setBackgroundColor(Color.parseColor("#ff2045"));
                mViewCheck2.setBackgroundColor(Color.parseColor("#ff2045"));
                mViewResult.setBackgroundColor(Color.parseColor("#cccccc"));
                mIvCheck.setImageResource(R.drawable.withdraw_check_red);
                mIvResult.setImageResource(R.drawable.withdraw_result_grey);
                mTvResultDay.setVisibility(View.GONE);
                mTvResultTime.setVisibility(View.GONE);
                //审核通过
                break;
            // Statuses 3 and 4 style the line the same way, with every segment and icon in the
            // #ff2045 and red forms; only the label differs.
            case 3:
                temp = "提现失败";
                mViewCheck1.setBackgroundColor(Color.parseColor("#ff2045"));
                mViewCheck2.setBackgroundColor(Color.parseColor("#ff2045"));
                mViewResult.setBackgroundColor(Color.parseColor("#ff2045"));
                mIvCheck.setImageResource(R.drawable.withdraw_check_red);
                mIvResult.setImageResource(R.drawable.withdraw_result_red);
                //提现失败
                break;
            case 4:
                temp = "提现成功";
                mViewCheck1.setBackgroundColor(Color.parseColor("#ff2045"));
                mViewCheck2.setBackgroundColor(Color.parseColor("#ff2045"));
                mViewResult.setBackgroundColor(Color.parseColor("#ff2045"));
                mIvCheck.setImageResource(R.drawable.withdraw_check_red);
                mIvResult.setImageResource(R.drawable.withdraw_result_red);
                //提现成功

                break;
            // Any other code leaves the colors as the layout defines them and sets an empty label.
            default:

                break;
        }
        mTvStatus.setText(temp);
    }


    private void initEvent() {
        mBack.setOnClickListener(this);
        mRefreshTv.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The back, no_detail and tv_refresh ids come from com.rentador.shellmall.R, and onClick
        // compares against that same class. Change both together.
        mBack = (ImageView) findViewById(com.rentador.shellmall.R.id.iv_back);
        mIvApply = (ImageView) findViewById(R.id.iv_apply);
        mIvCheck = (ImageView) findViewById(R.id.iv_check);
        mIvResult = (ImageView) findViewById(R.id.iv_result);
        mViewApply = (View) findViewById(R.id.view_apply);
        mViewCheck1 = (View) findViewById(R.id.view_check1);
        mViewCheck2 = (View) findViewById(R.id.view_check2);
        mViewResult = (View) findViewById(R.id.view_result);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvDrawMoney = (TextView) findViewById(R.id.tv_draw_money);
        mTvDrawFee = (TextView) findViewById(R.id.tv_draw_fee);
        mTvDrawName = (TextView) findViewById(R.id.tv_draw_name);
        mTvDrawId = (TextView) findViewById(R.id.tv_draw_id);
        mTvDrawDate = (TextView) findViewById(R.id.tv_draw_date);
        mTvApplyDay = (TextView) findViewById(R.id.tv_apply1);
        mTvApplyTime = (TextView) findViewById(R.id.tv_apply2);
        mTvCheckDay = (TextView) findViewById(R.id.tv_check1);
        mTvCheckTime = (TextView) findViewById(R.id.tv_check2);
        mTvResultDay = (TextView) findViewById(R.id.tv_result1);
        mTvResultTime = (TextView) findViewById(R.id.tv_result2);
        mClAll = (ConstraintLayout) findViewById(R.id.cl_all);
        mNoDetail = (LinearLayout) findViewById(com.rentador.shellmall.R.id.no_detail);
        mRefreshTv = (TextView) findViewById(com.rentador.shellmall.R.id.tv_refresh);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.rentador.shellmall.R.id.tv_refresh) {
            getData();
        } else if (id == com.rentador.shellmall.R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_draw_detail;
    }

    public void start() {
        //提示用户请求开始
        showLoading();
    }

    /**
     * Hides the loader only when mNetLoadingView exists and is cancelable, and ignores any
     * exception from that step, so the detail layout is always made visible afterwards.
     */
    public void endLoad() {
        //成功，显示主页
        try {
            if (mNetLoadingView != null &&mNetLoadingView.isCancelable()) {
                hideLoading();
            }
        }catch (Exception e){

        }
        mClAll.setVisibility(View.VISIBLE);
        mNoDetail.setVisibility(View.GONE);
    }

    /**
     * Opposite of endLoad: hides the details and shows the no-detail panel with its refresh
     * button.
     */
    public void failedLoad() {
        //失败，显示重新加载
        if (mNetLoadingView != null &&mNetLoadingView.isCancelable()) {
            hideLoading();
        }
        mClAll.setVisibility(View.INVISIBLE);
        mNoDetail.setVisibility(View.VISIBLE);
    }

    public void showError(String error) {
        FastToast.show(error);
    }
}
