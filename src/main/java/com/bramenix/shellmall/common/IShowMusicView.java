package com.bramenix.shellmall.common;

/**
 * 显示音乐悬浮窗的界面实现这个接口
 */
public interface IShowMusicView {
}
