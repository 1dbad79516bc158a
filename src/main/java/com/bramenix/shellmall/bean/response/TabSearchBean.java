/*
 * Search tab payload with item objects, their ids as a list of Strings, and an int named
 * firstItemIds.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class TabSearchBean {
    public List<NewItemsBean> items;
    public List<String> itemIds;
    public int firstItemIds;
}
