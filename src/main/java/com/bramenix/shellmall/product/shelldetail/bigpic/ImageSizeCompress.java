/*
 * Works out the starting zoom for the long-image viewer. It decodes the file once to read its
 * pixel size, compares that with the window size, and returns the factor that makes the image
 * width match the screen width.
 */
package com.bramenix.shellmall.product.shelldetail.bigpic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.WindowManager;

public class ImageSizeCompress {

  /**
   * 获取缩放因子
   */
  public static float getImageScale(Context context,String imagePath) {
    // An empty path or a failed decode, including running out of memory, falls back to a factor of
    // 2.
    if (TextUtils.isEmpty(imagePath)) {
      return 2f;
    }
    Bitmap bitmap = null;
    try {
      bitmap = BitmapFactory.decodeFile(imagePath);
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    if (bitmap == null) {
      return 2f;
    }
    int imageWidth = bitmap.getWidth();
    int imageHeight = bitmap.getHeight();
    //实际要显示在Activity中的大小
    WindowManager wm = ((Activity) context).getWindowManager();
    // The context must be an Activity, because the window size is read through its WindowManager.
    int width = wm.getDefaultDisplay().getWidth();
    int height = wm.getDefaultDisplay().getHeight();
    float sx = 0;
    if (imageWidth > width && imageHeight > height) {
      // Each scaling branch divides screen width by image width: a 540-pixel-wide image on a
      // 1080-pixel screen gives 2.0, and a 2160-wide one gives 0.5.
      sx = (width * 1.0f) / imageWidth;
    } else if (imageWidth < width && imageHeight < height) {
      sx = (width * 1.0f) / imageWidth;
    } else if (imageWidth <= width && imageHeight > height) {
      sx = (width * 1.0f) / imageWidth;
    } else if (imageWidth > width && imageHeight <= height) {
      sx = (width * 1.0f) / imageWidth;
    } else {
      // Reached when one side equals the screen side and neither is larger, e.g. a 1080-wide image
      // on a 1080-wide screen.
      sx = 1.0f;
    }
    bitmap.recycle();
    return sx;
  }

}
