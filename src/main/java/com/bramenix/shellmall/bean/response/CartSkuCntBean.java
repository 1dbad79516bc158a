/*
 * Holds a single cart SKU count.
 */
package com.bramenix.shellmall.bean.response;

public class CartSkuCntBean {
    public int cartSkuCnt;

}
