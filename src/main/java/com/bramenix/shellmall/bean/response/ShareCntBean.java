package com.bramenix.shellmall.bean.response;

/**
 * The reply of shareCnt, read without the BaseResponse wrapper: msg "ok" means the share was counted.
 */
public class ShareCntBean {
    public String msg;
}
