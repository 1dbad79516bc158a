/*
 * Pairs the presenter and view of the product home page. The View hands itself a Presenter through
 * BaseView. The Presenter starts network requests and the View receives each piece of the result
 * through its show and success methods. getResource stores the address that start later requests,
 * so it is called before start.
 */
package com.bramenix.shellmall.product;

import com.bramenix.shellmall.base.BasePresenter;
import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.response.HomePageShareBean;
import com.bramenix.shellmall.bean.response.HomeWindowBean;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.bean.response.LinkBean;
import com.bramenix.shellmall.bean.response.NewItemsBean;
import com.bramenix.shellmall.bean.response.NichesBean;
import com.bramenix.shellmall.bean.response.TimeLine;
import com.bramenix.shellmall.bean.response.UserCenterInfoBean;

import java.util.List;

public interface ProductFragmentContract {

     interface Presenter extends BasePresenter {

        /**
         * 初始化数据
         */
        void start();

        /**
         * On success the result arrives at View.getUserInfoSuccess. In either outcome the
         * presenter then runs start.
         */
        void getUserInfo();
        /**
         * A non-empty result arrives at View.getHomeWindowSuccess, and errors are dropped.
         */
        void getHomeWindow();
        /**
         * The three ids are passed to the share request, and a non-empty result arrives at
         * View.showShare.
         */
        void getShare(long spuId, long windowId, long activityId);

        /**
         * 获取数据
         */
        void load(String id,String theme);

        /**
         * 加载更多
         */
        void loadMore(String id, String limit, String page);

        /**
         * 必要的资源
         */
        void getResource(String jsonData);
    }

     /**
      * Each method is fed by a Presenter callback. In start, getData comes first and showTimeLine
      * comes last.
      */
     interface View extends BaseView<Presenter> {

        /**
         * 获取主接口数据
         */
        void getData();

        /**
         * Banner资源
         */
        void showBanner(List<ItemV4> banner);

        /**
         * Banner背景
         */
        void showBannerBg(ItemV4 bannerBg);

        /**
         * 九宫格里的内容
         */
        void showGridIcon(List<ItemV4> gridIconData);

        /**
         * 胶囊框里的内容
         */
        void showCapsule(List<ItemV4> capsuleData);

        /**
         * 图标背景
         */
        void showIconBg(ItemV4 iconBg);

        /**
         * 时光轴的内容
         */
        void showTimeLine(List<TimeLine> timeLine, String currentTime);

        /**
         * 时间轴商品
         */
        void showItemId(List<String> itemIdData);

        /**
         * 根据ids批量查询的数据数据
         */
        void showItem(List<NewItemsBean> newItemsBean, int stockCount);

        /**
         * 没有更多数据
         */
        void showNoMoreError();

        /**
         * 加载更多
         */
        void showLoadingMore(List<NewItemsBean> newItemsBean);

        /**
         * 柜台快照
         */
        void showBooth(List<ItemV4> mData);

        /**
         * 超级潮生背景
         */
        void showSuperTrendyBg(ItemV4 superBgResource);

        /**
         * 超级潮生跳转
         */
        void showSuperTrendy(List<ItemV4> superTrendyItem, LinkBean brands);

        /**
         * Receives the items of a niche of type 12.
         */
        void showSuperMarket(List<ItemV4> superMarketItem);

        /**
         * Receives the items of a niche of type 11 together with that niche's brandIds.
         */
        void showSuperBrand(List<ItemV4> superBrandItem,List<String> brandsId);

        /**
         * Receives the items of a niche of type 5.
         */
        void showServiceGuarantee(List<ItemV4> serviceGuarantee);

        /**
         * Receives the whole niche rather than its items when its type is HType.NEW_USER.
         */
        void showNewUser(NichesBean niche);

        /**
         * Called after the user info has been saved in LoginConfig and before the values are
         * written to SPUtil.
         */
        void getUserInfoSuccess(UserCenterInfoBean data);

        void getHomeWindowSuccess(HomeWindowBean data);

        /**
         * Called only when the share request returns data.
         */
        void showShare(HomePageShareBean share);
    }
}
