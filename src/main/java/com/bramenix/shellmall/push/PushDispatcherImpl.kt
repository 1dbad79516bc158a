/*
 * Routes a push-notification payload to an app screen. disPatch sends users with no access token
 * to login and an empty payload to home. Otherwise it parses the payload as JSON with an integer
 * "linkType" and a string "linkUrl" and picks the target by linkType. Most branches start
 * HomeActivity first so the target opens above it, then start the target with linkUrl as an extra.
 * newTask sets FLAG_ACTIVITY_NEW_TASK on every intent, and a null context starts nothing.
 */
package com.bramenix.shellmall.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.bramenix.commonmodule.base.Event
import com.bramenix.push.powerpushengine.IPushDispatcher
import com.bramenix.shellmall.common.web.WebViewJumper
import com.bramenix.shellmall.home.HomeActivity
import com.bramenix.shellmall.login.view.LoginActivity
import com.bramenix.shellmall.minecenter.view.BindCityPartnerActivity
import com.bramenix.shellmall.myorder.MyOrderActivity
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity
import com.bramenix.shellmall.product.sort.view.CombineSortPagerActivity
import com.bramenix.shellmall.search.searchresult.SearchResultActivity
import com.bramenix.shellmall.shop.shoporder.ShopOrderActivity
import com.bramenix.shellmall.utils.CheckHelper
import com.bramenix.shellmall.utils.LogUtil
import de.greenrobot.event.EventBus
import org.json.JSONObject

class PushDispatcherImpl : IPushDispatcher {
    /**
     * src is read only by the linkType 14 branch.
     */
    override fun disPatch(context: Context?, protocol: String?, newTask: Boolean, src: String) {
        LogUtil.d("@PUSH", "pro:$protocol,newTask:$newTask")

        // Login is checked before the payload is looked at, so a logged-out user always lands on
        // login whatever the link.
        if (!CheckHelper.hasAccessToken()) {
            jumpNativePage(context, LoginActivity::class.java, newTask)
            return
        }

        if(TextUtils.isEmpty(protocol)==true) {
            wakeHomePage(context, newTask)
            return
        }

        // getInt and getString throw when a key is missing or of the wrong type, which ends in the
        // catch below.
        try {
            val jsonObj = JSONObject(protocol)
            val type = jsonObj.getInt("linkType")
            val urlStr = jsonObj.getString("linkUrl")
            // Because there is no else branch, a linkType not listed here, such as 10, starts no
            // screen at all.
            when (type) {
                // Types 1 and 4 both treat linkUrl as a product id and pass it as "comId".
                1, 4 -> {
                    wakeHomePage(context, newTask)

                    //商品ID
                    val intent = Intent(context, ShellDetailActivity::class.java)
                    if (newTask) {
                        // Assigning flags replaces any flags set before rather than adding to
                        // them.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    intent.putExtra("comId", urlStr)
                    context?.startActivity(intent)
                }
                //自定义H5/自定义APP内页面
                2, 3 -> {
                    wakeHomePage(context, newTask)
                    // linkUrl is handed to WebViewJumper as is, together with newTask.
                    WebViewJumper.goCompat(context, urlStr, newTask)
                }
                //品牌分类
                13 -> {
                    wakeHomePage(context, newTask)

                    val intent = Intent(context, CombineSortPagerActivity::class.java)
                    if (newTask) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // For type 13, linkUrl is passed on as "combine_uri".
                    intent.putExtra("combine_uri", urlStr)
                    context?.startActivity(intent)
                }
                //搜索关键词
                5 -> {
                    wakeHomePage(context, newTask)

                    val intent = Intent(context, SearchResultActivity::class.java)
                    if (newTask) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // For type 5, linkUrl is the search keyword.
                    intent.putExtra("search", urlStr)
                    context?.startActivity(intent)
                }
                //订单页面
                6 -> {
                    wakeHomePage(context, newTask)
                    jumpNativePage(context, MyOrderActivity::class.java, newTask)
                }
                //店铺订单页面
                7 -> {
                    wakeHomePage(context, newTask)
                    jumpNativePage(context, ShopOrderActivity::class.java, newTask)
                }
                //首页根页面
                9 -> {
                    // Type 9 only brings up the home screen.
                    wakeHomePage(context, newTask)
                }
                //直接申请城市合伙人
                14 -> {
                    // This branch ignores linkUrl and forwards src instead.
                    val intent = Intent(context, BindCityPartnerActivity::class.java)
                    // Unlike the other branches, HomeActivity is not started first, so this screen
                    // opens without home beneath it.
                    if (newTask) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    intent.putExtra("bind_city_p",src)
                    context?.startActivity(intent)
                }
                8 -> {
                    wakeHomePage(context, newTask)
                    // A sticky post keeps the event for subscribers that register after this call,
                    // for example once HomeActivity is created.
                    EventBus.getDefault().postSticky(Event<Any>(1005, 2))
                }
            }
        } catch (e: Exception) {
            // A bad or partial payload falls back to the home screen instead of failing.
            wakeHomePage(context, newTask)
        }
    }

    /**
     * Starts HomeActivity with the same new-task rule used for every target.
     */
    fun wakeHomePage(context: Context?, newTask: Boolean) {
        val intent = Intent(context, HomeActivity::class.java)
        if (newTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context?.startActivity(intent)
    }

    /**
     * Starts any activity class with no extras, applying the new-task flag when asked.
     */
    fun jumpNativePage(context: Context?, cls: Class<*>, newTask: Boolean) {
        val intent = Intent(context, cls)
        if (newTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context?.startActivity(intent)
    }
}
