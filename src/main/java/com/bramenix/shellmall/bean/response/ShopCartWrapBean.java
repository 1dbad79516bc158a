/*
 * Holds cart contents: total amount text, the current SKU list, and a separate list of expired
 * SKUs.
 */
package com.bramenix.shellmall.bean.response;

import java.util.ArrayList;

public class ShopCartWrapBean {
    public String totalAmount;
    public ArrayList<CartSkuBean> skuList;
    public ArrayList<CartSkuBean> expiredSkuList;
}
