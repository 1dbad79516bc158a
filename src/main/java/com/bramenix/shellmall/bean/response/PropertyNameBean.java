/*
 * One specification property with its id, name and list of values.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class PropertyNameBean {
    /**
     * 属性id
     */
    public int pid;
    /**
     * 属性名
     */
    public String name;
    public List<PropertyValueBean> values;

}
