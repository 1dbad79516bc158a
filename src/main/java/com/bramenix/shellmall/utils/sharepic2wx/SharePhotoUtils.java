/*
 * Each method builds a new Shares for the given Context and forwards one call to it: a list of
 * image paths with a type and close flag, a video path, or the opopenWX call. No state is kept
 * between calls.
 */
package com.bramenix.shellmall.utils.sharepic2wx;

import android.content.Context;

import java.util.List;

/**
 * 分享图片到微信
 */
public class SharePhotoUtils {

    public void share(int type, String shareImg, Context context, List<String> imagePath, boolean close) {
        new Shares(context).setShareImage(type, imagePath, "", close);
    }

    public void shareVideo(Context context, String videoPath) {
        new Shares(context).setShareVideo(videoPath);
    }

    public void openWX(Context context) {
        new Shares(context).opopenWX();
    }
}
