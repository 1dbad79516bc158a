/*
 * Holds a banner's title, text, image URL, link URL and linkType code.
 */
package com.bramenix.shellmall.bean.response;

public class BannerBean {

    public String title;
    public String text;
    public String imageUrl;
    public String url;
    public int linkType;
}
