/*
 * Minimal profile that holds only nickname and avatar URL strings.
 */
package com.bramenix.shellmall.bean.response;

/**
 * description: 用户的头像信息和昵称
 */

public class UserInfoBean {
    /**
     * nickName :
     * avatarUrl :
     */

    public String nickName;
    public String avatarUrl;
}
