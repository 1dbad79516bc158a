/*
 * Holds an order id, a SKU id and a list of AfterSaleTypeInfo.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class AfterSellBean {
    public long orderId;
    public int skuId;
    public List<AfterSaleTypeInfo> typesInfos;
}
