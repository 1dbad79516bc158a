/*
 * Rotates a list of strings through a ViewFlipper, with one identically styled TextView per
 * string. Each new line slides up from below while fading in, and the old one slides out upward.
 * setTexts rebuilds the children from scratch and keeps the list, and each child's tag holds its
 * index so a click can be reported as index and text. Flipping starts only through start(), called
 * directly or via startNow.
 */
package com.bramenix.shellmall.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.ViewFlipper

class RollingView : ViewFlipper, View.OnClickListener {

    /**
     * Receives the clicked index and its string; when null, clicks are ignored.
     */
    private var childClickListener: ((Int, String) -> Unit)? = null
    /**
     * Milliseconds between flips.
     */
    private val DEFAULT_INTERVAL = 3000
    private val ANIMATION_DURATION = 300L

    /**
     * Assigned together with the children in setTexts, so every child tag is a valid index into
     * it.
     */
    private lateinit var mTextList: List<String>

    /**
     * Chainable style settings applied to every line. The defaults are one line, size 13 in
     * TextView's default unit, and vertical centering.
     */
    class Configs {

        var mLines: Int = 1
        var mTextSize: Float = 13.toFloat()
        var mTextColor: Int = Color.parseColor("#222222")
        var mTextGravity: Int = Gravity.CENTER_VERTICAL

        fun setLines(lines: Int): Configs {
            mLines = lines
            return this
        }

        fun setTextSize(textSize: Float): Configs {
            mTextSize = textSize
            return this
        }

        fun setTextColor(textColor: Int): Configs {
            mTextColor = textColor
            return this
        }

        fun setTextGravity(gravity: Int): Configs {
            mTextGravity = gravity
            return this
        }
    }

    constructor(context: Context?) : this(context, null)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {

        flipInterval = DEFAULT_INTERVAL

        /* ViewFlipper 进入和退出动画 */
        inAnimation = AnimationSet(true).apply {
            // Slides in from half the parent's height below to its resting place while the alpha
            // animation fades it in, both over 300 ms. Passing true makes the set share one
            // interpolator.
            val ta = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, .5f,
                Animation.RELATIVE_TO_PARENT, 0.0f
            )
            ta.duration = ANIMATION_DURATION
            addAnimation(ta)
            val aa = AlphaAnimation(0.0f, 1.0f)
            aa.duration = ANIMATION_DURATION
            addAnimation(aa)
        }

        outAnimation = AnimationSet(true).apply {
            // The mirror image: moves up by half the parent's height while fading out.
            val ta = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -.5f
            )
            ta.duration = ANIMATION_DURATION
            addAnimation(ta)
            val aa = AlphaAnimation(1.0f, 0.0f)
            aa.duration = ANIMATION_DURATION
            addAnimation(aa)
        }
    }

    fun setTextsAndStartNow(
        texts: List<String>?,
        config: Configs? = null
    ) {
        setTexts(texts, config, true)
    }

    fun setTexts(
        texts: List<String>?,
        config: Configs? = null,
        startNow: Boolean = false
    ) {
        // Null or empty input leaves the current children and flipping untouched.
        if (null == texts || texts.isEmpty()) return
        val lastConfig: Configs = config ?: Configs()

        mTextList = texts
        // Without this, repeated calls would stack old children behind the new ones, and their
        // indices could point past the new list.
        removeAllViews() // 确保view和texts数量一致

        for (childId in 0 until texts.size) {
            // 初始化一个TextView
            val textView = TextView(context)
            textView.text = texts[childId]
            textView.setLines(lastConfig.mLines)
            textView.setTextSize(lastConfig.mTextSize)
            textView.setEllipsize(TextUtils.TruncateAt.END)
            textView.setTextColor(lastConfig.mTextColor)
            textView.setGravity(lastConfig.mTextGravity)
            // Index that onClick uses to look up the matching string.
            textView.tag = childId
            textView.setOnClickListener(this)
            val lp = LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(textView, lp)
        }

        // Without startNow, the caller must call start() to begin rotating.
        if (startNow) start()
    }

    fun setChildClickListener(onClick: ((Int, String) -> Unit)?) {
        childClickListener = onClick
    }

    fun start() {
        startFlipping()
    }

    override fun onClick(v: View?) {
        if (v is TextView) {
            // Only the children built in setTexts have this listener, and each of them carries an
            // Int tag.
            val position: Int = v.tag as Int
            val str = mTextList[position]
            childClickListener?.invoke(position, str)
        }
    }
}
