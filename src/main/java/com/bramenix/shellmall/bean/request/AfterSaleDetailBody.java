/*
 * Holds an order id, a SKU id, a list of URL strings and a describe text.
 */
package com.bramenix.shellmall.bean.request;

import java.util.List;

public class AfterSaleDetailBody {
    public long orderId;
    public int skuId;
    public List<String> urls;
    public String describe;
}
