/*
 * Holds a SKU list plus address, source, payment and coupon fields.
 */
package com.bramenix.shellmall.bean.request;

import java.util.ArrayList;
import java.util.List;

public class PreviewOrderBody {
    public List<SkuUpdateInner> skuList;

    public int addrId;
    public int previewSwitch=1;
    public int source;
    public int payment;
    public List<Integer> couponId;


    /**
     * couponId starts as a one-element list holding -1, so it is never empty or null.
     */
    public PreviewOrderBody() {
        this.couponId=new ArrayList<>();
        couponId.add(-1);
    }
}
