/*
 * Holds one after-sale list entry: parent status and type as int codes with display names, SKU
 * display fields, a long createdTime, a count, a parent id and a number string.
 */
package com.bramenix.shellmall.bean.response;

public class AfterSaleListInfo {


    public long orderId;
    public int afterSaleParentStatus;
    public String afterSaleParentStatusName;
    public int afterSaleParentType;
    public String afterSaleParentTypeName;
    public String skuTitle;
    public String skuProp;
    public int skuId;
    public String skuPrice;
    public String imageUrl;
    public long createdTime;
    public int skuCnt;
    public int afterSaleParentId;
    public String number;
}
