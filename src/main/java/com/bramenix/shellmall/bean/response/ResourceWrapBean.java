/*
 * Wraps a list of cell resources with an on/off flag.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class ResourceWrapBean {
    public List<CellBean> resources;
    public boolean switchFlag;
}
