package com.bramenix.shellmall.bean.response;

/**
 * 获取charge的实体类
 */
public class ChargeBean {
    /**
     * 真正需要的，会影响到后去charge的结果数据
     */
    public String prepayId;
    /**
     * charge的标志
     */
    public String charge;
    /**
     * 支付方式
     */
    public int payGateway;
}
