/*
 * Holds a link type, image, url, text and button label.
 */
package com.bramenix.shellmall.bean.response;

public class ShareTokenBean {

    /**
     * 分享口令查询结果
     */

    public int linkType;
    public String imageUrl;
    public String url;
    public String text;
    public String button;
}
