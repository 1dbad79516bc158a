package com.bramenix.shellmall.bean.response;

/**
 * description: 注册返回用户信息 UserBean
 */

public class UserBean {

    /**
     * nickName : nickName
     * promotionCode : promotionCode
     * avatarUrl : avatarUrl
     */
    public String nickName;
    /**
     * promotionCode is returned at registration along with the nickname and avatar.
     */
    public String promotionCode;
    public String avatarUrl;
}
