package com.vallenia.aliplayer.enums;

/**
 * 播放状态：Playing 播放中，NotPlaying 未播放（暂停、停止、播放完成）
 */
public enum PlayState {
    Playing, NotPlaying
}
