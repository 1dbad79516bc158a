/*
 * Holds account details: name, idcardNo, bankName, accountNo and contractUrl strings, provice,
 * regin and city names with matching int ids, a bankId and a contractFlag.
 */
package com.bramenix.shellmall.bean.response;

public class AccountInfoBean {

    public String name;
    public String idcardNo;
    public String provice;
    public String regin;
    public String city;
    public String bankName;
    public int contractFlag;
    public String contractUrl;
    public String accountNo;
    public int proviceId;
    public int reginId;
    public int cityId;
    public int bankId;
}
