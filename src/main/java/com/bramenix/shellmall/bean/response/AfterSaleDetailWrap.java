/*
 * Holds one SKU's after-sale view: order and SKU ids, display strings, a button int, a count and a
 * message list.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class AfterSaleDetailWrap {


    public long orderId;
    public int skuId;
    public String skuTitle;
    public String skuProp;
    public String skuPrice;
    public String imageUrl;
    public int button;
    public List<AfterSaleMsgDetailBean> messages;
    public int skuCnt;
}
