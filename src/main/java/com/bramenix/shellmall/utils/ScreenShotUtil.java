package com.bramenix.shellmall.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Draws a view into a bitmap; a ScrollView is drawn whole, including the part scrolled away.
 */
public class ScreenShotUtil {

    public static Bitmap loadBitmapFromView(View view) {
        int height = view.getHeight();
        if (view instanceof ScrollView) {
            height = 0;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                height += ((ViewGroup) view).getChildAt(i).getHeight();
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
