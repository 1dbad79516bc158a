package com.bramenix.shellmall.bean.response;

/**
 * 订单列表条目数量
 */
public class CountsBean {
    /**
     * 订单数量
     */
    public int cnt;
    /**
     * 对应的type
     */
    public int tabType;
}
