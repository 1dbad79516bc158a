/*
 * Bank-card and verification data used when starting a withdrawal. It has the account number, bank
 * and holder name, the amount applied for, the audit time, and int flags for real-name status and
 * contract type.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 用户点击立即申请得到的银行卡信息
 */
public class DrawInfoBean {
    /**
     * 银行卡单号
     */
    public String accountNo;
    /**
     * 申请金额达到多少了
     */
    public String applyingIncome;
    /**
     * 用户实名认证通过时间
     */
    public String auditTime;
    /**
     * 用户银行名字
     */
    public String name;
    /**
     * 用户是否实名认证 0-否，1-是
     */
    public int ceritifiedFlag;
    /**
     * 表明实名是图片还是照片，是否手持
     */
    public int contractFlag;
    public String bankName;


}
