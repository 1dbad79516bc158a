/*
 * Draws a progress bar with a fixed lead-in stub, a moving label above it and a total label at its
 * right. Each constructor inflates the layout and registers a one-shot layout listener. That
 * listener measures the bar, computes DIFF_P so that the first DIFF_P units fill about wDefault
 * pixels, and sets max and the resting progress. update() then writes both labels and, once the
 * label is laid out, animates progress from DIFF_P to the target while moving the label's left
 * margin in step. update() reads wBar and DIFF_P from that listener, so it should run after the
 * first layout.
 */
package com.bramenix.shellmall.widget

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.shellmall.R

class ProgressChartView : FrameLayout {

    /**
     * Measured bar width in pixels; zero until the first global layout.
     */
    private var wBar: Int = 0
    /**
     * Extra progress units for the stub, chosen so DIFF_P / (REAL_P + DIFF_P) roughly equals
     * wDefault / wBar. For example, wBar 300 and wDefault 27 give 2700 / 273 = 9 by integer
     * division.
     */
    private var DIFF_P = 5
    /**
     * Units covering the 0–100 percent range drawn after the stub.
     */
    private var REAL_P = 100

    private var mBar: ProgressBar? = null
    private var mTopTag: TextView? = null
    private var mRightTag: TextView? = null

    private var wDefault: Int = 0
    private var wDefaultMargin: Int = 0
    /**
     * Pixels per progress unit, recomputed each time an animation starts.
     */
    private var mFraction: Float = 0.toFloat()

    constructor(context: Context) : super(context) {
        val child = LayoutInflater.from(context).inflate(R.layout.progress_chart_view, this, true)
        mBar = child.findViewById(R.id.pb_view)
        mTopTag = child.findViewById(R.id.tv_top_tag)
        mRightTag = child.findViewById(R.id.tv_right_tag)
        wDefault = DpUtil.dip2px(context, 9f)
        wDefaultMargin = DpUtil.dip2px(context, 15f)
        // Runs after the bar is laid out, so its width is real, then removes itself; later resizes
        // do not recompute DIFF_P.
        mBar!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                wBar = mBar!!.width
                DIFF_P = REAL_P * wDefault / (wBar - wDefault)
                // With the example numbers, max 109 and resting progress 9 keep the stub visible
                // at zero percent.
                mBar!!.max = REAL_P + DIFF_P
                mBar!!.progress = DIFF_P

                mBar!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        val child = LayoutInflater.from(context).inflate(R.layout.progress_chart_view, this, true)
        mBar = child.findViewById(R.id.pb_view)
        mTopTag = child.findViewById(R.id.tv_top_tag)
        mRightTag = child.findViewById(R.id.tv_right_tag)

        wDefault = DpUtil.dip2px(context, 9f)
        wDefaultMargin = DpUtil.dip2px(context, 15f)
        // Same one-shot measurement as in the single-argument constructor.
        mBar!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                wBar = mBar!!.width
                DIFF_P = REAL_P * wDefault / (wBar - wDefault)
                mBar!!.max = REAL_P + DIFF_P
                mBar!!.progress = DIFF_P
                mBar!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val child = LayoutInflater.from(context).inflate(R.layout.progress_chart_view, this, true)
        mBar = child.findViewById(R.id.pb_view)
        mTopTag = child.findViewById(R.id.tv_top_tag)
        mRightTag = child.findViewById(R.id.tv_right_tag)

        wDefault = DpUtil.dip2px(context, 9f)
        wDefaultMargin = DpUtil.dip2px(context, 15f)
        mBar!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                wBar = mBar!!.width
                DIFF_P = REAL_P * wDefault / (wBar - wDefault)
                mBar!!.max = REAL_P + DIFF_P
                mBar!!.progress = DIFF_P
                mBar!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Nothing happens for a non-positive total, and a null or empty unit falls back to a default
     * unit string. Bar progress is clamped to 0..total. The label shows the raw value while
     * current is below total, including negative values, and a fixed completion label once current
     * reaches total.
     */
    fun update(current: Float, total: Float, unit: String? = "") {
        if (total <= 0) return
        val perCurrent: Float
        val lastUnit: String = if (TextUtils.isEmpty(unit)) {
            "元"
        } else {
            unit!!
        }

        if (current >= total) {
            perCurrent = total
            mTopTag?.text = "已完成"
        } else {
            mTopTag?.text = "$current$lastUnit"
            if (current < 0) {
                perCurrent = 0f
            } else if (current > total) {
                perCurrent = total
            } else {
                perCurrent = current
            }
        }
        mRightTag?.text = "$total$lastUnit"

        // Posted so the label's width reflects its new text before the start margin is computed.
        mTopTag?.post(object : Runnable {
            override fun run() {
                // Centers the label over the stub's midpoint, shifted by wDefaultMargin. The cast
                // below requires the label's parent to use LinearLayout params.
                val startMargin: Int = wDefault / 2 + wDefaultMargin - mTopTag!!.width / 2
                val params = mTopTag?.layoutParams as LinearLayout.LayoutParams
                mFraction = (wBar.toFloat() / (REAL_P + DIFF_P))
                // For example, current 30, total 120 and DIFF_P 9 give 0.25 * 100 + 9 = 34.
                val lastTag: Int = (perCurrent / total * REAL_P + DIFF_P).toInt()
                val an = ValueAnimator.ofInt(DIFF_P, lastTag)
                an.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val value = animation.animatedValue as Int
                        mBar?.progress = value
                        // Each unit past the stub moves the label by mFraction pixels. With wBar
                        // 300 and max 109, value 34 gives (2.752 * 25).toInt() = 68.
                        val diffMargin: Int = (mFraction * (value - DIFF_P)).toInt()
                        params.leftMargin = diffMargin + startMargin
                        mTopTag?.layoutParams = params
                    }
                })
                // Every call restarts from DIFF_P over 1.5 seconds rather than from the previous
                // position.
                an.duration = 1500L
                an.start()
            }
        })
    }
}
