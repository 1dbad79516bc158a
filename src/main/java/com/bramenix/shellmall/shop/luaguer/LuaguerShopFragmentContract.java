/*
 * Pairs the presenter and view of the shop home screen in a presenter-view split. The view asks
 * the presenter to start loading, to fetch a resource config by variable name, and to fetch share
 * data for a shop over a time range. The presenter then hands each result back through one of the
 * view's display or callback methods.
 */
package com.bramenix.shellmall.shop.luaguer;

import com.bramenix.shellmall.base.BasePresenter;
import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.response.CountsBean;
import com.bramenix.shellmall.bean.response.HomePageShareBean;
import com.bramenix.shellmall.bean.response.HomepageBean;
import com.bramenix.shellmall.bean.response.IncomeBean;
import com.bramenix.shellmall.bean.response.PromotionBean;
import com.bramenix.shellmall.bean.response.ResourceWrapBean;
import com.bramenix.shellmall.bean.response.SalesAwardTipBean;
import com.bramenix.shellmall.bean.response.ShopTaskBean;

import java.util.List;

public interface LuaguerShopFragmentContract {
    interface Presenter extends BasePresenter{
        void start();

        void getResourceConfig(String variableName);

        /**
         * The time range is given as a start and an end timestamp, both longs, along with the shop
         * id.
         */
        void getShare(long startTimeStamp,long endTimeStamp,long shopId);
    }

    interface View extends BaseView<Presenter>{

        void showIncome(IncomeBean incomeBean);

        /**
         * Takes the homepage data together with a separate href string.
         */
        void showUser(HomepageBean o, String href);

        void showTask(ShopTaskBean body);

        void showNoTask();

        void showCnt(List<CountsBean> body);

        void showHomePage(HomepageBean body);

        void showLeader(HomepageBean body);

        /**
         * Receives two promotion results at once, the second used as a template.
         */
        void getWeb(PromotionBean body, PromotionBean templateBean);

        void getReourceSuccess(String spName, ResourceWrapBean resourceWrapBean);

        void getNoReourceSuccess(String spName);

        void showSalesAwardTip(SalesAwardTipBean body);

        void showShare(HomePageShareBean body);
    }
}
