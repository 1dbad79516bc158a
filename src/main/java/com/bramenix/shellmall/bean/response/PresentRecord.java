/*
 * One withdrawal record: id, apply time, status code and cash amount as text.
 */
package com.bramenix.shellmall.bean.response;

public class PresentRecord {
    public int withdrawId;
    public String applyTime;
    /**
     * 0:处理中 1:已提现 2:已失败
     */
    public int presentStatus;
    public String amountOfCash;
}
