/*
 * One value of a property, with id, name and an optional image url.
 */
package com.bramenix.shellmall.bean.response;

public class PropertyValueBean {
    /**
     * 属性值id
     */
    public int vid;
    /**
     * 属性值名称
     */
    public String name;
    /**
     * 属性图,如果需要
     */
    public String imageUrl;
}
