/*
 * Third-level category with a name, an image url and a TargetBean destination.
 */
package com.bramenix.shellmall.bean.response;

public class Level3CatsBean {

    /**
     * 名字
     */
    public String name;
    public TargetBean target;
    /**
     * 链接到具体活动下，图片的url
     */
    public String imageUrl;

}
