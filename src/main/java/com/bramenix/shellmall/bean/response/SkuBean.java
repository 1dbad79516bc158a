/*
 * Maps a SKU id to its property path string.
 */
package com.bramenix.shellmall.bean.response;

public class SkuBean {
    public int skuId;
    public String propPath;
}
