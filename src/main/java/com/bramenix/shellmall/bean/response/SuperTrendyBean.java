/*
 * Response payload that pairs an int switch value with a list of SuperTrendyItemBean entries.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class SuperTrendyBean {

    public int showSwitch;//超级时髦时髦日强弱
    public List<SuperTrendyItemBean> items;



}
