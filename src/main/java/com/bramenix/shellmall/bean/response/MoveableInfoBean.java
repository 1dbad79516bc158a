package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * A list of MoveableBean entries with an int display switch.
 */
public class MoveableInfoBean {
    /**
     * 1 显示，0不显示，默认为0
     */
    public int showSwitch;
    public List<MoveableBean> items;
}
