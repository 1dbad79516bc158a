package com.bramenix.shellmall.bean.transform;

/**
 * One row of a mixed list: the row's object and the view type it is drawn with.
 */
public class RecycleViewItemData {

    private Object t;
    private int dataType;

    public RecycleViewItemData(Object t, int dataType) {
        this.t = t;
        this.dataType = dataType;
    }

    public Object getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}
