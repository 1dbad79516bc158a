/*
 * Wraps a typed group of items, holding both a list field and a single item field, plus link,
 * share info and cover.
 */
package com.bramenix.shellmall.bean.response;

import com.bramenix.shellmall.bean.transform.NewShareBean;

import java.util.List;

public class NewItemsBean {
    public int type;
    public List<NewItemBean> items;
    public NewItemBean item;
    public LinkBean link;
    public NewShareBean shareInfo;
    public CoverImageBean coverImage;
}
