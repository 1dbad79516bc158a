/*
 * An ImageView whose measured height follows its drawable's aspect ratio at the width the parent
 * offers. Without a drawable it measures normally. AlphaTitleScrollView reads this view's height
 * as the banner height for its fade distance.
 */
package com.bramenix.shellmall.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 能根据图片大小改变自身大小的AppCompatImageView
 */
public class AutoFitImageView extends AppCompatImageView {

    public AutoFitImageView(Context context) {
        super(context);
    }

    public AutoFitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = this.getDrawable();

            if (d != null) {
                // 高度按图片宽高比计算，向上取整
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Example: width 1080 with a 750x500 intrinsic drawable gives
                // ceil(1080*500/750)=720. Rounding up keeps a fractional height from cutting off
                // the last pixel row.
                int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight()
                        / (float) d.getIntrinsicWidth());
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
        }
    }
}
