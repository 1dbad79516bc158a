package com.bramenix.shellmall.bean.response;

/**
 * Sale state with countdown bounds and the current time, all stored as longs.
 */
public class SaleInfoBean {
    //0:未开售 1:开售中 2:已售罄
    public int type;
    //倒计时开始时间
    public long startTime;
    //倒计时结束时间
    public long endTime;
    //当前时间
    public long currentTime;
    //类型字符串描述
    public String status;
}
