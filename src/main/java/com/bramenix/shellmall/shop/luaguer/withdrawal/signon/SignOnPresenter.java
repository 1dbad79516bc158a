/*
 * Drives the sign-on screen from three network calls. start fetches account info and the bank
 * list, and applySign submits the form, then either opens the contract URL or closes the screen.
 * Account info and the signing result both store whether the user has signed under the has_sign
 * preference, treating contractFlag 1 as not yet signed and any other value as signed.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal.signon;

import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.ApplySignBean;
import com.bramenix.shellmall.bean.response.AccountInfoBean;
import com.bramenix.shellmall.bean.response.Bank;
import com.bramenix.shellmall.bean.response.BankBean;
import com.bramenix.shellmall.bean.response.CertifyUserBean;

import java.util.List;

public class SignOnPresenter implements SignOnContract.Presenter {

    private SignOnContract.View view;
    public SignOnPresenter(SignOnContract.View view) {
        this.view = view;
        // Registers itself on the view so the view can call back into start, applySign and
        // getInfo.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        getInfo();
        // The two requests are enqueued one after the other, so their callbacks may return in
        // either order.
        SeashellManager.creatDBService().getBanks().enqueue(new RealCallback<BankBean>() {
            @Override
            public void onSuccess(BankBean bankBean, boolean integralPolicyApply) {
                List<Bank> items = bankBean.items;
                // A null or empty items list is shown as a failed load, not as an empty list.
                if (items != null && items.size() > 0) {
                    view.setData(items);
                } else {
                    view.failedLoad();
                }
            }

            @Override
            public void onError(String msg, int code) {
                view.showError(msg);
            }
        });
    }

    @Override
    public void applySign(ApplySignBean applySignBean) {
        SeashellManager.creatDBService().certifyUser(applySignBean).enqueue(new RealCallback<CertifyUserBean>() {
            @Override
            public void onSuccess(CertifyUserBean certifyUserBean, boolean integralPolicyApply) {
                int contractFlag = certifyUserBean.contractFlag;// 1 待签约
                if (contractFlag == 1){
                    // 待签约
                    String contractUrl = certifyUserBean.contractUrl;
                    // A pending contract with no URL counts as a failed load, yet has_sign is
                    // still set to false below.
                    if (contractUrl != null && contractUrl.length() > 0){
                        view.go2Apply(contractUrl);
                    } else {
                        view.failedLoad();
                    }
                    SPUtil.put("has_sign",false);
                } else {
                    // 已签约
                    SPUtil.put("has_sign",true);
                    view.finishAct();
                }
            }

            @Override
            public void onError(String msg, int code) {
                view.showError(msg);
            }
        });
    }

    @Override
    public void getInfo() {
        SeashellManager.creatDBService().getAccountInfo().enqueue(new RealCallback<AccountInfoBean>() {
            @Override
            public void onSuccess(AccountInfoBean accountInfoBean, boolean integralPolicyApply) {
                if (accountInfoBean.contractFlag == 1){
                    // 待签约
                    view.showNoSignInfo(accountInfoBean);
                    SPUtil.put("has_sign",false);
                } else {
                    // 已签约
                    view.showSignInfo(accountInfoBean);
                    SPUtil.put("has_sign",true);
                }
                // endLoad is reached only on success; an error ends in failedLoad rather than
                // showError.
                view.endLoad();
            }

            @Override
            public void onError(String msg, int code) {
                view.failedLoad();
            }
        });
    }

}
