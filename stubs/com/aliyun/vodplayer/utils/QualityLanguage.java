// Stand-in for the Aliyun VOD player SDK 3.x (com.aliyun.vodplayer.utils), which no registry here serves.
// Display names of the quality codes of a video.
package com.aliyun.vodplayer.utils;

import android.content.Context;

public class QualityLanguage {
    public static String getSaasLanguage(Context context, String quality) {
        if (quality == null) return "";
        switch (quality) {
            case "FD":
                return "流畅";
            case "LD":
                return "标清";
            case "SD":
                return "高清";
            case "HD":
                return "超清";
            case "OD":
                return "原画";
            default:
                return quality;
        }
    }

    public static String getMtsLanguage(Context context, String quality) {
        return getSaasLanguage(context, quality);
    }
}
