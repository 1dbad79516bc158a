/*
 * Immutable data classes model a page of pickup orders: the outer type holds the orders with
 * paging fields and a time value, each Order nests Summary rows and Sku items, and each Sku nests
 * a Price. No logic lives here; Kotlin generates equals, hashCode, toString and copy from each
 * constructor's properties.
 */
package com.bramenix.shellmall.guilin.bean

/**
 * hasMore is an Int, not a Boolean, and cursor is typed Any?, so it accepts any value, including
 * null.
 */
data class PickupOrderListData (
    val orderList: List<Order>,
    val hasMore: Int,
    val cursor: Any?,
    val systemTime: Long
) {
    /**
     * skuList is the only nullable list, so readers must handle null there; summaryList and
     * sumList are non-null, and every Any? field takes any value or null.
     */
    data class Order (
        val shopId: Int,
        val shopName: String,
        val orderStatus: Int,
        val operation: Int,
        val orderTime: Long,
        val summaryList: List<Summary>,
        val skuList: List<Sku>?,
        val sumList: List<Any>,
        val orderId: Long,
        val payDeadlineTime: Long,
        val payTime: Long,
        val sellerAddr: Any?,
        val shipDeadlineTime: String,
        val earnFlag: Int,
        val remark: Any?,
        val deliveryType: Any?,
        val sellerUserId: Int,
        val sellerId: Int,
        val phone: String,
        val shopLogo: String,
        val saleTime: String,
        val describe: Any?,
        val sort: Any?,
        val province: String,
        val city: String,
        val district: String,
        val street: String,
        val address: String,
        val longitude: Double,
        val latitude: Double,
        val pickNumber: String
    ) {
        /**
         * price is an Int, and priceTag is a separate string.
         */
        data class Summary (
            val type: Int,
            val price: Int,
            val priceTag: String,
            val title: String,
            val bold: Int,
            val color: String,
            val value: String
        )

        /**
         * Each Sku carries its own Long orderId, the same type as Order.orderId.
         */
        data class Sku (
            val skuId: Int,
            val skuTitle: String,
            val skuProp: String,
            val price: Price,
            val skuCnt: Int,
            val skuCover: String,
            val spuId: Int,
            val itemUri: String,
            val orderId: Long,
            val commission: Any?,
            val earnFlag: Int,
            val operation: Int,
            val itemType: Int
        ) {
            data class Price (
                val price: Int,
                val priceTag: String
            )
        }
    }
}
