/*
 * Detail payload that holds one banner URI and a list of SuperTrendyDetailItemBean rows.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class SuperTrendyDetailBean {
    public String bannerUri;

    public List<SuperTrendyDetailItemBean> items;


}
