/*
 * Look of one menu-bar button in a single state: icon url, caption and font colour.
 */
package com.bramenix.shellmall.bean.response;

public class MenuButtonBean {

    /**
     * 不一样的会有不同的小图标==【图片的url】
     */
    public String iconImage;
    /**
     * 普通文案
     */
    public String title;
    /**
     * 字体颜色
     */
    public String fontColor;


}
