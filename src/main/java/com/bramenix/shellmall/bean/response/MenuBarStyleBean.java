/*
 * One menu button at an int index, with normal and click styles.
 */
package com.bramenix.shellmall.bean.response;

public class MenuBarStyleBean {

    public int index;
    public MenuButtonBean normal;
    public MenuButtonBean click;
}
