/*
 * Shrinks the text size so the whole text fits on one line within the view's content width,
 * picking the largest size between a minimum and a maximum read from styled attributes. Refitting
 * runs when the text changes and again when the width changes. onTextChanged passes getWidth(),
 * which is 0 before the first layout, so the early return in refitTextSize leaves the first real
 * fit to onSizeChanged. Trial sizes are measured on a private Paint copied from the view's paint,
 * so only the final setTextSize in pixels affects what is drawn.
 */
package com.bramenix.shellmall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bramenix.shellmall.R;

public class FontAutoFitTextView extends AppCompatTextView {

    /**
     * Fallback pixel sizes passed as getDimensionPixelSize defaults when the attribute is absent;
     * they are pixels, not sp.
     */
    public static final int MAX_SIZE = 30;
    public static final int MIN_SIZE = 10;
    private final Paint mTextPaint = new Paint();
    private float mMinSize;
    private float mMaxSize;

    public FontAutoFitTextView(Context context) {
        this(context, null);
    }

    public FontAutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FontAutoFitTextView);
        // Indices 0 and 1 follow the attribute order in R.styleable.FontAutoFitTextView, so that
        // order decides which value becomes the maximum and which the minimum.
        mMaxSize = a.getDimensionPixelSize(
                0, MAX_SIZE);
        mMinSize = a.getDimensionPixelSize(
                1, MIN_SIZE);
        a.recycle();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitTextSize(text.toString(), getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reports the spec's full width rather than the text's wrapped width, so the measured
        // width is the space offered and the text is fitted to that.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitTextSize(getText().toString(), w);
        }
    }

    protected void refitTextSize(String text, int textWidth) {
        // Guards against running before layout and against a zero width, where the target width
        // would be zero or negative.
        if (textWidth <= 0) return;
        mTextPaint.set(getPaint());
        mTextPaint.setTextSize(mMaxSize);
        float lowerSize = mMinSize;
        float higherSize = mMaxSize;
        int targetWidth = textWidth - getPaddingLeft() - getPaddingRight();
        // Fast path: if the text fits at the maximum size, the maximum is used and no search runs.
        if (mTextPaint.measureText(text) <= targetWidth) {
            lowerSize = mMaxSize;
        } else {
            mTextPaint.setTextSize(mMinSize);
            // If even the minimum is too wide, the loop is skipped and lowerSize stays at the
            // minimum, so the text is set at the minimum size and may overflow.
            if (mTextPaint.measureText(text) < targetWidth) {
                float size;
                // Bisection keeps lowerSize as a size that fits and higherSize as one that
                // doesn't, stopping once they are within 1px. With min 10 and max 30: 20 fits, so
                // lower becomes 20; 25 doesn't, so higher becomes 25; then 22.5, and so on until
                // the gap is at most 1.
                while ((higherSize - lowerSize) > 1) {
                    size = (higherSize + lowerSize) / 2;
                    mTextPaint.setTextSize(size);
                    if (mTextPaint.measureText(text) < targetWidth) {
                        lowerSize = size;
                    } else {
                        higherSize = size;
                    }
                }
            }
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lowerSize);
    }
}
