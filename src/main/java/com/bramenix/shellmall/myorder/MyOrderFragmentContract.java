/*
 * Pairs the order-list view with its presenter: the presenter fetches and changes orders, and the
 * view renders pages, empty states and messages.
 */
package com.bramenix.shellmall.myorder;

import com.bramenix.shellmall.base.BasePresenter;
import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.request.CancelOrderBean;
import com.bramenix.shellmall.bean.response.BuyerOrderBean;

import java.util.List;

public interface MyOrderFragmentContract {
    interface View extends BaseView<Presenter> {
        /**
         * 展示订单信息
         *
         * @param orderList
         */
        void showOrder(List<BuyerOrderBean> orderList);

        /**
         * 展示更多订单
         *
         * @param orderList
         */
        void showMoreOrder(List<BuyerOrderBean> orderList);

        /**
         * 展示没有订单
         */
        void showNoOrder();

        /**
         * 展示没有更多订单
         */
        void showServiceNull();

        /**
         * Receives the server's more-pages flag and the cursor to pass back to start for the next
         * page.
         */
        void showHasMore(int isHasMore, String cursor);

        void show(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * A null cursor asks for the first page; a non-null cursor asks for the page after it,
         * which is appended.
         */
        void start(String cursor, int orderType, int tabId);

        void cancelOrder(CancelOrderBean cancelOrderBean);

        void receiveOrder(CancelOrderBean cancelOrderBean);

        void deleteOrder(CancelOrderBean cancelOrderBean);
    }
}
