package com.bramenix.shellmall.circle.holder

import android.content.Context
import android.view.View

/**
 * 圈子列表item功能扩展抽象
 */
interface IViewHolder<T> {
    /**
     * 生成View
     */
    fun creatView(context: Context, layoutRes: Int): View

    /**
     * View数据绑定
     */
    fun bindView(data: T)

    /**
     * 数据更新
     */
    fun notifyView(data: T)
}
