/*
 * Holds after-sale commit fields: order, record and SKU ids, type, reason and goods-status codes,
 * a fee, text, count and URLs.
 */
package com.bramenix.shellmall.bean.request;

import java.util.List;

public class AfterSellCommitRequestBean {
    public long orderId;
    public int id;
    public int skuId;
    public int afterSaleType;
    public int reasonId;
    public int goodStatus;
    /**
     * The fee here is a double, while FeeBean keeps its fee as a String.
     */
    public double fee;
    public String describe;
    public int skuCnt;
    public List<String> urls;
}
