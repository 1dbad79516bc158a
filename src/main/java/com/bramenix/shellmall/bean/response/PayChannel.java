/*
 * One payment channel option with id, name, url and info text.
 */
package com.bramenix.shellmall.bean.response;

public class PayChannel {
    public int channelId;
    public String channelName;
    public String channelUrl;
    public String info;
    public int defaultFlag; //0：非默认支付方式（默认值） 1：默认支付方式
}
