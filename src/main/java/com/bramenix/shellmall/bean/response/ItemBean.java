/*
 * One product entry in list, hot-item and load-more results. It holds titles, image and share
 * urls, and prices, sales volume and commission as strings. It also has the shop name and avatar,
 * icon urls, and int codes for sale type and history flag.
 */
package com.bramenix.shellmall.bean.response;

public class ItemBean {
    public int position;
    public String reservePrice;
    /**
     * Special-sale timing uses longs: this start time and specialSellDate, read together with
     * specialSellStatus.
     */
    public long specialSellStartTime;
    /**
     * 特价第商品显示当天或者明天
     */
    public String tommorowIcon;
    public String title;
    /**
     * 上面有一个标志
     */
    public String newTagIcon;
    public String url;
    public String salesVolume;
    public String shareUrl;
    public String commission;
    public String goodsShortTitle;
    /**
     *  1：未开始；2：开始；3：售罄
     */
    public int specialSellStatus;
    public String shopName;
    public String imageUrl;
    /**
     *  特价商品返回对应的天数
     */
    public long specialSellDate;
    public String originPrice;
    public String goodsShareImage;
    /**
     * 商品图标-代发/自营
     */
    public String tagIcon;
    public String shopAvatorUrl;

    public String goodsTitle;
    public int comId;

    /**
     * 1：一般；2：推荐；3：特价
     */
    public int itemSaleType;
    /**
    红包、优惠券、代购等
     */
    public String sourceIcon;

    /**
     * 0：否(没抛历史); 1：是(抛历史)
     */
    public int historyFlag;


}
