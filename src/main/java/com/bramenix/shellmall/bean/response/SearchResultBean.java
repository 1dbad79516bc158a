/*
 * Holds item id strings alongside a list of items.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class SearchResultBean {
    public List<String> itemIds;
    public List<ItemBean> items;
}
