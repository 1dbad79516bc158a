/*
 * Holds blackBox, phone, smscode, wxOpenId and wxUniqueId strings.
 */
package com.bramenix.shellmall.bean.request;

public class LoginBody {
    public String blackBox;
    public String phone;
    public String smscode;
    public String wxOpenId;
    public String wxUniqueId;
}
