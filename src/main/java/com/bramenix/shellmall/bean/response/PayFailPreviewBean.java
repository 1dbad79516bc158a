/*
 * Holds system, order and pay-deadline times as longs, plus summary lines and available pay
 * channels.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class PayFailPreviewBean {
    public long systemTime;
    public long orderTime;
    public long payDeadlineTime;
    public List<Summary> summaryList;
    public List<PayChannel> channel;
}
