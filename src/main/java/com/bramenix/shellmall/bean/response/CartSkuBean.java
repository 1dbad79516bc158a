/*
 * Holds one cart SKU's item, price, status and count fields.
 */
package com.bramenix.shellmall.bean.response;

public class CartSkuBean {


    public int itemId;
    public String itemUri;
    public int skuId;
    public int limitCnt;
    public String skuTitle;
    public String skuProp;
    public String skuPrice;
    public String imageUrl;
    public int skuStatus;
    public int skuCnt;
    public int totalCnt;
    /**
     * isGroupStart starts false and pitchOn starts true for each new instance.
     */
    public boolean isGroupStart = false;

    public boolean pitchOn = true;
}
