/*
 * Extends the Aliyun VOD player with one extra field that holds a ControlView, so code that has
 * the player can get or set its control view through it.
 */
package com.vallenia.aliplayer.widget;

import android.content.Context;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.vallenia.aliplayer.view.control.ControlView;

public class MyAliyunVodPlayer extends AliyunVodPlayer {
    ControlView controlView;
    public MyAliyunVodPlayer(Context context) {
        super(context);
    }

    public ControlView getControlView() {
        return controlView;
    }

    public void setControlView(ControlView controlView) {
        this.controlView = controlView;
    }
}
