/*
 * Navigates as soon as it is constructed with a type string and a url. The type is parsed as an
 * integer, and the url carries that type's parameter: a product id, a web address, search text, a
 * filter string, a combine uri or a key=value with a numeric id. Navigation starts from the
 * application's current top activity. Non-numeric types, no top activity and unlisted numbers end
 * without navigating.
 */
package com.bramenix.shellmall.utils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.common.web.WebViewJumper
import com.bramenix.shellmall.guilin.activity.NearByShopActivity
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity
import com.bramenix.shellmall.product.sort.view.CombineSortPagerActivity
import com.bramenix.shellmall.product.sort.view.SortMainActivity
import com.bramenix.shellmall.search.searchresult.SearchResultActivity
import com.bramenix.shellmall.shop.shoporder.ShopOrderActivity
import com.bramenix.shellmall.shop.shoporder.orderscreen.ShopOrderScreenActivity
import java.util.HashMap

/**
 * @Description : 页面跳转工具
 * @Type ： （可用数值：  1、4=商品详情  2、3=网页  5=搜索跳转   7=店铺订单   13=组合商品  18=分类  20=附近门店 ）
 */
class SkipUtil() {
    /**
     * The constructor does all the work, so the object is never needed after creation.
     */
    constructor(type: String, url: String?) : this() {
        skip(type, url)
    }

    /**
     *@Description : 按类型跳转到对应页面
     **/
    private fun skip(type: String, url: String?) {
        LL.i("SkipUtil: type:${type} url:${url}")
        if (TextUtils.isEmpty(type)) return
        // For example "abc" fails to parse and returns after logging, while "18" becomes 18.
        val temp = try {
            type!!.toInt()
        } catch (e: Exception) {
            LogUtil.d("LINK", "类型解析异常")
            return
        }
        // Returns silently when the application reports no top activity.
        val activity = (ShellMallApplication.getInstance()?.getTopActivty()
            ?: return) as Activity

        when (temp) {
            1, 4 -> {
                val intent = Intent(activity, ShellDetailActivity::class.java)
                intent.putExtra("comId", url)
                activity.startActivity(intent)
            }
            3, 2 -> {
                // Only urls beginning with "http" are opened, and any other value is ignored.
                if (!TextUtils.isEmpty(url) && url!!.startsWith("http")) {
                    WebViewJumper.goCompat(activity, url)
                }
            }
            5 -> {
                if (TextUtils.isEmpty(url)) return
                val map: HashMap<String, String?> = HashMap()
                map["search"] = url
                ActivitySkipUtil.skipAnotherActivityFinish(
                    activity,
                    SearchResultActivity::class.java,
                    map
                )
            }
            // An empty url opens ShopOrderActivity with an empty map. Otherwise it opens
            // ShopOrderScreenActivity with the url passed as screenString.
            7 -> {
                var jump: Class<out Activity> = ShopOrderActivity::class.java
                var map: HashMap<String, String?> = HashMap()
                if (!TextUtils.isEmpty(url)) {
                    map["screenString"] = url
                    jump = ShopOrderScreenActivity::class.java
                }
                ActivitySkipUtil.skipAnotherActivityFinish(activity, jump, map)
            }
            13 -> {
                if (TextUtils.isEmpty(url)) return
                var map: HashMap<String, String?> = HashMap()
                map["combine_uri"] = url
                ActivitySkipUtil.skipAnotherActivity(
                    activity,
                    CombineSortPagerActivity::class.java,
                    map
                )
            }
            18 -> {
                val intent = Intent(activity, SortMainActivity::class.java)
                try {
                    // Parses everything after the first "=", so "id=42" gives 42. With no "=",
                    // indexOf is -1 and the whole string is parsed, so "42" also gives 42. A null
                    // or non-numeric url throws, the exception is swallowed and no page opens.
                    val sort_mapping_id: Int =
                        url!!.substring(url.indexOf("=") + 1, url.length).toInt()
                    intent.putExtra("sort_mapping_id", sort_mapping_id)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                }

            }
            20 -> {
                // The url is not used for this type.
                val intent = Intent(activity, NearByShopActivity::class.java)
                activity.startActivity(intent)
            }
            else -> {
            }
        }
    }

}
