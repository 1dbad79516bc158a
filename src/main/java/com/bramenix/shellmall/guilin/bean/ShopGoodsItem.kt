package com.bramenix.shellmall.guilin.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 商品列表项
 */
@Parcelize
data class ShopGoodsItem(
    val comId: Int, val title: String, val imageUrl: String, val originPrice: String,
    val reservePrice: String, val commission: String, val sourceIcon: String?,
    val url: String, val shareUrl: String?, val specialSellStatus: Int,
    val specialSellDate: String?, val goodsTitle: String, val goodsShortTitle: String,
    val goodsShareImage: String, val shopName: String?, val shopAvatorUrl: String?,
    val salesVolume: String?, val newTagIcon: String?, val payment: String?, val goodsType: Int
) : Parcelable
