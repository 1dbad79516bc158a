/*
 * Connects Glide to the banner library's ImageLoader: it creates each slide's ImageView from
 * item_banner_image, or a plain ImageView as a fallback, and loads String paths into it with a
 * banner placeholder.
 */
package com.bramenix.shellmall.product.productitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path == null) {
            return;
        }
        // The path is cast to String, so only string paths, such as the URLs BannerHolder passes,
        // can be displayed.
        Glide.with(BaseApplication.getAppContext()).load((String) path).placeholder(R.drawable.banner).into(imageView);
    }


    @Override
    public ImageView createImageView(Context context) {
        View inflate = null;
        // Inflation errors are swallowed and leave inflate null, which leads to the plain
        // ImageView below.
        try {
            inflate = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
        } catch (Exception e) {

        }
        // Checked after the inflation attempt, so a null context always yields null.
        if (context == null) {
            return null;
        }

        // The inflated root is used only if it is itself an ImageView.
        if (inflate != null && inflate instanceof ImageView) {
            return (ImageView) inflate;
        } else {
            ImageView imageView = new ImageView(context);
            return imageView;
        }
    }
}
