/*
 * Home-page popup config: an image, a link, a display switch, a frequency type and a count.
 */
package com.bramenix.shellmall.bean.response;

public class HomeDialogInfoBean {

    /**
     * 照片url
     */
    public DialogImgBean image;
    /**
     * 0不限制  1：每天一次
     */
    public int type;
    /**
     * 0不展示  1展示
     */
    public int display;
    public int count;
    public String linkUrl;
}
