// Replacement for ImagePicker 0.6 (com.lzy.imagepicker), which no registry here serves: the image loading
// an app supplies to the picker (the app's GlideImageLoader implements it). Written from the app's callers.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
