/*
 * Home feed entry: a type, a brand block or a plain item, a title, a position and share info.
 */
package com.bramenix.shellmall.bean.transform;

import com.bramenix.shellmall.bean.response.NewItemBean;

public class HomePageTransformBean {
    public int type;
    public BrandItemBean brandItemBean;
    public NewItemBean normalItem;
    public String title;//广告联盟的自定义标题
    public int position;
    public NewShareBean shareInfo;
}
