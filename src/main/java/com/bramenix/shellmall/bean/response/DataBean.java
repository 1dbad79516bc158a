/*
 * Block with a cover image, a link url and linkType, and its NewItemBean items.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class DataBean {

    public CoverImageBean coverImage;
    public String url;
    public List<NewItemBean> items;
    public int linkType;

}
