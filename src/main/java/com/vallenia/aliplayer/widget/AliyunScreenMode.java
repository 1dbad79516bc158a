package com.vallenia.aliplayer.widget;

/**
 * Full 全屏模式 Small 小屏模式
 */
public enum AliyunScreenMode {
    /**
     * Declaration order gives Small ordinal 0 and Full ordinal 1.
     */
    Small, Full
}
