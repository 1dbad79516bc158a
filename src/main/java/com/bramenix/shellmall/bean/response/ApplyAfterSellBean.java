/*
 * Holds a SKU count and the list of AfterSaleTypeConfig options.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class ApplyAfterSellBean {
    public int skuCnt;
    public List<AfterSaleTypeConfig> afterSaleTypeConfigs;
}
