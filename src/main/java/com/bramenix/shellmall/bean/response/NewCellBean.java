/*
 * Pairs a showSwitch flag with a list of cell entries.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class NewCellBean {
    public int showSwitch;
    public List<CellBean> items;
}
