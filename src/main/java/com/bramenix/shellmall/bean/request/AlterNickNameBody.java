/*
 * Holds a single nickName string.
 */
package com.bramenix.shellmall.bean.request;

public class AlterNickNameBody {

    public String nickName;
}
