package com.bramenix.shellmall.bean.response;

/**
 * 获取到默认设置的价格
 */
public class DefaultMoneyBean {
    /**
     * 默认充值的费用
     */
    public double defaultFee;
}
