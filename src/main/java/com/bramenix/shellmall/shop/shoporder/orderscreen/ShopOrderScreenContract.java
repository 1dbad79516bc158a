/*
 * Defines the view callbacks and presenter type for the shop order search screen; the presenter
 * also satisfies MyOrderFragmentContract.Presenter, so it can be handed where that type is
 * expected.
 */
package com.bramenix.shellmall.shop.shoporder.orderscreen;

import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.response.BuyerOrderBean;
import com.bramenix.shellmall.myorder.MyOrderFragmentContract;

import java.util.List;

public interface ShopOrderScreenContract {
    interface View extends BaseView<Presenter>{

        void showOrder(List<BuyerOrderBean> allDatas);

        void showMoreOrder(List<BuyerOrderBean> allDatas);

        void showHasMore(int hasMore, String cursor);

        void showNoOrder();

        void showServiceNull();

        void show(String str);
    }

    /**
     * 加载presenter，进入后的逻辑都通过presenter执行
     */

    abstract class Presenter implements MyOrderFragmentContract.Presenter{
        /**
         * Fetches orders for a word; a null cursor means the first page.
         */
        abstract void start(String word, String cursor);
        /**
         * Given an empty body so subclasses only need the cursor-based start.
         */
        @Override
        public void start(String word, int page_size, int orderType) {

        };
    }
}
