/*
 * Holds an int type and an Integer cursor that stays null when unset, rather than zero.
 */
package com.bramenix.shellmall.bean.request;

public class CursorBody {
    public int type;
    public Integer cursor;
}
