/*
 * Holds a single int addressId.
 */
package com.bramenix.shellmall.bean.request;

public class QueryAddrBody {

    public int addressId;
}
