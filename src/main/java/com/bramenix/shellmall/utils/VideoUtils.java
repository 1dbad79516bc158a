package com.bramenix.shellmall.utils;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.bramenix.commonmodule.base.BaseApplication;

import java.io.File;

/**
 * Makes a downloaded video show in the system gallery.
 */
public class VideoUtils {

    public static void updateContentValues(String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        BaseApplication.getAppContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
