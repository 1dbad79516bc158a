/*
 * Receives the loaded share image from Glide and passes it on as a bitmap, with the activity's
 * titles, links and share listener, to the mini-program share helper.
 */
package com.bramenix.shellmall.product.shelldetail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bramenix.shellmall.share.WXMiniProgramShareHelper;

class ShellShareTarget extends SimpleTarget<Drawable> {
    /**
     * Source of the instance data and share listener that are read when the image arrives.
     */
    final ShellDetailActivity activity;

    ShellShareTarget(ShellDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> tra) {
        // The cast requires the loaded drawable to be a BitmapDrawable; any other type throws
        // ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) resource;
        Bitmap bitmap = drawable.getBitmap();

        WXMiniProgramShareHelper.INSTANCE.share(activity.mSelf,
                activity.instance.goodsTitle,
                activity.instance.goodsShortTitle,
                activity.instance.appletsShareUrl,
                bitmap,
                activity.mUMShareListener,
                activity.instance.shareUrl);
    }
}
