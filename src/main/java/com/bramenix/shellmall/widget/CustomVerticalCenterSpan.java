/*
 * A replacement span that draws its characters at a fixed text size and moves the baseline so the
 * glyphs sit in the vertical middle of the line. getSize and draw both build their paint through
 * getCustomTextPaint, so the measured width matches the drawn width.
 */
package com.bramenix.shellmall.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class CustomVerticalCenterSpan extends ReplacementSpan {

    private int fontSizeSp;

    public CustomVerticalCenterSpan(int fontSizeSp) {
        super();
        this.fontSizeSp = fontSizeSp;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence charSequence = text.subSequence(start, end);
        return (int) getCustomTextPaint(paint).measureText(charSequence.toString());
    }

    /**
     * 实际绘制
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        String textStr = charSequence.toString();
        TextPaint customTextPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt metrics = customTextPaint.getFontMetricsInt();
        // The shift is the text's midpoint minus the line's midpoint. With top 0, bottom 60, y 45,
        // ascent -30 and descent 8, it is 34 - 30 = 4, so the baseline moves to 41.
        canvas.drawText(
                textStr,
                x,
                //计算baseline的位置，让文字在行内垂直居中
                y - ((y + metrics.descent + y + metrics.ascent) / 2 - (bottom + top) / 2),
                customTextPaint);
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint textPaint = new TextPaint(srcPaint);
        // The stored number goes to setTextSize unchanged; the copied paint keeps the source
        // typeface and color.
        textPaint.setTextSize(fontSizeSp);
        return textPaint;
    }
}
