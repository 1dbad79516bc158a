/*
 * Initial data for a combined page: a title, an ItemBean list and a list of item id strings.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class CombinePageInitBeanWrap {
    public String title;
    public List<ItemBean> items;
    public List<String> itemIds;

}
