/*
 * Hosts a single web page in an AgentWebX5 view inside this activity's layout, configured from
 * intent extras for the address, an optional fixed title and title bar visibility. Once loaded,
 * page titles replace the header text, the user agent is tagged with a marker word, and a
 * WebDelegate is exposed to page scripts. The activity's lifecycle, key events and back arrow are
 * forwarded to the web view, so back steps through page history before closing the activity.
 */
package com.bramenix.shellmall.common.web

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.just.agentwebX5.AgentWebX5
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.bramenix.commonmodule.base.EasyUseImmersion
import com.bramenix.shellmall.R
import com.bramenix.shellmall.base.BaseWebpageActivity
import com.bramenix.shellmall.utils.LL
import com.bramenix.shellmall.utils.LogUtil

open class CompatWebViewContainerActivity : BaseWebpageActivity() {

    private var mAgentWebX5: AgentWebX5? = null

    private val TAG = "@@XXXWebview"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EasyUseImmersion.initDefault(this)
        setContentView(R.layout.activity_web_compat)

        val webUrl = intent.getStringExtra("WEBVIEW_URL")
        val webTitle = intent.getStringExtra("WEBVIEW_TITLE")

        LL.i("webUrl $webUrl")


        val titleVisibility = intent.getIntExtra("webview_title_visibility", View.VISIBLE)
        setTitleBarVisible(titleVisibility)

        // Without an address there is nothing to show, so the activity closes before any web view
        // is built.
        if (TextUtils.isEmpty(webUrl)) {
            finish()
            return
        }

        if (!TextUtils.isEmpty(webTitle)) {
            val tvTitleMiddle = findViewById<TextView>(R.id.tv_title_middle)
            tvTitleMiddle.text = webTitle
        }

        mAgentWebX5 = AgentWebX5
            .with(this)
            .setAgentWebParent(
                findViewById<LinearLayout>(R.id.web_container),
                LinearLayout.LayoutParams(-1, -1)
            )
            .useDefaultIndicator()
            .setIndicatorColorWithHeight(android.graphics.Color.WHITE, 2)
            .setWebChromeClient(object : WebChromeClient() {
                override fun onReceivedTitle(webView: WebView?, s: String?) {


                    LogUtil.d(TAG, "title:$s")

                    // Titles that look like addresses or contain the user agent marker are
                    // skipped, so the header keeps the intent title or the last readable page
                    // title.
                    if (s != null && !s.startsWith("http")) {
                        if (!s.contains("shellselect")) {
                            val tvTitleMiddle = findViewById<TextView>(R.id.tv_title_middle)
                            tvTitleMiddle.text = s
                        }
                    }




                    super.onReceivedTitle(webView, s)
                }
            })
            .createAgentWeb()
            .ready()
            .go(webUrl)

        mAgentWebX5?.webCreator?.get()?.settings?.apply {
            minimumFontSize = 1

            //允许dom缓存
            setDomStorageEnabled(true)
        }


        var userAgent = mAgentWebX5?.webCreator?.get()?.settings?.userAgentString
        // Appends the marker word to the existing user agent, letting pages detect this container;
        // the same word is filtered out of titles above.
        mAgentWebX5?.webCreator?.get()?.settings?.setUserAgent("$userAgent shellselect")


        mAgentWebX5?.let {
            // Pages reach WebDelegate through the global name android in their scripts.
            it.jsInterfaceHolder?.addJavaObject("android" , WebDelegate(this , it))
        }


        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // back() returns false when there is no page history left, and only then does the
            // arrow close the activity.
            if (mAgentWebX5?.back() == false) {
                finish()
            }
        }
    }

    override fun onPause() {
        mAgentWebX5?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWebX5?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWebX5?.webLifeCycle?.onDestroy()
        super.onDestroy()
        EasyUseImmersion.destroy(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (mAgentWebX5?.handleKeyEvent(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Any value other than View.VISIBLE, including View.INVISIBLE, becomes GONE so the bar takes
     * no space.
     */
    fun setTitleBarVisible(visible: Int) {
        findViewById<RelativeLayout>(R.id.rl_title_bar)?.run {
            setVisibility(if (visible == View.VISIBLE) View.VISIBLE else View.GONE)
        }
    }

    fun setTitleRightIconVisible(visible: Int, call : (() -> Unit)?) {
        findViewById<ImageView>(R.id.iv_right_icon)?.run {
            setVisibility(if (visible == View.VISIBLE) {
                this@CompatWebViewContainerActivity.findViewById<ImageView>(R.id.iv_right_icon).setOnClickListener { call?.invoke() }
                View.VISIBLE
            } else {
                View.GONE
            })
        }
    }

}
