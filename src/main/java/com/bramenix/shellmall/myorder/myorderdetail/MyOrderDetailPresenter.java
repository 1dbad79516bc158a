/*
 * Loads one order's detail and passes each section that is present to the view. It also sends the
 * confirm-receipt and cancel-after-sale requests. Building the presenter links it to the view,
 * calls view.start() and sends the detail request at once, so construction alone starts the
 * network load. Order type 1 uses the shop-side endpoint; any other value uses the buyer endpoint.
 * A successful confirm-receipt writes OrderFragment's static status, which the order list reads in
 * onStart to update one row.
 */
package com.bramenix.shellmall.myorder.myorderdetail;

import com.bramenix.shellmall.api.SeashellService;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.AfterSaleDetailBody;
import com.bramenix.shellmall.bean.request.CancelOrderBean;
import com.bramenix.shellmall.bean.response.ArbitrateResultBean;
import com.bramenix.shellmall.bean.response.EmptyBean;
import com.bramenix.shellmall.bean.response.MyOrderDetailBean;
import com.bramenix.shellmall.myorder.order.OrderFragment;

public class MyOrderDetailPresenter implements MyOrderDetailContract.Presenter {
    private MyOrderDetailContract.View view;
    private SeashellService mSeashellService;
    /**
     * Kept from the constructor, but start works only from its own orderId argument.
     */
    private long mOrderId;

    public MyOrderDetailPresenter(MyOrderDetailContract.View view, SeashellService seashellService, long orderId, long orderType) {
        this.view = view;
        this.mSeashellService = seashellService;
        this.mOrderId = orderId;
        // The view gets this presenter before its own start() runs and before the detail request
        // is sent.
        view.setPresenter(this);
        view.start();
        start(mOrderId, orderType);
    }

    @Override
    public void start(long orderId, long orderType) {
        // type 1: shop-side order detail
        if (orderType == 1L) {
            // Every section is checked for null on its own, so a partial response still shows what
            // it has. endLoad runs whatever was present.
            mSeashellService.getShopOrderDetail(orderId).enqueue(new RealCallback<MyOrderDetailBean>() {
                @Override
                public void onSuccess(MyOrderDetailBean orderDetailBean, boolean dataIsNull) {
                    if (orderDetailBean.orderInfo != null) {
                        view.showOrder(orderDetailBean);
                    }
                    // Only the shop branch calls hideExpress, so a shop order with no shipping
                    // data hides that section.
                    if (orderDetailBean.expressInfo != null) {
                        view.showExpress(orderDetailBean.expressInfo);
                    } else {
                        view.hideExpress();
                    }
                    if (orderDetailBean.userInfo != null) {
                        view.showUserInfo(orderDetailBean.userInfo);
                    }
                    if (orderDetailBean.addr != null) {
                        view.showAddr(orderDetailBean.addr);
                    }
                    view.endLoad();
                }

                @Override
                public void onError(String msg, int code) {
                    view.failedLoad();
                }
            });
        } else {
            // Any order type other than 1, for example 0, lands here. When express info is
            // missing, the express section is left as it was.
            mSeashellService.getMyOrderDetail(orderId).enqueue(new RealCallback<MyOrderDetailBean>() {
                @Override
                public void onSuccess(MyOrderDetailBean orderDetailBean, boolean dataIsNull) {
                    if (orderDetailBean.orderInfo != null) {
                        view.showOrder(orderDetailBean);
                    }
                    if (orderDetailBean.expressInfo != null) {
                        view.showExpress(orderDetailBean.expressInfo);
                    }
                    if (orderDetailBean.userInfo != null) {
                        view.showUserInfo(orderDetailBean.userInfo);
                    }
                    if (orderDetailBean.addr != null) {
                        view.showAddr(orderDetailBean.addr);
                    }
                    view.endLoad();
                }

                @Override
                public void onError(String msg, int code) {
                    view.failedLoad();
                }
            });
        }
    }

    @Override
    public void receiveOrder(CancelOrderBean cancelOrderBean) {

        mSeashellService.receiveOrder(cancelOrderBean).enqueue(new RealCallback<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean emptyBean, boolean dataIsNull) {
                // OrderFragment.onStart sees mStatus != -1 and calls changeStatus. That writes 8
                // into the row at the shared mPosition, which this method does not set.
                OrderFragment.mStatus = 8;
                view.showGone();
            }

            @Override
            public void onError(String msg, int code) {
                view.show("确认收货失败");
                // Both values go back to -1, so the list's next onStart only redraws and patches
                // no row.
                OrderFragment.mStatus = -1;
                OrderFragment.mPosition = -1;
            }
        });
    }

    @Override
    public void setCancleAfterSale(long orderId, int skuId) {
        AfterSaleDetailBody body = new AfterSaleDetailBody();
        body.orderId = orderId;
        body.skuId = skuId;
        mSeashellService.cancelAfterSale(body).enqueue(new RealCallback<ArbitrateResultBean>() {
            @Override
            public void onSuccess(ArbitrateResultBean arbitrateResultBean, boolean dataIsNull) {
                // The success callback comes before the toast. On failure the server's message is
                // shown as is.
                view.Success();
                view.show("取消退款成功");
            }

            @Override
            public void onError(String msg, int code) {
                view.show(msg);
            }
        });
    }


}
