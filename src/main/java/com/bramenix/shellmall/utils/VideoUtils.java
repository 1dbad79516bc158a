package com.bramenix.shellmall.utils;

import android.media.MediaScannerConnection;

import com.bramenix.commonmodule.base.BaseApplication;

/**
 * Makes a downloaded video show in the system gallery.
 */
public class VideoUtils {

    public static void updateContentValues(String path) {
        MediaScannerConnection.scanFile(BaseApplication.getAppContext(), new String[]{path}, new String[]{"video/mp4"}, null);
    }
}
