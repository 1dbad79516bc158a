/*
 * Avatar url and string user id of one person who liked a post.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 点赞人的头像和id
 */
public class FavorAvatar {
    public String userId;
    public String avatarUrl;


}
