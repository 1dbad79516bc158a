/*
 * An ImageView that becomes a square, as wide as the width measure spec, whenever it holds a
 * drawable. Without a drawable it measures the normal way. Any exception during measuring is
 * caught and not rethrown.
 */
package com.bramenix.shellmall.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AutoFitIItemmageView extends AppCompatImageView {
    public AutoFitIItemmageView(Context context) {
        super(context);
    }

    public AutoFitIItemmageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitIItemmageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = this.getDrawable();

            if (d != null) {
                // The spec's size is used whatever its mode, and the height spec is ignored: a
                // width of 360 measures 360x360.
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // 高度与宽度相同
                int height = width;
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
        }
    }
}
