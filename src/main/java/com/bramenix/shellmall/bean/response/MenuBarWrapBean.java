/*
 * Menu bar config: an int version, a background image and the button styles.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class MenuBarWrapBean {

    public int version;
    public String bgImage;
    public List<MenuBarStyleBean> buttons;
}
