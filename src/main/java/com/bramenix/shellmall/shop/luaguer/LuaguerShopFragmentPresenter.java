/*
 * Loads the shop home screen into a view. start() requests the shop summary and then calls
 * getMonthActive, which requests the sales-award tip and then calls getTaskRecordView for the task
 * records; each reply renders its own parts into the view. The view triggers getResourceConfig and
 * getShare as separate requests. The constructor registers this presenter with the view, so the
 * view can call it as soon as it has been built.
 */
package com.bramenix.shellmall.shop.luaguer;

import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.HomePageShareBean;
import com.bramenix.shellmall.bean.response.MyShopBean;
import com.bramenix.shellmall.bean.response.ResourceWrapBean;
import com.bramenix.shellmall.bean.response.SalesAwardTipBean;
import com.bramenix.shellmall.bean.response.ShopTaskBean;

/**
 * 首页 mvp -> presenter
 */
public class LuaguerShopFragmentPresenter implements LuaguerShopFragmentContract.Presenter {

    private final int TYPE = 1;
    private LuaguerShopFragmentContract.View view;

    /**
     * Because setPresenter runs here, a view must be fully able to accept the presenter before
     * this constructor is called.
     */
    public LuaguerShopFragmentPresenter(LuaguerShopFragmentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Each part of the summary is shown only when it is present. Any success ends with
        // endLoad, however many parts were shown, while an error calls failedLoad instead.
        SeashellManager.creatDBService().myShop().enqueue(new RealCallback<MyShopBean>() {

            @Override
            public void onSuccess(MyShopBean bean, boolean dataIsNull) {
                if(bean.homepage != null) {
                    view.showHomePage(bean.homepage);
                }
                if(bean.superiorHomepage != null) {
                    view.showLeader(bean.superiorHomepage);
                }
                // An empty orderCnts list is skipped, the same as a missing one.
                if(bean.orderCnts != null && bean.orderCnts.size() > 0) {
                    view.showCnt(bean.orderCnts);
                }
                if(bean.user != null) {
                    view.showUser(bean.homepage, bean.user.promotionCode);
                }
                if(bean.income != null) {
                    view.showIncome(bean.income);
                }
                // The promotion pages go to the view only as a pair: if either one is missing,
                // neither is passed.
                if(bean.fansPromotion != null && bean.sellerPromotion != null) {
                    view.getWeb(bean.fansPromotion, bean.sellerPromotion);
                }
                view.endLoad();
            }

            @Override
            public void onError(String reason, int code) {
                view.failedLoad();
            }
        });

        // This is called right after the summary request is queued, not from its callback, so the
        // tip and task requests are made whatever the summary returns.
        getMonthActive();
    }

    private void getMonthActive() {
        SeashellManager.creatDBService().getSalesAwardTip().enqueue(new RealCallback<SalesAwardTipBean>() {

            @Override
            public void onSuccess(SalesAwardTipBean bean, boolean dataIsNull) {
                // A tip is shown only when there is at least one entry and the title is non-blank
                // after trimming, so a title of "  " is skipped. Errors are ignored, so a failure
                // just leaves the tip hidden.
                if (bean.tips!=null&&bean.tips.size()>0&&bean.title!=null&&bean.title.trim().length()>0){
                    if (view!=null){
                        view.showSalesAwardTip(bean);
                    }
                }
            }

            @Override
            public void onError(String reason, int code) {

            }
        });

        // The same chaining is used here: the task request is queued right after the tip request,
        // without waiting for its reply.
        getTaskRecordView();
    }

    private void getTaskRecordView(){
        SeashellManager.creatDBService().taskRecordView().enqueue(new RealCallback<ShopTaskBean>() {
            @Override
            public void onSuccess(ShopTaskBean data, boolean dataIsNull) {
                // A null items list shows nothing at all, while an empty list shows the no-task
                // state, so the two cases differ on screen.
                if (data.items !=null && view!=null){
                    if (data.items.size() >0){
                        view.showTask(data);
                    }else {
                        view.showNoTask();
                    }
                }
            }

            @Override
            public void onError(String s, int i) {

            }
        });
    }

    @Override
    public void getResourceConfig(String type) {
        SeashellManager.creatDBService().getResourceConfig(type).enqueue(new RealCallback<ResourceWrapBean>() {
            @Override
            public void onSuccess(ResourceWrapBean data, boolean dataIsNull) {
                // A reply without data or without resources goes to the no-resource path. Only a
                // non-empty list reaches getReourceSuccess.
                if (dataIsNull || data.resources == null || data.resources.size() <= 0) {
                    view.getNoReourceSuccess(type);
                } else {
                    if (view != null) {
                        view.getReourceSuccess(type, data);
                    }
                }
            }

            @Override
            public void onError(String s, int i) {
                // A resource error reuses failedLoad, the same handler as a failed shop summary.
                if(view != null) {
                    view.failedLoad();
                }
            }
        });
    }

    @Override
    public void getShare(long shopId,long productId,long mtplOffId) {
        SeashellManager.creatDBService().homePage(shopId,productId,mtplOffId).enqueue(new RealCallback<HomePageShareBean>() {
            @Override
            public void onSuccess(HomePageShareBean data, boolean dataIsNull) {
                // A reply with data delivers share data; one without only ends loading. Errors
                // also just end loading.
                if (!dataIsNull){
                    view.showShare(data);
                }else {
                    view.endLoad();
                }
            }

            @Override
            public void onError(String s, int i) {
                view.endLoad();
            }
        });
    }
}
