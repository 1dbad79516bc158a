/*
 * Holds a category id, a name and an isSelected flag that starts false.
 */
package com.bramenix.shellmall.bean.response;

public class CatsBean {

    public int id;
    public String name;
    public boolean isSelected;
}
