/*
 * One SKU line of an order: spu and sku ids, price, property text, cover, title and count.
 */
package com.bramenix.shellmall.bean.response;

public class OrderSku {
    public int spuId;
    public int skuId;
    public SkuPrice price;
    public String skuProp;
    public String skuCover;
    public String skuTitle;
    public int skuCnt;

}
