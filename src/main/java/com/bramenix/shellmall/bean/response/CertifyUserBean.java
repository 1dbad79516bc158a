package com.bramenix.shellmall.bean.response;

/**
 * 用户是否实名认证
 */
public class CertifyUserBean {

    /**
     * 合同图片
     */
    public String contractUrl;
    /**
     * 是否是实名认证
     */
    public int contractFlag;


}
