/*
 * Draws a round progress ring around a play-or-pause bitmap and reports touches to a listener.
 * init reads the images, ring width and colours from styled attributes. onMeasure derives the ring
 * and image rectangles from the measured size and builds the paints and shaders that onDraw then
 * uses, so drawing relies on a measure pass having run first. Current progress and maximum are
 * both stored divided by 1000, and the ring sweeps clockwise from the top in proportion to current
 * over maximum. The play state only chooses which bitmap is drawn.
 */
package com.vallenia.windowview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallenia.aliplayer.R;
import com.vallenia.aliplayer.enums.PlayState;

public class PlayerAndProgressView extends View {

    //进度条画笔
    private Paint progress_paint;
    //进度条背景画笔
    private Paint progress_backg_paint;
    //播放等的画笔
    private Paint bitmap_paint;
    //播放等状态的图片资源
    private int played_src;
    private int paused_src;
    //进度条坐标
    private RectF progressOval;
    private RectF bitmaprectf;
    //进度条宽度
    private float progress_width;
    //进度条颜色
    private int progress_color;
    //进度条背景颜色
    private int progress_background;
    //当前的进度条进度
    private int progress_current = 0;
    //当前的进度条最大值
    private int progress_max = 100;
    //播放状态
    private PlayState mPlayState = PlayState.NotPlaying;
    /**
     * Decoded once in init from the attribute resource ids and reused on every draw.
     */
    private Bitmap drawable_played;
    private Bitmap drawable_paused;
    private BitmapShader playedBitmapShader;
    private BitmapShader pausedBitmapShader;

    public PlayerAndProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    public PlayerAndProgressView(Context context) {
        this(context, null);
    }

    public PlayerAndProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        //获取 values下的attrs文件中的 attr属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerAndProgressView, defStyleAttr, 0);
        played_src = typedArray.getResourceId(R.styleable.PlayerAndProgressView_played_src, 0);
        drawable_played = BitmapFactory.decodeResource(this.getResources(), played_src);
        paused_src = typedArray.getResourceId(R.styleable.PlayerAndProgressView_paused_src, 0);
        drawable_paused = BitmapFactory.decodeResource(this.getResources(), paused_src);
        // Falls back to a stroke width of 5 when the attribute is absent.
        progress_width = typedArray.getDimension(R.styleable.PlayerAndProgressView_progress_width, 5);
        progress_color = typedArray.getColor(R.styleable.PlayerAndProgressView_progress_color, Color.BLACK);
        progress_background = typedArray.getColor(R.styleable.PlayerAndProgressView_progress_background, Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

//        配置坐标
        progressOval = new RectF(progress_width, progress_width,
                width - progress_width,
                height - progress_width);
        // The image box is inset by 1.5 stroke widths; for a 100x100 view with width 5 the ring
        // runs at 5..95 and its stroke spans 2.5..7.5, so the image at 7.5..92.5 meets the ring's
        // inner edge.
        bitmaprectf = new RectF(3 * progress_width / 2, 3 * progress_width / 2,
                width - 3 * progress_width / 2,
                height - 3 * progress_width / 2);
//        配置进度条底色
        progress_backg_paint = new Paint();
        // Paints are rebuilt on every measure pass.
        progress_backg_paint.setColor(progress_background);
        progress_backg_paint.setStrokeWidth(progress_width);
        progress_backg_paint.setAntiAlias(true);
        progress_backg_paint.setStyle(Paint.Style.STROKE);

//        配置进度条画笔
        progress_paint = new Paint();
        progress_paint.setColor(progress_color);
        progress_paint.setStrokeWidth(progress_width);
        progress_paint.setAntiAlias(true);
        // Round caps give the progress arc rounded ends; the background is a full circle and needs
        // none.
        progress_paint.setStrokeCap(Paint.Cap.ROUND);
        progress_paint.setStyle(Paint.Style.STROKE);

//        配置图片画笔


        bitmap_paint = new Paint();
        // Both shaders are built from the decoded bitmaps, one for each play state.
        playedBitmapShader = new BitmapShader(drawable_played, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        pausedBitmapShader = new BitmapShader(drawable_paused, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmap_paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
//        绘制进度条背景
        canvas.drawArc(progressOval, 0, 360, false, progress_backg_paint);
//        绘制进度条
        if (progress_current > 0) {
            // Clamps a stored value above the maximum before computing the angle.
            if (progress_current > progress_max)
                progress_current = progress_max;
            // Example: maximum 180 and current 45 gives 45 / 180 * 360 = 90 degrees.
            int sweepAngle = (int) (progress_current / (progress_max * 1.0f) * 360);
            // -90 degrees starts the arc at the top, and it sweeps clockwise.
            canvas.drawArc(progressOval, -90, sweepAngle, false, progress_paint);
        }
//        切换显示
        if (mPlayState == PlayState.NotPlaying) {
            // NotPlaying shows the played_src image, Playing shows the paused_src image, and any
            // other state draws no image.
            if (drawable_played != null) {
                bitmap_paint.setShader(playedBitmapShader);
                bitmap_paint.setFilterBitmap(true);
                canvas.drawBitmap(drawable_played, null, bitmaprectf, bitmap_paint);
            }
        } else if (mPlayState == PlayState.Playing) {
            if (drawable_paused != null) {
                bitmap_paint.setShader(pausedBitmapShader);
                bitmap_paint.setFilterBitmap(true);
                canvas.drawBitmap(drawable_paused, null, bitmaprectf, bitmap_paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener fires on ACTION_DOWN alone, before any release or move.
                if (onPlayerClickListener != null)
                    onPlayerClickListener.OnPlayerClick();
                invalidate();
                break;
        }
        // The return value is whatever the base View's touch handling decides.
        return super.onTouchEvent(event);
    }

    public void setProgressCurrent(int progress_current) {
        // Example: 45300 and 45900 both become 45, so sub-second changes leave the ring untouched.
        progress_current = progress_current / 1000;
        // Values above the maximum are ignored rather than clamped; with a maximum of 0, every
        // positive value is ignored.
        if (progress_current > progress_max) {
            return;
        }
        // Skips a redraw when the whole-second value has not changed.
        if (this.progress_current == progress_current) {
            return;
        }
        this.progress_current = progress_current;
        invalidate();
    }


    /**
     * Unlike completed, also clears progress to 0.
     */
    public void reset() {
        mPlayState = PlayState.NotPlaying;
        progress_current = 0;
        invalidate();
    }

    public interface OnPlayerClickListener {
        /**
         * 单击事件
         */
        void OnPlayerClick();
    }

    OnPlayerClickListener onPlayerClickListener;

    public void setOnPlayerClickListener(OnPlayerClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }

    public void completed() {
        mPlayState = PlayState.NotPlaying;
        invalidate();
    }

    public void setPlayState(PlayState playState) {
        this.mPlayState = playState;
        invalidate();
    }

    public void setProgress_max(int duration) {
        // Stores the duration divided by 1000 without redrawing; the new maximum shows on the next
        // draw, e.g. 180000 becomes 180.
        progress_max = duration / 1000;
    }
}
