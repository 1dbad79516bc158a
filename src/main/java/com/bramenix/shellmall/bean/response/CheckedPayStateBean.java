/*
 * Shared pay-state holder. Callers get the one instance through getInstance and then read or
 * replace its public items, payStatus, addr, displayType and orderType, so values set by one
 * caller stay there for later callers.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class CheckedPayStateBean {
    private static CheckedPayStateBean mCheckedPayStateBean;

    private CheckedPayStateBean() {
    }

    /**
     * The method is synchronized so that two first calls cannot each create their own instance.
     */
    public static synchronized CheckedPayStateBean getInstance() {
        if (null == mCheckedPayStateBean) {
            mCheckedPayStateBean = new CheckedPayStateBean();
        }
        return mCheckedPayStateBean;
    }

    public void setItems(List<PayItemBean> items) {
        this.items = items;
    }

    public List<PayItemBean> getItems() {
        return items;
    }

    public List<PayItemBean> items;
    public int payStatus;
    public Addr addr;
    public int displayType;
    public int orderType;

}
