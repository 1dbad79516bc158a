/*
 * Fetches orders for a search word from SeashellManager's service and routes each outcome to the
 * view. It also cancels, confirms receipt of and deletes orders, reloading the first page after
 * each success. The constructor registers itself with the view, shows loading and starts the first
 * fetch, so creating it is enough to open the screen; the word it is given is kept for those
 * reloads.
 */
package com.bramenix.shellmall.shop.shoporder.orderscreen;

import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.CancelOrderBean;
import com.bramenix.shellmall.bean.response.EmptyBean;
import com.bramenix.shellmall.bean.response.MyOrderBean;

public class ShopOrderScreenPresenter extends ShopOrderScreenContract.Presenter {

    private ShopOrderScreenContract.View mView;
    /**
     * Search word from construction, reused by the action callbacks to reload.
     */
    private String word;

    public ShopOrderScreenPresenter(ShopOrderScreenContract.View view, String word) {
        mView = view;
        this.word = word;
        // The view holds this presenter before any fetch result can arrive.
        this.mView.setPresenter(this);
        mView.start();
        start(word, null);
    }

    @Override
    public void start(String word, String cursor) {
        SeashellManager.creatDBService().getShopSearchOrder(word)
            .enqueue(new RealCallback<MyOrderBean>() {
                @Override
                public void onSuccess(MyOrderBean result, boolean dataIsNull) {
                    // A missing list is treated as a failure, showing the failure panel instead of
                    // the no-order panel.
                    if(result.orderList == null) {
                        mView.failedLoad();
                        return;
                    }
                    int hasMore = result.hasMore;
                    String nextCursor = result.cursor;
                    // An empty list ends here without showHasMore or endLoad, so the empty-state
                    // panel set by the view stays visible.
                    if( result.orderList == null || result.orderList.size() < 1) {
                        if (cursor == null) {
                            mView.showNoOrder();
                        } else {
                            mView.showServiceNull();
                        }
                        return;
                    }
                    if (cursor == null) {
                        mView.showOrder(result.orderList);
                    } else {
                        mView.showMoreOrder(result.orderList);
                    }
                    // Called after the rows are shown, followed by endLoad to hide both empty
                    // panels.
                    mView.showHasMore(hasMore, nextCursor);

                    mView.endLoad();
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    // Any request error clears the list and shows the failure panel.
                    mView.failedLoad();
                }
            });
    }

    @Override
    public void cancelOrder(CancelOrderBean cancelOrderBean) {
        SeashellManager.creatDBService().cancelOrder(cancelOrderBean)
            .enqueue(new RealCallback<EmptyBean>() {
                @Override
                public void onSuccess(EmptyBean result, boolean dataIsNull) {
                    mView.show("取消订单成功");
                    start(word, null);
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    mView.show("取消订单失败");
                }
            });
    }

    @Override
    public void receiveOrder(CancelOrderBean cancelOrderBean) {
        SeashellManager.creatDBService().receiveOrder(cancelOrderBean)
            .enqueue(new RealCallback<EmptyBean>() {
                @Override
                public void onSuccess(EmptyBean result, boolean dataIsNull) {
                    mView.show("确认收货成功");
                    start(word, null);
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    mView.show("确认收货失败");
                }
            });
    }

    @Override
    public void deleteOrder(CancelOrderBean cancelOrderBean) {
        SeashellManager.creatDBService().deleteOrder(cancelOrderBean)
            .enqueue(new RealCallback<EmptyBean>() {
                @Override
                public void onSuccess(EmptyBean result, boolean dataIsNull) {
                    mView.show("删除订单成功");
                    start(word, null);
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    mView.show("删除订单失败");
                }
            });
    }
}
