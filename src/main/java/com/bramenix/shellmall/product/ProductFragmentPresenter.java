/*
 * Loads the product home page for a ProductFragmentContract.View and turns each server reply into
 * View calls. getResource sets the address that start requests. start then hands each visible
 * niche to the View method for its type, followed by the time line. getUserInfo saves the user
 * data and then calls start whether or not it succeeds, so home data also loads after a user-info
 * failure. load and loadMore fetch the products of a tab; loadMore first maps its plain items into
 * NewItemsBean entries.
 */
package com.bramenix.shellmall.product;

import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.CoverImageBean;
import com.bramenix.shellmall.bean.response.HomePageShareBean;
import com.bramenix.shellmall.bean.response.HomeWindowBean;
import com.bramenix.shellmall.bean.response.ItemBean;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.bean.response.LoadMoreBean;
import com.bramenix.shellmall.bean.response.MainPageV4Bean;
import com.bramenix.shellmall.bean.response.NewItemBean;
import com.bramenix.shellmall.bean.response.NewItemsBean;
import com.bramenix.shellmall.bean.response.NichesBean;
import com.bramenix.shellmall.bean.response.TabSearchBean;
import com.bramenix.shellmall.bean.response.TimeLine;
import com.bramenix.shellmall.bean.response.UserCenterInfoBean;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.product.viewholders.HType;

import java.util.ArrayList;
import java.util.List;

public class ProductFragmentPresenter implements ProductFragmentContract.Presenter {

    /**
     * Set once in the constructor; every callback reports to this view.
     */
    private ProductFragmentContract.View view;

    /**
     * Starts empty, so start requests the page with "" unless getResource has run first.
     */
    private String mUri = "";

    /**
     * The presenter registers itself on the view, so the view can call it as soon as it is built.
     */
    public ProductFragmentPresenter(ProductFragmentContract.View view1) {
        view = view1;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The request runs asynchronously and its callbacks only talk to the view. No state is
        // kept in between.
        SeashellManager.creatDBService().getMainPage(mUri).enqueue(new RealCallback<MainPageV4Bean>() {
            @Override
            public void onSuccess(MainPageV4Bean data, boolean dataIsNull) {
                // With no data, the load fails and neither the time line nor endLoad is sent.
                if (dataIsNull)
                {
                    view.failedLoad();
                    return;
                }
                //获取主要数据
                view.getData();
                List<NichesBean> niches = data.niches;
                //纬度
                if (niches != null && niches.size() > 0) {
                    for (int i = 0; i < niches.size(); i++) {
                        NichesBean nichesBean = niches.get(i);
                        //是否需要展示
                        int showSwitch = nichesBean.showSwitch;
                        //纬度类型  【1、banner】  【2、九宮格】 【3、胶囊吊牌】【4、柜台快照】【5、服务保障】   【6、超燃潮生】【7、超燃背景】【8、banner背景】【9、icon背景】
                        int type = nichesBean.type;
                        List<ItemV4> items = nichesBean.items;
                        // A niche is skipped if it is switched off, has type 0, or has no items.
                        // This makes the get(0) calls below safe.
                        if (showSwitch == 0 || type == 0 || items == null || items.isEmpty()) continue;
                        switch (type) {
                            case 1: //banner
                                    view.showBanner(items);
                                break;
                            case 2: //九宮格
                                view.showGridIcon(items);
                                break;
                            case 3:  //胶囊吊牌
                                view.showCapsule(items);
                                break;
                            case 4 : //柜台快照
                                view.showBooth(items);
                                break;
                            case 5:  //服务保障
                                view.showServiceGuarantee(items);
                                break;
                            case 6:  //超燃潮生
                                //超燃潮生跳转
                                view.showSuperTrendy(items, nichesBean.link);
                                break;
                            case 7:  //超燃背景
                                // Background types use only their first item; for example, three
                                // items in a type 7 niche give one background from item 0.
                                view.showSuperTrendyBg(items.get(0));
                                break;
                            case 8:  //banner背景
                                 view.showBannerBg(items.get(0));
                                break;
                            case 9:  //icon背景
                                 view.showIconBg(items.get(0));
                                break;
                            case 11:  //超燃品牌
                                 view.showSuperBrand(items, nichesBean.brandIds);
                                break;
                            case 12:
                                view.showSuperMarket(items);
                                break;
                            // The new-user niche is passed whole, because the view reads more than
                            // its items.
                            case HType.NEW_USER:
                                view.showNewUser(nichesBean);
                                break;
                            // Any type not listed here, including ones added later by the server,
                            // is ignored silently.
                            default:
                                break;
                        }
                    }

                }
                // Sent even when there are no niches. The time line may be null and is passed on
                // as it is.
                List<TimeLine> timeLine = data.timeLines;
                view.showTimeLine(timeLine, data.currentTime);
                // endLoad follows every successful load that had data; errors only call
                // failedLoad.
                view.endLoad();
            }

            @Override
            public void onError(String msg, int code) {
                view.failedLoad();
            }
        });
    }

    @Override
    public void getUserInfo() {
        SeashellManager.creatDBService().pullUserCenterInfo().enqueue(new RealCallback<UserCenterInfoBean>() {
            @Override
            public void onSuccess(UserCenterInfoBean data, boolean dataIsNull) {
                if (dataIsNull) {
                    return;
                }
                // The user info is stored before the view is told, so anything the view does next
                // sees the saved values.
                LoginConfig.getInstance().saveUserInfos(data);
                view.getUserInfoSuccess(data);
                SPUtil.put("um_code", data.promotionCode);
                // A contractFlag of 1 stores has_sign as false, and any other value, such as 0 or
                // 2, stores true.
                if (data.contractFlag == 1) {
                    SPUtil.put("has_sign", false);
                } else {
                    SPUtil.put("has_sign", true);
                }
                // The home page is loaded only after this reply, so getUserInfo also acts as the
                // trigger for start.
                start();
            }

            @Override
            public void onError(String msg, int code) {
                // Even on failure the home page is still requested.
                start();
            }
        });
    }

    @Override
    public void getHomeWindow() {
        SeashellManager.creatDBService().getHomeWindow().enqueue(new RealCallback<HomeWindowBean>() {
            @Override
            public void onSuccess(HomeWindowBean data, boolean dataIsNull) {
                if (dataIsNull) {
                    return;
                }
                view.getHomeWindowSuccess(data);
            }

            // Errors are ignored here, so no window is shown and the view is not told.
            @Override
            public void onError(String msg, int code) {

            }
        });
    }

    @Override
    public void getShare(long spuId, long windowId, long actId) {
        SeashellManager.creatDBService().homePage(spuId, windowId, actId).enqueue(new RealCallback<HomePageShareBean>() {
            @Override
            public void onSuccess(HomePageShareBean data, boolean dataIsNull) {
                if (dataIsNull) {
                    return;
                }
                view.showShare(data);
            }

            @Override
            public void onError(String msg, int code) {

            }
        });
    }

    /**
     * The products of a tab: theme is its uri and id its time point. All their ids go to showItemId,
     * the first items to showItem with the number of ids they cover.
     */
    @Override
    public void load(String id,String theme) {
        SeashellManager.creatDBService().tabSearch(id, theme).enqueue(new RealCallback<TabSearchBean>() {
            @Override
            public void onSuccess(TabSearchBean data, boolean dataIsNull) {
                // With no data the view shows the no-more state rather than an error screen.
                if (dataIsNull) {
                    view.showNoMoreError();
                    return;
                }
                view.showItemId(data.itemIds);
                // firstItemIds is passed as is into showItem's int parameter.
                view.showItem(data.items, data.firstItemIds);
            }

            @Override
            public void onError(String msg, int code) {
                view.showNoMoreError();
            }
        });
    }

    /**
     * The next block of a tab's products by id: id holds the ids, joined by ItemUtil. Each item comes
     * to showLoadingMore as a normal (type 0) entry.
     */
    @Override
    public void loadMore(String id, String limit, String page) {
        SeashellManager.creatDBService().loadMore(id).enqueue(new RealCallback<LoadMoreBean>() {
            @Override
            public void onSuccess(LoadMoreBean data, boolean dataIsNull) {
                // An empty or missing item list counts as the end of the data, just like a missing
                // reply.
                if (dataIsNull || data.items == null || data.items.isEmpty()) {
                    view.showNoMoreError();
                    return;
                }
                // Each ItemBean is copied into a fresh NewItemsBean with a nested NewItemBean and
                // CoverImageBean, so the view gets the same shape that showItem receives.
                List<NewItemsBean> items = new ArrayList<>();
                for (ItemBean bean : data.items) {
                    NewItemsBean entry = new NewItemsBean();
                    entry.item = new NewItemBean();
                    // The numeric id becomes a string; for example, comId 1024 becomes "1024".
                    entry.item.comId = String.valueOf(bean.comId);
                    entry.item.title = bean.title;
                    entry.item.coverImage = new CoverImageBean();
                    entry.item.coverImage.imageUrl = bean.imageUrl;
                    entry.item.originPrice = bean.originPrice;
                    entry.item.reservePrice = bean.reservePrice;
                    entry.item.commission = bean.commission;
                    entry.item.url = bean.url;
                    items.add(entry);
                }
                view.showLoadingMore(items);
            }

            @Override
            public void onError(String msg, int code) {
                view.showNoMoreError();
            }
        });
    }

    @Override
    public void getResource(String jsonData) {
        //保存传递下来的资源地址，供start()请求主页数据
        mUri = jsonData;
    }
}
