/*
 * Fetches order pages for one tab, hands them to the view, and runs cancel, confirm-receipt and
 * delete requests. Construction links the view to this presenter and immediately loads the first
 * page. start picks one of three endpoints: self-pick orders when the tab id is 4, buyer orders
 * when orderType is 0, and shop orders otherwise. Each callback maps the response by cursor: a
 * null cursor means a first page, whose results go to showOrder or showNoOrder, while a non-null
 * cursor appends through showMoreOrder. Every successful order action reloads the first page with
 * the stored order type and profit type.
 */
package com.bramenix.shellmall.myorder;

import com.bramenix.shellmall.api.SeashellService;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.CancelOrderBean;
import com.bramenix.shellmall.bean.response.EmptyBean;
import com.bramenix.shellmall.bean.response.MyOrderBean;
import com.bramenix.shellmall.utils.MobclickAgentUtil;

public class MyOrderFragmentPresenter implements MyOrderFragmentContract.Presenter {

    private MyOrderFragmentContract.View mView;

    private SeashellService mSeashellService;

    /**
     * Tab chosen at construction; this field, not start's tabId argument, decides the endpoint and
     * the tab sent to the server.
     */
    private int mTabId;

    private int mOrderType;

    /**
     * Last tabId passed to start. It is sent to getShopOrder as the profit filter and reused when
     * an order action reloads the list.
     */
    private int mProfitType = 0;

    public MyOrderFragmentPresenter(MyOrderFragmentContract.View view, SeashellService seashellService,
                                    int tabId, int orderType) {
        mView = view;
        mSeashellService = seashellService;
        mTabId = tabId;
        mOrderType = orderType;
        // The view gets its presenter before any request is sent, so later view calls and
        // callbacks find it already set.
        mView.setPresenter(this);
        mView.start();
        // The first load uses a null cursor and resets mProfitType to 0.
        start(null, orderType, 0);
    }

    @Override
    public void start(String cursor, int orderType, int tabId) {
        mProfitType = tabId;
        // Tab 4 uses the self-pick endpoint whatever orderType is; the other tabs branch on
        // orderType.
        if(mTabId == 4) {
            mSeashellService.getSelfPickOrders(cursor).enqueue(new RealCallback<MyOrderBean>() {
                @Override
                public void onSuccess(MyOrderBean myOrderBean, boolean dataIsNull) {
                    // A missing list counts as a failed load, while an empty list shows an empty
                    // state; all three callbacks in start handle this the same way.
                    if (myOrderBean.orderList == null) {
                        mView.failedLoad();
                        return;
                    }
                    if (myOrderBean.orderList.size() >= 1) {
                        if (cursor == null) {
                            mView.showOrder(myOrderBean.orderList);
                        } else {
                            mView.showMoreOrder(myOrderBean.orderList);
                        }
                        // The more flag and the next cursor are passed on only for non-empty
                        // pages, so an empty page sends no new cursor.
                        mView.showHasMore(myOrderBean.hasMore, myOrderBean.cursor);
                        mView.endLoad();
                    } else {
                        if (cursor == null) {
                            mView.showNoOrder();
                        } else {
                            // An empty later page means no more orders remain.
                            mView.showServiceNull();
                        }
                    }
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    mView.failedLoad();
                }
            });
        }else {
            if (orderType == 0) {
                mSeashellService.getMyOrder(mTabId, cursor)
                        .enqueue(new RealCallback<MyOrderBean>() {
                            @Override
                            public void onSuccess(MyOrderBean myOrderBean, boolean dataIsNull) {
                                if (myOrderBean.orderList == null) {
                                    mView.failedLoad();
                                    return;
                                }
                                if (myOrderBean.orderList.size() >= 1) {
                                    if (cursor == null) {
                                        mView.showOrder(myOrderBean.orderList);
                                    } else {
                                        mView.showMoreOrder(myOrderBean.orderList);
                                    }
                                    mView.showHasMore(myOrderBean.hasMore, myOrderBean.cursor);
                                    mView.endLoad();
                                } else {
                                    if (cursor == null) {
                                        mView.showNoOrder();
                                    } else {
                                        mView.showServiceNull();
                                    }
                                }
                            }
    
                            @Override
                            public void onError(String errorMessage, int errorCode) {
                                mView.failedLoad();
                            }
                        });
            } else {
                // Shop orders log an analytics event named after the tab: tabs 1, 2 and 3 map to
                // their pending-payment, pending-receipt and completed labels, and any other tab
                // keeps the initial value.
                String pageId = "";
                if (mTabId == 1) {
                    pageId = "店铺待付款";
                } else if (mTabId == 2) {
                    pageId = "店铺待收货";
                } else if (mTabId == 3) {
                    pageId = "店铺已完成";
                }
                MobclickAgentUtil.onEvent(pageId);
                mSeashellService.getShopOrder(mTabId, cursor, mProfitType)
                        .enqueue(new RealCallback<MyOrderBean>() {
                            @Override
                            public void onSuccess(MyOrderBean myOrderBean, boolean dataIsNull) {
                                if (myOrderBean.orderList == null) {
                                    mView.failedLoad();
                                    return;
                                }
                                if (myOrderBean.orderList.size() >= 1) {
                                    if (cursor == null) {
                                        mView.showOrder(myOrderBean.orderList);
                                    } else {
                                        mView.showMoreOrder(myOrderBean.orderList);
                                    }
                                    mView.showHasMore(myOrderBean.hasMore, myOrderBean.cursor);
                                    mView.endLoad();
                                } else {
                                    if (cursor == null) {
                                        mView.showNoOrder();
                                    } else {
                                        // Unlike the other two branches, an empty later shop page
                                        // only ends the loading state and does not call
                                        // showServiceNull.
                                        mView.endLoad();
                                    }
                                }
                            }
    
                            @Override
                            public void onError(String errorMessage, int errorCode) {
                                mView.failedLoad();
                            }
                        });
            }
        }
    }

    @Override
    public void cancelOrder(CancelOrderBean cancelOrderBean) {
        mSeashellService.cancelOrder(cancelOrderBean)
                .enqueue(new RealCallback<EmptyBean>() {
                    @Override
                    public void onSuccess(EmptyBean myOrderBean, boolean dataIsNull) {
                        mView.show("取消订单成功");
                        // After a successful cancel, the first page is reloaded with the stored
                        // order type and the profit type from the last start call, so the list
                        // shows the new state; a failure only shows a message.
                        MyOrderFragmentPresenter.this.start(null, mOrderType, mProfitType);
                    }

                    @Override
                    public void onError(String errorMessage, int errorCode) {
                        mView.show("取消订单失败");
                    }
                });
    }

    @Override
    public void receiveOrder(CancelOrderBean cancelOrderBean) {
        mSeashellService.receiveOrder(cancelOrderBean)
                .enqueue(new RealCallback<EmptyBean>() {
                    @Override
                    public void onSuccess(EmptyBean myOrderBean, boolean dataIsNull) {
                        mView.show("确认收货成功");
                        // Same reload as after a cancel, here after receipt is confirmed.
                        MyOrderFragmentPresenter.this.start(null, mOrderType, mProfitType);
                    }

                    @Override
                    public void onError(String errorMessage, int errorCode) {
                        mView.show("确认收货失败");
                    }
                });
    }

    @Override
    public void deleteOrder(CancelOrderBean cancelOrderBean) {
        mSeashellService.deleteOrder(cancelOrderBean)
                .enqueue(new RealCallback<EmptyBean>() {
                    @Override
                    public void onSuccess(EmptyBean myOrderBean, boolean dataIsNull) {
                        mView.show("删除订单成功");
                        // Same reload again, so the deleted order leaves the list.
                        MyOrderFragmentPresenter.this.start(null, mOrderType, mProfitType);
                    }

                    @Override
                    public void onError(String errorMessage, int errorCode) {
                        mView.show("删除订单失败");
                    }
                });
    }
}
