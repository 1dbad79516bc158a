package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 领券中心 问与答里的体验贴列表
 */
public class MomentBean {

    public String contents;
    /**
     * 视频还是文字
     */
    public int viewType;
    /**
     * 已点赞数目
     */
    public int favorCnt;
    /**
     * 头像
     */
    public String avatarUrl;
    /**
     * shareCnt and favorCnt are ints defaulting to 0; hasFavor and hasTag are ints, not booleans.
     */
    public int shareCnt;
    /**
     * 1:文字标签
     * 2：图片标签
     */
    public int hasTag;
    /**
     * 昵称
     */
    public String nickname;
    /**
     * 是否点了赞
     */
    public int hasFavor;
    /**
     * 0, "无商品"),
     * 1, "普通商品"),
     * 2, "经典限定商品"),
     * 3, "大使秀SKU");
     */
    public int tagType;
    /**
     * Nothing here ties the size of favorAvatars to favorCnt, so do not derive one from the other.
     */
    public List<FavorAvatar> favorAvatars;
    /**
     * 展开状态
     */
    public boolean collapState = false;
    public int id;
    /**
     * 单区  多区 视频
     */
    public List<ImagesBean> items;
    /**
     * item内容
     */
    public List<TagsBean> tags;
    /**
     * 创建时间
     */
    public String createTime;
}
