/*
 * Buyer remark tied to one preview sub-order by int id.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 订单详情留言
 */
public class LeavingWordsBean {
    public int previewSubOrderId;
    public String remark;
}
