/*
 * Holds a deviceToken string plus int appId and pipeline.
 */
package com.bramenix.shellmall.bean.request;

public class PushRegIdBody {
    public String deviceToken;
    public int appId;
    public int pipeline;
}
