/*
 * A quantity stepper that inflates a layout holding minus, count and plus views. Clicks never
 * change the count themselves. A click that passes the checks only calls the add or dele callback,
 * and the shown number changes when the caller later calls setCountText. Plus is refused once
 * nowCount reaches maxCount or totalCount, and minus is refused at 1. A refusal shows a toast.
 * fitStateWithCount recolours both buttons after every click and count update. setMaxCount and
 * setTotalCnt do not recolour, so they take visible effect on the next update.
 */
package com.bramenix.shellmall.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.shellmall.R

class CleverTextView : FrameLayout {
    private var mDeleteView: TextView? = null
    private var mAddView: TextView? = null
    private var mCountView: TextView? = null
    private var add: (() -> Unit)? = null
    private var dele: (() -> Unit)? = null
    /**
     * Default purchase limit of 5, replaced through setMaxCount.
     */
    private var maxCount = 5
    private var nowCount = 1
    /**
     * Defaults to 1, so with defaults nowCount 1 already meets it and plus is refused until
     * setTotalCnt raises it.
     */
    private var totalCount = 1
    private lateinit var mContext: Context

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    private fun initView() {
        // Inside apply, findViewById resolves on the inflated root. addView, which View lacks,
        // resolves on this FrameLayout and attaches that root as its child.
        LayoutInflater.from(mContext).inflate(R.layout.clever_text_view, null).apply {
            mDeleteView = findViewById(R.id.tv_delete)
            mAddView = findViewById(R.id.tv_add)
            mCountView = findViewById(R.id.tv_count)
            mAddView?.setOnClickListener {
                // The limit check runs before the stock check, so when both are hit only the limit
                // toast shows. Example: nowCount 5, maxCount 5, totalCount 3 gives the limit
                // message.
                when {
                    //本地定义的限购
                    nowCount >= maxCount -> {
                        FastToast.showCenter("商品限购${maxCount}件")
                    }
                    //当前数量已达到库存数量
                    nowCount >= totalCount -> {
                        FastToast.showCenter("商品库存仅剩${totalCount}件")
                    }
                    else -> {
                        add?.invoke()
                    }
                }
                // Runs even when the click was refused, so colours always match the current counts
                // and limits.
                fitStateWithCount()
            }
            mDeleteView?.setOnClickListener {
                when {
                    // 1 is the floor, and values at or below it refuse the decrement.
                    nowCount <= 1 -> {
                        FastToast.showCenter("不能再少啦~")
                    }
                    else -> {
                        dele?.invoke()
                    }
                }
                fitStateWithCount()
            }
            fitStateWithCount()
            addView(this)
        }
    }

    @Deprecated("业务调整,完全依赖后端传递,请调用setCountText(count:Int)")
    fun addSuccess(srcCnt: Int) {
        // Shows srcCnt plus one, for example srcCnt 2 displays 3, with no check against either
        // limit.
        nowCount = srcCnt
        nowCount++
        var count = nowCount
        mCountView?.text = "$count"
        fitStateWithCount()
    }

    @Deprecated("业务调整,完全依赖后端传递,请调用setCountText(count:Int)")
    fun deleSuccess(srcCnt: Int) {
        // Shows srcCnt minus one, with no check against the floor of 1.
        nowCount = srcCnt
        nowCount--
        var count = nowCount
        mCountView?.text = "$count"
        fitStateWithCount()
    }

    /**
     * Stores the value as given, with no clamping to 1, maxCount or totalCount.
     */
    fun setCountText(count: Int) {
        nowCount = count
        mCountView?.text = "$count"
        fitStateWithCount()
    }

    private fun fitStateWithCount() {
        when {
            // Minus gets the first colour only while a decrement would be accepted, that is above
            // 1.
            nowCount>1->{
                mDeleteView?.setTextColor(Color.parseColor("#222222"))
            }
            else->{
                mDeleteView?.setTextColor(Color.parseColor("#999999"))
            }
        }
        when {
            // Plus gets the first colour only while the count is below both limits, mirroring the
            // click checks.
            nowCount<maxCount && nowCount<totalCount->{
                mAddView?.setTextColor(Color.parseColor("#222222"))
            }
            else->{
                mAddView?.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    fun setMaxCount(max: Int) {
        this.maxCount = max
    }

    fun setTotalCnt(totalCnt: Int) {
        this.totalCount = totalCnt
    }

    fun getNowCount() = nowCount

    /**
     * Both callbacks are set together. Until this is called, clicks that pass the checks do
     * nothing beyond recolouring.
     */
    fun setHandleListener(add: () -> Unit, dele: () -> Unit) {
        this.add = add
        this.dele = dele
    }

}
