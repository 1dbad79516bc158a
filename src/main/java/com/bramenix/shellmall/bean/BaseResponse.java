/*
 * Generic reply envelope pairing an int ret code and msg text with a typed data payload.
 */
package com.bramenix.shellmall.bean;

public class BaseResponse<T> {
    public int ret;
    public String msg;
    public T data;
}
