/*
 * One page of buyer orders: a string cursor, an int hasMore, a long systemTime and the orders.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class  MyOrderBean{
    public String cursor;
    /**
     * 是否有更多
     */
    public int hasMore;
    public long systemTime;
    public List<BuyerOrderBean> orderList;
}
