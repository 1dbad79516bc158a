package com.bramenix.shellmall.guilin.bean

/**
 * 商品列表
 */
data class ShopGoodsListData(
    val items: List<ShopGoodsItem>?,
    val totalSize: Int
)
