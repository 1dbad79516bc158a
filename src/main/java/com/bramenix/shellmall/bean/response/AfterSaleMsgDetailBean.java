/*
 * Holds one after-sale message: ids, createdTime, a messageType code, content text, URLs, a
 * number, AfterSaleContent entries, a title and remainTime.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class AfterSaleMsgDetailBean {


    public int afteSaleMessageId;
    public long afterSaleId;
    public long createdTime;
    public int messageType;
    public String content;
    public List<String> urls;
    public String number;
    public List<AfterSaleContent> contentList;
    public String title;
    public String remainTime;

}
