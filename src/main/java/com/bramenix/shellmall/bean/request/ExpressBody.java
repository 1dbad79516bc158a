/*
 * Holds order and SKU ids, a companyId, a number string and a list of URLs.
 */
package com.bramenix.shellmall.bean.request;

import java.util.List;

public class ExpressBody {
    public long orderId;
    public int skuId;
    public int companyId;
    public String number;
    public List<String> urls;


}
