/*
 * Holds a price both as an int and as a priceTag string.
 */
package com.bramenix.shellmall.bean.response;

public class SkuPrice {
    public int price;
    //以元为单位的小数
    public String priceTag;
}
