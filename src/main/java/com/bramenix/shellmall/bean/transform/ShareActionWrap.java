/*
 * Groups ShareBodyBean entries to share, along with a withBoard string.
 */
package com.bramenix.shellmall.bean.transform;

import java.util.List;

/**
 * description: ShareActionWrap  心动礼物转发和聊天 分享包装bean
 */

public class ShareActionWrap {
    public List<ShareBodyBean> shareBodys;
    public String withBoard;


}
