package com.bramenix.shellmall.utils.sharepic2wx;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.utils.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands pictures and videos to WeChat through the system share intent: type 0 to a chat, 1 to
 * the moments timeline.
 */
public class Shares {

    private static final String WX_PACKAGE = "com.tencent.mm";

    private final Context mContext;

    public Shares(Context context) {
        mContext = context;
    }

    /**
     * Downloads the pictures off the main thread, then opens WeChat's share page with them and,
     * when close is set, finishes the calling screen.
     */
    public void setShareImage(final int type, final List<String> imageUrls, final String text, final boolean close) {
        if (!isWxInstalled()) {
            FastToast.show("请先安装微信");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = new ArrayList<>();
                for (String url : imageUrls) {
                    Bitmap bitmap = BitmapUtil.GetImageInputStream(url);
                    Uri uri = bitmap == null ? null : saveToCache(bitmap);
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (uris.isEmpty()) {
                            FastToast.show("图片获取失败");
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        intent.setComponent(new ComponentName(WX_PACKAGE, type == 1
                                ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"));
                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        intent.putExtra("Kdescription", text);
                        start(intent);
                        if (close && mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                });
            }
        }).start();
    }

    public void setShareVideo(String videoPath) {
        if (!isWxInstalled()) {
            FastToast.show("请先安装微信");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WX_PACKAGE, "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getString(R.string.file_path), new File(videoPath)));
        start(intent);
    }

    public void opopenWX() {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
        if (intent == null) {
            FastToast.show("请先安装微信");
            return;
        }
        start(intent);
    }

    private boolean isWxInstalled() {
        return mContext.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE) != null;
    }

    private void start(Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private Uri saveToCache(Bitmap bitmap) {
        File dir = new File(mContext.getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + bitmap.hashCode() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return null;
        }
        return FileProvider.getUriForFile(mContext, mContext.getString(R.string.file_path), file);
    }
}
