/*
 * A numeric, cursorless EditText that hides its real text and draws a six-cell password box with
 * one filled dot per entered digit. onTextChanged records the current length and requests a
 * redraw, and onDraw reads that length to decide how many dots to paint. When the length reaches
 * six, the registered listener receives the whole text.
 */
package com.bramenix.commonmodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PwdEditText extends AppCompatEditText{

    /**输入密码个数*/
    private int mInputLength;
    /**密码框间隔*/
    private final int PWD_SPACING = 0;
    /**密码大小*/
    private final int PWD_SIZE = 12;
    /**密码个数*/
    private final int PWD_LENGTH = 6;
    private Paint mPwdPaint;
    private Rect mRect;
    private Context mContext;
    private Paint mRectPaint;

    private int mWidth;
    private int mHeight;

    private OnInputFinishListener mOnInputFinishListener;

    public PwdEditText(Context context,AttributeSet attrs) {
        super(context, attrs);

        mPwdPaint = new Paint();
        mPwdPaint.setColor(Color.BLACK);
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);
        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(Color.LTGRAY);
        mRectPaint.setAntiAlias(true);
        //隐藏光标
        setCursorVisible(false);
        //类型当如为number实只能输入数字而0-9
        setInputType(InputType.TYPE_CLASS_NUMBER);
        //将颜色该为透护明，否则输入的文字会挡住密码框密码
        setTextColor(Color.TRANSPARENT);
        setLongClickable(false);
        setMaxLines(1);
        //设置字符阶度
        InputFilter lengthFilter = new InputFilter.LengthFilter(6);
        setFilters(new InputFilter[]{lengthFilter});
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();

        // Painted after super.onDraw, this white fill covers whatever the base class drew,
        // including the transparent text.
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        canvas.drawRect(0,0, mWidth, mHeight, p);

        // Integer division: a 605 px wide view gives cells of 100 px, leaving a 5 px strip on the
        // right outside the frame.
        int rectWidth = (mWidth - PWD_SPACING)/PWD_LENGTH;

        // Draws a divider at each cell's left edge, starting at x = 0; the right edge comes from
        // the outer rectangle below.
        for (int i = 0; i < PWD_LENGTH; i++) {
            float x1 = PWD_SPACING + (i * rectWidth);
            // A 2 px inset at top and bottom keeps the strokes inside the view.
            int y1 = 2;
            int y2 = (mHeight - 2);
            canvas.drawLine(x1, y1, x1, y2, mRectPaint);
        }
        int by = (mHeight - 2);
        canvas.drawRect(0,2,rectWidth * PWD_LENGTH,by,mRectPaint);
        for (int i = 0; i < mInputLength; i++) {
            // Each dot is centred in its cell: with 100 px cells, the third digit (i = 2) is drawn
            // at x = 250 with a 12 px radius.
            int cx = (rectWidth / 2) + (i * rectWidth) + PWD_SPACING;
            int cy = (mHeight/2);
            canvas.drawCircle(cx,cy,PWD_SIZE,mPwdPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        mInputLength = text.toString().length();
        invalidate();

        // This fires on every change that leaves six characters, so deleting a digit and retyping
        // it notifies the listener again.
        if (mInputLength == PWD_LENGTH) {
            if (mOnInputFinishListener != null) {
                mOnInputFinishListener.onInputFinish(text.toString());
            }
        }
    }

    public interface OnInputFinishListener {
        public void onInputFinish(String content);
    }

    /**
     * Only one listener is held; passing null stops notifications.
     */
    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener){
        mOnInputFinishListener = onInputFinishListener;
    }

}
