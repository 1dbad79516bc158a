// Stand-in for Umeng U-Share (com.umeng.socialize.bean.SHARE_MEDIA), which no registry here serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
