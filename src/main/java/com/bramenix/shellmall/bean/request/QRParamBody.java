/*
 * Holds loc and blackBox strings.
 */
package com.bramenix.shellmall.bean.request;

public class QRParamBody {
    public String loc;
    public String blackBox;
}
