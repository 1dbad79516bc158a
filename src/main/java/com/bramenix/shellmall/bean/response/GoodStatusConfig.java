/*
 * One goods-state option for after-sales, with its int type, description and the reasons offered
 * for it.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class GoodStatusConfig {
    /**
     * 货物描述
     */
    public String describe;
    /**
     * 货物状态
     */
    public int type;
    /**
     * 原因
     */
    public List<AfterSaleReasonConfig> reasons;
}
