/*
 * Holds a single int address id.
 */
package com.bramenix.shellmall.bean.request;

public class DefaultAddrBody {
    public int id;
}
