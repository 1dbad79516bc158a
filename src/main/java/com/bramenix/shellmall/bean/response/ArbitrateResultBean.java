/*
 * Holds a single success flag.
 */
package com.bramenix.shellmall.bean.response;

public class ArbitrateResultBean {
    public boolean success;
}
