/*
 * Holds an int type together with a list of Integer SKU ids.
 */
package com.bramenix.shellmall.bean.request;

import java.util.List;

public class CartItemStatusBody {
    public int type;
    public List<Integer> skuIds;
}
