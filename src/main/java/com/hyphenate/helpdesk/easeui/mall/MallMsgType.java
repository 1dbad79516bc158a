package com.hyphenate.helpdesk.easeui.mall;

/**
 * 自定义扩展消息类型的key-value
 */
public interface MallMsgType {
    /**
     * 自定义扩展消息类型的key
     */
    public static final String MALL_MSG_TYPE = "mall_msg_type";
    /**
     * 自定义扩展消息类型的value，悬浮窗类型
     */
    public static final int FlOAT_TYPE = 1;

}
