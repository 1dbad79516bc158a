/*
 * Maps integer keys from Key to the web page addresses the app opens, using one fixed table and a
 * lookup that returns null for any key not in it.
 */
package com.bramenix.shellmall.common

object WebUrls {

    private val release = mutableMapOf<Int, String>(
        Key.BASE_URL to "https://m.mall.example",
        Key.BASE_OPEN_STORE1 to "https://m.mall.example/#/setupshop/record",
        Key.BASE_OPEN_STORE2 to "https://m.mall.example/#/setupshop/shopDetail",
        // 邀粉
        Key.BASE_INVITE_FANCE to "https://m.mall.example/#/inviteFans",
        // 提现
        Key.BASE_CASH to "https://m.mall.example/#/cash",
        // 协议
        Key.PROTOCAL to "http://m.mall.example/private/private.html",
        // 用户协议
        Key.USER_AGREEMENT to "http://m.mall.example/private/agreement.html",
        // 帮助
        Key.QUESTION to "https://m.mall.example/#/activity/106",
        // 城市合伙人
        Key.CITY_PARTNER to "https://m.mall.example/#/citizen-shopkeeper",
    )
    /**
     * Callers must handle null, since the Key constants are plain Ints and any Int can be passed.
     */
    fun getUrl(key: Int) : String? {
        return release[key]
    }

    /**
     * Each value must stay unique, because two keys sharing a number would map to the same entry.
     */
    sealed interface  Key {
        companion object {
            const val BASE_URL = 7
            //开店
            const val BASE_OPEN_STORE1 = 0
            const val BASE_OPEN_STORE2 = 1
            // 邀粉
            const val BASE_INVITE_FANCE = 2
            // 提现
            const val BASE_CASH = 3
            // 协议
            const val PROTOCAL = 4
            // 用户协议
            const val USER_AGREEMENT = 8
            // 帮助
            const val QUESTION = 5
            // 城市合伙人
            const val CITY_PARTNER = 6
        }
    }
}
