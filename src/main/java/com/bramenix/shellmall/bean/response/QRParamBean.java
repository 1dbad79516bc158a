/*
 * Holds a QR expiry time as a long, a return parameter, an avatar url and a location.
 */
package com.bramenix.shellmall.bean.response;

public class QRParamBean {

    public long qrExpireAt;
    public String retParam;
    public String avatarUrl;
    public Loc addr;
}
