// Replacement for banner 1.4 (com.youth.banner), which no registry here serves: makes the view of each
// page of a Banner and loads one entry of its image list into it. Written from the app's callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
