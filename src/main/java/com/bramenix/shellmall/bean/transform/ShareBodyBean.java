package com.bramenix.shellmall.bean.transform;

/**
 * One share target: text, image, link and a numeric channel.
 */
public class ShareBodyBean {
    public String shareTitle;//分享标题
    public String shareImgUrl;//分享图片（拼拥有专属logo的scale图片）
    public String shareDesc;//分享信息(拼拥有分享语)
    public String shareLinkUrl;//分享链接
    public int channel;//分享渠道 1:微信好友 2:朋友圈 3:QQ好友 4:QQ空间 5:微博
    public int shareType;


}
