/*
 * Detail of one withdrawal. The amount, fee, and apply, audit and payout times are all strings,
 * alongside the account number, audit note, name and an int status code.
 */
package com.bramenix.shellmall.bean.response;

public class DrawDetailBean {

    /**
     * 申请金额
     */
    public String applicationAmount;
    /**
     * 服务费用
     */
    public String serviceFee;
    /**
     * 申请时间
     */
    public String applyTime;
    /**
     * 单号
     */
    public String accountNo;
    /**
     * 提现的状态
     */
    public int presentStatus;
    /**
     * 到账时间
     */
    public String payTime;
    /**
     * 审核说明
     */
    public String auditStatement;
    /**
     * 审核时间
     */
    public String auditTime;
    public String name;
}
