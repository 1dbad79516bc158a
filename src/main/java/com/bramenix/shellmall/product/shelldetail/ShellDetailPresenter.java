/*
 * Fetches the product detail reply and pushes its parts to the view in a fixed order, then handles
 * cart, buy-now and material requests. start is the entry point and stores the reply in mData,
 * which goBuy later reads for the payment mode, so goBuy needs a detail reply to have arrived.
 * Inside the success callback, early returns on missing baseInfo, fewer than three tab names or a
 * zero comId skip every later step, including recommendations, the bar and endLoad. Detail errors
 * go to failedLoad and cart or buy errors go to showAddFailed, while recommendation and cart count
 * errors are ignored.
 */
package com.bramenix.shellmall.product.shelldetail;

import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.ImageInfoBean;
import com.bramenix.shellmall.bean.request.PreviewOrderBody;
import com.bramenix.shellmall.bean.request.SkuUpdateInner;
import com.bramenix.shellmall.bean.request.UpdateCartBody;
import com.bramenix.shellmall.bean.response.CartSkuCntBean;
import com.bramenix.shellmall.bean.response.CouponsInfoBean;
import com.bramenix.shellmall.bean.response.ItemBaseBean;
import com.bramenix.shellmall.bean.response.MomentBean;
import com.bramenix.shellmall.bean.response.MoveableInfoBean;
import com.bramenix.shellmall.bean.response.NewItemBean;
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean;
import com.bramenix.shellmall.bean.response.PriceInfoBean;
import com.bramenix.shellmall.bean.response.PropertiesBean;
import com.bramenix.shellmall.bean.response.PropertyNameBean;
import com.bramenix.shellmall.bean.response.PropertyValueBean;
import com.bramenix.shellmall.bean.response.RecommendBean;
import com.bramenix.shellmall.bean.response.SalesImageBean;
import com.bramenix.shellmall.bean.response.ShellDetailBean;
import com.bramenix.shellmall.bean.response.SkuBean;
import com.bramenix.shellmall.bean.response.SkuContentBean;
import com.bramenix.shellmall.bean.response.TimelineBean;
import com.bramenix.shellmall.bean.response.UpdateCarBean;
import com.bramenix.shellmall.bean.transform.NewShareBean;
import com.bramenix.shellmall.bean.transform.PreViewOrderBusData;
import com.bramenix.shellmall.bean.transform.ShellInfoBean;
import com.bramenix.shellmall.login.LoginConfig;

import java.util.ArrayList;
import java.util.List;

public class ShellDetailPresenter implements ShellDetailContract.Presenter {
    private ShellDetailContract.View view;
    /**
     * Last detail reply; it stays null until start succeeds.
     */
    private ShellDetailBean mData;

    /**
     * Registers itself with the view so the view can call the presenter's actions.
     */
    public ShellDetailPresenter(ShellDetailContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Loads the detail for id and feeds the view part by part; each view call below relies on the
     * checks before it.
     */
    @Override
    public void start(String id) {
        SeashellManager.creatDBService().getShellDetail(id).enqueue(new RealCallback<ShellDetailBean>() {
            @Override
            public void onSuccess(ShellDetailBean mainData, boolean dataIsNull) {
                view.setData(mainData);
                mData = mainData;
                // Parses the number after "?id="; e.g. "x?id=123" gives 123. Without the marker,
                // indexOf gives -1 and parsing starts at the fourth character. Any parse failure
                // is only printed, and comId keeps the value from the reply.
                try {
                    int start = id.indexOf("?id=");
                    mainData.comId = Long.parseLong(id.substring(start + 4));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //重新获取购物车数量
                getCartCnt();
                ItemBaseBean baseInfo = mainData.baseInfo;
                // Nothing else can be shown without baseInfo, so the load is reported as failed.
                if (baseInfo == null) {
                    view.failedLoad();
                    return;
                }
                //设置activity里面用到
                List<SkuContentBean> skuInfos = mainData.skuBase == null ? null : mainData.skuBase.skuInfo;
                // Missing or empty sku info falls to the else branch, which fails the load and
                // toasts a configuration message.
                if (skuInfos != null && skuInfos.size() > 0) {
                    ShellInfoBean shellInfoBean = new ShellInfoBean();
                    // The first auction image becomes the image for the selection data.
                    shellInfoBean.setImageUrl(baseInfo.auctionImages.get(0).url);
                    shellInfoBean.setSkuInfo(skuInfos);
                    List<PropertyNameBean> props = mainData.skuBase.props;
                    if (props != null && props.size() > 0) {
                        shellInfoBean.setProps(props);
                    }
                    // A single sku is preselected whole. With several skus, each property that has
                    // only one value is preselected as "pid:vid"; e.g. pid 5 whose only vid is 9
                    // gives "5:9".
                    List<SkuBean> skus = mainData.skuBase.skus;
                    //条目有且只有1条
                    if (skus.size() == 1) {
                        view.checked(skus, props);
                    }
                    //如果有的属性有且只有1条
                    if (skus.size() > 1) {
                        for (int i = 0; i < props.size(); i++) {
                            List<PropertyValueBean> values = props.get(i).values;
                            if (values.size() == 1) {
                                String skuName = props.get(i).pid + ":" + values.get(0).vid;
                                view.checkSingle(skuName);
                            }
                        }
                    }
                    if (skus != null && skus.size() > 0) {
                        shellInfoBean.setSkus(skus);
                    }
                    // Hands the assembled selection data to the view before the images, tabs and
                    // prices.
                    view.getShellInfo(shellInfoBean);
                    // Sale type 1 marks a newcomer item; the flag feeds both showMainImage and
                    // isNewcomer.
                    boolean isNew = mainData.saleInfo.type == 1;
                    //主图
                    view.showMainImage(baseInfo, isNew);
                    CouponsInfoBean coupon = mainData.coupon;
                    view.showConpous(coupon);

                    //详情页图片
                    List<ImageInfoBean> detailImages = mainData.detailImages;
                    List<String> tabNames = mainData.tabNames;
                    // Tabs 0 to 2 are read below, so fewer than three names stops here, and price,
                    // sale timer, share data and recommendations are then not shown.
                    if (tabNames == null || tabNames.size() < 3) {
                        return;
                    }
                    if (detailImages != null && detailImages.size() > 0) {
                        view.showDetailImage(detailImages, tabNames.get(0));
                    }
                    //显示规格参数
                    PropertiesBean propsInfo = mainData.propsInfo;
                    String itemType = mainData.itemType;
                    String soldCount = baseInfo.volumeText;
                    // Item type "3" shows the course detail under tab 1 and needs a non-zero
                    // comId; any other type shows the spec table under tab 1 when it is present.
                    if ("3".equals(itemType)) {
                        // A zero comId ends the whole load here, before the buy notes, share data,
                        // prices and sale timer.
                        if (mainData.comId == 0) {
                            return;
                        }
                        long comboId = mainData.comId;
                        view.showCourceDetail(tabNames.get(1), soldCount, comboId);
                    } else {
                        if (propsInfo != null) {
                            view.showInfo(propsInfo, tabNames.get(1));
                        }
                    }
                    String notesLink = mainData.notesLink;
                    if (notesLink != null && notesLink.length() >= 0) {
                        view.showBuyKnow(notesLink, tabNames.get(2));
                    }
                    if (mainData.skuBase == null) {
                        return;
                    }

                    //分享信息
                    mainData.shareInfo.comId = id;
                    // The share data carries the raw id string; when a coupon exists, its discount
                    // price, maximum denomination and type are copied onto the share bean.
                    NewShareBean newShareBean = new NewShareBean(mainData.shareInfo, mainData.shareInfo.itemSaleType);
                    CouponsInfoBean coup = mainData.coupon;
                    if (coup != null) {
                        newShareBean.discountPrice = coup.discountPrice;
                        newShareBean.maxDenomination = coup.maxDenomination;
                        newShareBean.type = coup.type;
                    }
                    view.setShareInfo(newShareBean);
                    view.showPrice(skuInfos);
                    // rangeFlag stays 0 unless a price entry of type 2 exists; if there are
                    // several, the last one wins.
                    int rangeFlag = 0;
                    //判断是否有途中价
                    List<PriceInfoBean> priceInfo = baseInfo.priceInfo;
                    for (int i = 0; i < priceInfo.size(); i++) {
                        PriceInfoBean priceInfoBean = priceInfo.get(i);
                        if (priceInfoBean.priceType == 2) {
                            rangeFlag = priceInfoBean.isRangeFlag;
                        }
                    }
                    long currentTime = mainData.saleInfo.currentTime;
                    long endTime = mainData.saleInfo.endTime;
                    long startTime = mainData.saleInfo.startTime;
                    int limitTotal = mainData.baseInfo.limitTotal;
                    String status = mainData.saleInfo.status;

                    // Status "2" shows the countdown to the start and "3" shows the running sale
                    // with its end time and limit; any other status shows neither.
                    if (status.equals("2")) {
                        // 预开始
                        view.showPreHotSell(currentTime, startTime, rangeFlag, skuInfos);
                    } else if (status.equals("3")) {
                        // 进行中
                        view.showHasHotSell(currentTime, endTime, limitTotal, rangeFlag, skuInfos, mainData.isSuperTrendy);
                    }
                    view.isNewcomer(isNew);

                    //刷新tags
                    List<String> tags = mainData.baseInfo.tags;
                    if (tags != null && tags.size() > 0) {
                        view.showTags(tags);
                    }
                    //推荐
                    if (mainData.comId == 0) {
                        // A zero comId also skips recommendations, the bar, the sales image, the
                        // activity view, endLoad and material.
                        return;
                    }

                    // The recommendation request runs in the background, so the view calls after
                    // it do not wait for it.
                    getRecommend(mainData.comId);
                    view.showBar(mainData.barSwitch);

                    SalesImageBean salesImage = mainData.salesImage;
                    if (salesImage != null) {
                        view.setSalesIamge(salesImage);
                    }
                    MoveableInfoBean activityInfo = mainData.activityInfo;
                    if (activityInfo != null) {
                        view.showMoveable(activityInfo);
                    }
                    // endLoad runs here before the material request, and getMaterial calls it
                    // again when there is no material or the request fails.
                    view.endLoad();

                    // Material is requested only for users whose level is above 1.
                    boolean isShowMaterial = LoginConfig.getInstance().userLevel > 1;
                    if (isShowMaterial) {
                        getMaterial(id);
                    }
                    // The add-to-market view is hidden only when the payment mode is 2.
                    view.setAddMarketViewVisable(mainData.shareInfo.payment != 2);
                } else {
                    view.failedLoad();
                    FastToast.show("配置错误，请运营人员检查。");
                }
            }

            @Override
            public void onError(String message, int code) {
                view.failedLoad();
            }
        });

    }

    /**
     * Shows recommended items only when the reply holds at least one; errors leave the section
     * unchanged.
     */
    private void getRecommend(long comId) {
        SeashellManager.creatDBService().recommend(comId).enqueue(new RealCallback<RecommendBean>() {
            @Override
            public void onSuccess(RecommendBean mainData, boolean dataIsNull) {
                List<NewItemBean> items = mainData.items;
                if (items != null && items.size() > 0) {
                    view.showRecommend(items);
                }
            }

            @Override
            public void onError(String message, int code) {

            }
        });
    }


    /****************************购物车 操作************************************/

    /**
     * 添加单个商品到购物车
     *
     * @param op 添加或立即购买时的数量
     */
    @Override
    public void addCar(int op, int skuId) {
        // Sends a cart update with action 0 and a single sku entry of op units. On success the
        // view is told, the cart count is fetched again, and shellSelectOk is called.
        List<SkuUpdateInner> list = new ArrayList<>();
        UpdateCartBody body = new UpdateCartBody();
        body.action = 0;
        SkuUpdateInner innerBean = new SkuUpdateInner();
        innerBean.skuCnt = op;
        innerBean.skuId = skuId;
        list.add(innerBean);
        body.skuList = list;
        SeashellManager.creatDBService().updateCart(body).enqueue(new RealCallback<UpdateCarBean>() {
            @Override
            public void onSuccess(UpdateCarBean mainData, boolean dataIsNull) {
                view.addCarOk();
                //回去购物车数量
                getCartCnt();
                view.shellSelectOk();
            }

            @Override
            public void onError(String message, int code) {
                view.showAddFailed(message);
            }
        });
    }

    /**
     * Builds a preview order with source 1 and the payment mode from mData for res[0] units of sku
     * res[1]; e.g. [2, 88] previews two units of sku 88. The request body travels with the reply
     * so the next screen gets both.
     */
    @Override
    public void goBuy(List<Integer> res) {
        PreviewOrderBody previewOrderBody = new PreviewOrderBody();
        SkuUpdateInner innerBean = new SkuUpdateInner();
        previewOrderBody.source = 1;
        previewOrderBody.payment = mData.shareInfo.payment;
        innerBean.skuCnt = res.get(0);
        int skuId = res.get(1);
        innerBean.skuId = skuId;
        List<SkuUpdateInner> list = new ArrayList<>();
        list.add(innerBean);
        previewOrderBody.skuList = list;
        SeashellManager.creatDBService().previewOrder(previewOrderBody).enqueue(new RealCallback<PreviewOrderWrapBean>() {
            @Override
            public void onSuccess(PreviewOrderWrapBean mainData, boolean dataIsNull) {
                PreViewOrderBusData preViewOrderBusData = new PreViewOrderBusData();
                preViewOrderBusData.resultData = mainData;
                preViewOrderBusData.requestParam = previewOrderBody;
                view.startAct(preViewOrderBusData);
                view.shellSelectOk();
            }

            @Override
            public void onError(String message, int code) {
                view.showAddFailed(message);
            }
        });
    }


    /**
     * Fetches the cart sku count; if reading the field throws, 0 is shown, and a request error
     * leaves the shown count unchanged.
     */
    @Override
    public void getCartCnt() {
        SeashellManager.creatDBService().getSkuCnt().enqueue(new RealCallback<CartSkuCntBean>() {
            @Override
            public void onSuccess(CartSkuCntBean mainData, boolean dataIsNull) {
                int cartSkuCnt = 0;
                try {
                    cartSkuCnt = mainData.cartSkuCnt;
                } catch (Exception e) {

                }
                view.showCartCnt(cartSkuCnt);
            }

            @Override
            public void onError(String message, int code) {

            }
        });
    }

    /**
     * Only asks the view to open the cart.
     */
    @Override
    public void goCart(List<Integer> res) {
        view.go2Cart();
    }

    /**
     * Requests material for itemId with an empty second argument and shows only the first moment;
     * a null reply, no moments or an error ends loading instead.
     */
    @Override
    public void getMaterial(String itemId) {
        SeashellManager.creatDBService().getDetailMaterial(itemId, "").enqueue(new RealCallback<TimelineBean>() {
            @Override
            public void onSuccess(TimelineBean timelineBean, boolean dataIsNull) {
                if (timelineBean != null) {
                    List<MomentBean> moments = timelineBean.moments;
                    if (moments != null && moments.size() != 0) {
                        view.showMaterial(moments.get(0));
                    } else {
                        view.endLoad();
                    }
                } else {
                    view.endLoad();
                }
            }

            @Override
            public void onError(String message, int code) {
                view.endLoad();
            }
        });
    }



}
