/*
 * Entry with a title, a LinkTypeBean target and a background image.
 */
package com.bramenix.shellmall.bean.response;

public class IndexItemBean {

    /**
     * 领券中心，框大变小的数据
     */
    public String title;
    public LinkTypeBean link;
    public CoverImageBean backgroundImage;
}
