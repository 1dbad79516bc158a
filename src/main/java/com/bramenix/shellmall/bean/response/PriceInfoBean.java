/*
 * One price entry with tag, price, price type, commission tag and commission price.
 */
package com.bramenix.shellmall.bean.response;

public class PriceInfoBean {
    public String priceTag;
    public String price;
    public int priceType;
    public String commissionPriceTag;
    public String commissionPrice;
    // 1 为范围值
    public int isRangeFlag;


}
