/*
 * Holds user profile strings: openId, unionId, userName, country, city, province, sex and
 * avatarUrl.
 */
package com.bramenix.shellmall.bean.request;

public class WxUserInfoBody {
    public String openId;
    public String unionId;
    public String userName;
    public String country;
    public String city;
    public String province;
    public String sex;
    public String avatarUrl;
}
