/*
 * Holds only a list of SkuUpdateInner entries.
 */
package com.bramenix.shellmall.bean.request;

import java.util.List;

public class UpdateCartSkuBody {
    public List<SkuUpdateInner> skuList;
}
