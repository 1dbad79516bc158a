package com.bramenix.shellmall.bean.response;

/**
 * 用户分红总收益实体
 */
public class IncomeBean {

    /**
     * 总收益
     */
    public String totalIncome;
    /**
     * 累计余额
     */
    public String balanceIncome;
    /**
     * 累计剩余
     */
    public String unBalanceIncome;
    /**
     * 当日实际成交订单数目
     */
    public int todayOrderCnt;
    /**
     * 当月累计的收益
     */
    public String currentMonthIncome;
    /**
     * 当日收益
     */
    public String todayIncome;
}
