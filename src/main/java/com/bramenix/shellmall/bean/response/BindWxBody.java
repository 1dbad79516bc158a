/*
 * Holds openId, unionId and oldPhone strings.
 */
package com.bramenix.shellmall.bean.response;

public class BindWxBody {

    public String openId;
    public String unionId;
    public String oldPhone;
}
