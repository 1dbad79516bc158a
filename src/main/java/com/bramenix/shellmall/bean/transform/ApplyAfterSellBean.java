/*
 * After-sale option that pairs an int type with its describe text.
 */
package com.bramenix.shellmall.bean.transform;

public class ApplyAfterSellBean {

    /**
     * type : 1
     * describe : 我要退款(无需退货)
     */

    public int type;
    public String describe;


}
