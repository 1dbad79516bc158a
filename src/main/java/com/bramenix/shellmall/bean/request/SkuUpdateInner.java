/*
 * Pairs a SKU id with a count, used as list elements by PreviewOrderBody, UpdateCartBody and
 * UpdateCartSkuBody.
 */
package com.bramenix.shellmall.bean.request;

public class SkuUpdateInner {
    public int skuId;
    public int skuCnt;
}
