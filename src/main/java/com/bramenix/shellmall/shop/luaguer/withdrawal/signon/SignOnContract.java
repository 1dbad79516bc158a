/*
 * Pairs the sign-on screen with its presenter: the presenter loads banks and account details and
 * submits the signing form, and the view shows banks, signing state and errors, or opens the
 * contract URL.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal.signon;

import com.bramenix.shellmall.base.BasePresenter;
import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.request.ApplySignBean;
import com.bramenix.shellmall.bean.response.AccountInfoBean;
import com.bramenix.shellmall.bean.response.Bank;

import java.util.List;

public interface SignOnContract {

    interface View extends BaseView<Presenter>{
        void setData(List<Bank> list);
        void showError(String msg);
        void finishAct();
        void go2Apply(String url);
        void showSignInfo(AccountInfoBean accountInfoBean);
        /**
         * Called when the account's contractFlag is 1.
         */
        void showNoSignInfo(AccountInfoBean accountInfoBean);
        void showHasSign();
    }

    interface Presenter extends BasePresenter{
        void start();
        void applySign(ApplySignBean applySignBean);
        void getInfo();
    }
}
