/*
 * Image loader for the image-picker library that draws local files into ImageViews with Glide.
 * Both display methods return early when the file at the path does not exist or the target view is
 * null. The width and height arguments are ignored, and clearMemoryCache does nothing.
 */
package com.bramenix.shellmall.minecenter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // new File throws on a null path, before either check runs.
        File file = new File(path);
        if (!file.exists()) {//如果传入的图片不存在
            return;
        }
        if (imageView == null) {
            return;
        }
        Glide.with(activity).load(path).into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // Same checks and loading as displayImage; previews get no separate sizing.
        File file = new File(path);
        if (!file.exists()) {//如果传入的图片不存在
            return;
        }
        if (imageView == null) {
            return;
        }
        Glide.with(activity).load(path).into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
