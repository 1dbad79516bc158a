/*
 * Pairs the balance-change screen's view callbacks with a presenter whose start(cursor) fetches
 * one page. A cursor of 1 means the first page, and later pages use the cursor the view got
 * through showHasMore.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal.balancechange;

import com.bramenix.shellmall.base.BasePresenter;
import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.response.Balance;

import java.util.List;

public interface BalanceChangeContract {
    interface View extends BaseView<Presenter>{
        // 显示订单
        void showData(List<Balance> presenter);
        // 显示错误
        void showError(String error);
        //显示是否还有更多
        void showHasMore(int isMore, int cursor);
        //显示更多订单
        void showMoreOrder(List<Balance> data);
        /**
         * Called when the first page comes back with no records.
         */
        void showNoOrder();
        //加载更多没有数据直接提示
        void showNoOrderError();



    }

    interface Presenter extends BasePresenter{
        //加载最新的数据
        void start(int cursor);


    }
}
