/*
 * Holds an int action and a list of SkuUpdateInner entries.
 */
package com.bramenix.shellmall.bean.request;

import java.util.List;

public class UpdateCartBody {
    public int action;
    public List<SkuUpdateInner> skuList;
}
