/*
 * One page of Balance items with an int cursor and an int hasMore flag.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class BalanceBean {

    public int cursor;
    public int hasMore;
    public List<Balance> items;
}
