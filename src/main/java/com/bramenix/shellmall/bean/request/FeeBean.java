/*
 * Holds a single fee, kept as a String.
 */
package com.bramenix.shellmall.bean.request;

public class FeeBean {
    public String fee;
}
