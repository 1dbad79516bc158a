/*
 * Response that holds a single int cart count, cartSkuCnt.
 */
package com.bramenix.shellmall.bean.response;

public class UpdateCarBean {
    /**
     * cartSkuCnt : 100
     */

    public int cartSkuCnt;

}
