/*
 * An ImageSpan that centers its drawable vertically on the text instead of aligning it to the
 * baseline or bottom. getSize recenters the line's font metrics on the text's middle so the line
 * is tall enough for the drawable, and draw translates the canvas to that same middle. Drawing
 * reuses a weakly cached drawable, while getSize calls getDrawable each time.
 */
package com.bramenix.shellmall.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class ShellSpan extends ImageSpan {

    private WeakReference<Drawable> mDrawableRef;
    public ShellSpan(Drawable b) {
        super(b);
    }

    public ShellSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public ShellSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable d = getCachedDrawable();
        // Saving and restoring keeps the translation from shifting whatever is drawn after the
        // span.
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // With baseline y 100, ascent -30, descent 8 and a drawable 40 tall, the text center is
        // 100 + 8 - 19 = 89, and the drawable is shifted to 89 - 20 = 69, so it spans 69 to 109.
        int transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (d.getBounds().bottom - d.getBounds().top) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // fm is null when only the width is requested, so the metrics adjustment is skipped.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // With ascent -30 and descent 8, fontHeight is 38 and centerY is -11. A 40-tall
            // drawable then sets ascent and top to -31 and descent and bottom to 9, centering the
            // line box on the text's middle.
            int centerY = fmPaint.ascent + fontHeight / 2;
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // The advance width is the bounds' right edge, which equals the drawable width only when
        // its left bound is 0.
        return rect.right;
    }

    // Caches the drawable in a weak reference without calling Drawable.mutate()
    private Drawable getCachedDrawable() {
        // The weak reference lets the drawable be collected; when it is gone, getDrawable is
        // called again and the new drawable is cached.
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;
        if (wr != null)
            d = wr.get();
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }
        return d;
    }

}
