/*
 * A group of IndexResInnerBean entries plus an int showSwitch.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class IndexResBean {

    /**
     * 下一季上新还是全款
     */
    public List<IndexResInnerBean> items;
    /**
     *  1代表自营有，0代表没有
     */
    public int showSwitch;

}
