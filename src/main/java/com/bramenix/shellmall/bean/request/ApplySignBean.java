/*
 * Holds name, idcardNo, accountNo and bankName strings plus int ids for provice, city and bank.
 */
package com.bramenix.shellmall.bean.request;

public class ApplySignBean {

    public String name;


    public String idcardNo;
    public String accountNo;
    public int proviceId;
    public int cityId;
    public int bankId;
    public String bankName;
}
