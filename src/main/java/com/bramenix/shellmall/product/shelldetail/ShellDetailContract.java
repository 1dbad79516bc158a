/*
 * Declares the two sides of the product detail screen. Presenter lists the actions the screen
 * triggers: loading by id, adding to the cart, buying, the cart count and material. View lists the
 * callbacks the presenter uses to push loaded data and request results back. ShellDetailPresenter
 * implements Presenter, is given a View and registers itself on it through setPresenter.
 */
package com.bramenix.shellmall.product.shelldetail;

import com.bramenix.shellmall.base.BasePresenter;
import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.request.ImageInfoBean;
import com.bramenix.shellmall.bean.response.CouponsInfoBean;
import com.bramenix.shellmall.bean.response.ItemBaseBean;
import com.bramenix.shellmall.bean.response.MomentBean;
import com.bramenix.shellmall.bean.response.MoveableInfoBean;
import com.bramenix.shellmall.bean.response.NewItemBean;
import com.bramenix.shellmall.bean.response.PropertiesBean;
import com.bramenix.shellmall.bean.response.PropertyNameBean;
import com.bramenix.shellmall.bean.response.SalesImageBean;
import com.bramenix.shellmall.bean.response.ShellDetailBean;
import com.bramenix.shellmall.bean.response.SkuBean;
import com.bramenix.shellmall.bean.response.SkuContentBean;
import com.bramenix.shellmall.bean.transform.NewShareBean;
import com.bramenix.shellmall.bean.transform.PreViewOrderBusData;
import com.bramenix.shellmall.bean.transform.ShellInfoBean;

import java.util.List;

public interface ShellDetailContract {
    interface Presenter extends BasePresenter {
        /**
         * id may end in "?id=" followed by a number, which the implementation parses into the
         * numeric item id.
         */
        void start(String id);

        /**
         * 添加到购物车
         */
        void addCar(int skuCnt, int skuId);

        /**
         * res holds the quantity at index 0 and the sku id at index 1.
         */
        void goBuy(List<Integer> res);

        void getCartCnt();

        void goCart(List<Integer> res);

        void getMaterial(String itemId);

    }

    interface View extends BaseView<Presenter> {

        void showCartCnt(int cartSkuCnt);

        /**
         * The string is the tab title, taken from the second of the reply's tab names.
         */
        void showInfo(PropertiesBean propsInfo, String s);

        void showPrice(List<SkuContentBean> skuInfo);

        /**
         * Used when the sale status is "2"; rangeFlag comes from the price entry whose type is 2.
         */
        void showPreHotSell(long currentTime, long startTime, int rangeFlag, List<SkuContentBean> skuInfo);

        /**
         * Used when the sale status is "3", with the end time and purchase limit.
         */
        void showHasHotSell(long currentTime, long endTime, int limitTotal, int rangeFlag, List<SkuContentBean> skuInfo, boolean isSuperTrendy);

        void showDetailImage(List<ImageInfoBean> imgs, String s);

        void showRecommend(List<NewItemBean> items);

        /**
         * Called when the reply has exactly one sku, so that sku can be preselected.
         */
        void checked(List<SkuBean> skus, List<PropertyNameBean> props);

        /**
         * The argument is a "pid:vid" pair for a property that has exactly one value, not a
         * numeric sku id.
         */
        void checkSingle(String skuId);

        void showTags(List<String> tags);

        void showCourceDetail(String courseDes, String soldCount, long comboId);

        void addCarOk();

        void isNewcomer(boolean isNewcomer);

        /**
         * Receives the preview order reply together with the request body that produced it.
         */
        void startAct(PreViewOrderBusData preViewOrderBusData);

        void showAddFailed(String message);

        void shellSelectOk();

        void showBar(int barSwitch);

        void setShareInfo(NewShareBean shareInfo);

        void getShellInfo(ShellInfoBean shellInfoBean);

        /**
         * Receives the whole detail reply before any of its parts are checked.
         */
        void setData(ShellDetailBean instance);

        void go2Cart();

        void showMoveable(MoveableInfoBean activityInfo);

        void setSalesIamge(SalesImageBean salesImage);

        void showConpous(CouponsInfoBean coupon);

        void setAddMarketViewVisable(boolean b);

        void showMaterial(MomentBean momentBean);

        /**
         * 显示购买须知
         *
         * @param notesLink  链接
         * @param tab_notice
         */
        void showBuyKnow(String notesLink, String tab_notice);

        /**
         * The flag is true when the sale type is 1.
         */
        void showMainImage(ItemBaseBean instance, boolean b);

        void showCntIsZero(boolean b, int limitTotal, boolean isSuperTrendy);
    }
}
