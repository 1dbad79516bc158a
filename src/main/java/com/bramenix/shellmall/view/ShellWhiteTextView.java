package com.bramenix.shellmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A struck-through price whose line has its own colour (white at first, for prices on a dark
 * background); setLineColor takes a colour resource.
 */
public class ShellWhiteTextView extends AppCompatTextView {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShellWhiteTextView(Context context) {
        this(context, null);
    }

    public ShellWhiteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setLineColor(@ColorRes int colorRes) {
        mLinePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textWidth = getPaint().measureText(getText().toString());
        float left = getCompoundPaddingLeft();
        float y = getHeight() / 2f;
        canvas.drawLine(left, y, Math.min(left + textWidth, getWidth() - getCompoundPaddingRight()), y, mLinePaint);
    }
}
