/*
 * Wraps a list of recommended NewItemBean products.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class RecommendBean {
    public List<NewItemBean> items;
}
