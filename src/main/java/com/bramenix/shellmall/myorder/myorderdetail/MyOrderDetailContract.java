/*
 * Defines the view and presenter pair for the order detail screen. The presenter loads data and
 * performs actions by id, and the view receives the order, logistics, user and address results, or
 * an error message.
 */
package com.bramenix.shellmall.myorder.myorderdetail;

import com.bramenix.shellmall.base.BasePresenter;
import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.request.CancelOrderBean;
import com.bramenix.shellmall.bean.response.Addr;
import com.bramenix.shellmall.bean.response.ExpressInfoBean;
import com.bramenix.shellmall.bean.response.MyOrderDetailBean;
import com.bramenix.shellmall.bean.response.UserInfoBean;

public interface MyOrderDetailContract {

    interface View extends BaseView<Presenter> {

        void showOrder(MyOrderDetailBean data);

        void showExpress(ExpressInfoBean bean);

        void showUserInfo(UserInfoBean data);

        void showAddr(Addr addr);

        void show(String errStr);

        void showGone();

        /**
         * Called after an action succeeds. The activity reloads the order in response.
         */
        void Success();

        void hideExpress();
    }

    interface Presenter extends BasePresenter {

        /**
         * Loads everything for one order; the activity calls it again for refresh, restart and
         * success.
         */
        void start(long orderId,long type);

        void receiveOrder(CancelOrderBean bean);

        void setCancleAfterSale(long afterSaleId, int skuNum);
    }

}
