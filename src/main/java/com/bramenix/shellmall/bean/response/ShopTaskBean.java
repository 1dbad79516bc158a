/*
 * Holds a url, total text and a list of shop tasks.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class ShopTaskBean {
    public String url;
    public String total;
    public List<ShopTaskItemBean> items;
}
