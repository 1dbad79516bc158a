package com.bramenix.shellmall.bean.response;

/**
 * 自寄件的快递公司
 */
public class ExpressCompanyBean {

    /**
     * 快递公司id
     */
    public int companyId;
    /**
     * 快递公司名字
     */
    public String companyName;
}
