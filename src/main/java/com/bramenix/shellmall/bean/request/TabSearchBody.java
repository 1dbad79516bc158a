/*
 * Holds three long time points: start, end and a single point.
 */
package com.bramenix.shellmall.bean.request;

public class TabSearchBody {
    public long timePointStart;
    public long timePointEnd;
    public long timePoint;
}
