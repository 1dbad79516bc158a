/*
 * One page of AfterSaleListInfo entries with an Integer cursor that can be null and a hasMore
 * flag.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class AfterSaleListWrap {
    public Integer cursor;
    public List<AfterSaleListInfo> afterSales;
    public boolean hasMore;

}
