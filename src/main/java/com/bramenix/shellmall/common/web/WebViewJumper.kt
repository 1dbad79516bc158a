package com.bramenix.shellmall.common.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

/**
 * Opens a URL in the app's web container, or in a subclass of it.
 */
object WebViewJumper {

    @JvmStatic
    fun go(context: Context?, clazz: Class<out Activity>, url: String?, title: String?, hideTitleBar: Boolean) {
        if (context == null) return
        val intent = Intent(context, clazz)
        intent.putExtra("WEBVIEW_URL", url)
        intent.putExtra("WEBVIEW_TITLE", title)
        intent.putExtra("webview_title_visibility", if (hideTitleBar) View.GONE else View.VISIBLE)
        context.startActivity(intent)
    }

    @JvmStatic
    @JvmOverloads
    fun goCompat(context: Context?, url: String?, newTask: Boolean = false) {
        if (context == null) return
        val intent = Intent(context, CompatWebViewContainerActivity::class.java)
        intent.putExtra("WEBVIEW_URL", url)
        if (newTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
