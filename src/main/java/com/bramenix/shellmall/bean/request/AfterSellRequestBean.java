/*
 * Holds just an order id and a SKU id.
 */
package com.bramenix.shellmall.bean.request;

public class AfterSellRequestBean {
    public long orderId;
    public int skuId;
}
