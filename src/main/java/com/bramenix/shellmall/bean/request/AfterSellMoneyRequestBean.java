/*
 * Holds an order id, a SKU id, a reason id and a SKU count as plain public fields.
 */
package com.bramenix.shellmall.bean.request;

public class AfterSellMoneyRequestBean {
    public long orderId;
    public int skuId;
    public int reasonId;
    public int skuCnt;
}
