// Stand-in for the Aliyun VOD player SDK 3.x (com.aliyun.vodplayer), which no registry here serves.
// The player's states and the listeners AliyunVodPlayer reports through.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum PlayerState {Idle, Prepared, Started, Paused, Stopped, Completion}

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnCompletionListener {
        void onCompletion();
    }
}
