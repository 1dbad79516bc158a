/*
 * Core product data for a detail view: status, title, sales and storage text, tags, service
 * promises, price entries, auction images with sizes, the purchase limit and volume text.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class ItemBaseBean {

    public int itemStatus;
    public String sellCountTitle;
    /**
     * 付款后发货时间
     */
    public String storageTitle;
    /**
     * 标签
     */
    public List<String> tags;
    /**
     * 服务保证
     */
    public List<String> serviceGuarantee;
    /**
     * 价格
     */
    public List<PriceInfoBean> priceInfo;
    /**
     * 标题
     */
    public String title;
    public List<DetailImageBean> auctionImages;
    /**
     * 最多购买多少
     */
    public int limitTotal;
    public String volumeText;

}
