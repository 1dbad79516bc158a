/*
 * Home page brand block. It holds a link type, url and uri, a cover image, and the NewItemBean
 * items shown under it.
 */
package com.bramenix.shellmall.bean.transform;

import com.bramenix.shellmall.bean.response.CoverImageBean;
import com.bramenix.shellmall.bean.response.NewItemBean;

import java.util.List;

public class BrandItemBean {
    public int linkType;
    public String url;
    public String uri;
    public CoverImageBean coverImage;
    public List<NewItemBean> items;


}
