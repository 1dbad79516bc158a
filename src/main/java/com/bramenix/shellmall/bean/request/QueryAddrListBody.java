/*
 * Holds an Integer id that can be null and an int type that defaults to zero.
 */
package com.bramenix.shellmall.bean.request;

public class QueryAddrListBody {
    public Integer id;
    public int type;
}
