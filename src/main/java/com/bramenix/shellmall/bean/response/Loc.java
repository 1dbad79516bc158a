/*
 * Location holding city and province names as strings.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 兼容对应云的类，云用的是link,里面需要的是城市的名字
 */
public class Loc {

    public String city;
    public String province;
}
