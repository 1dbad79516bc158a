package com.bramenix.shellmall.guilin.bean

/**
 * 店铺列表
 */

data class ShopListData(
    val items: MutableList<ShopDetailData>, val totalSize: Int
)
