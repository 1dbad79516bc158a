/*
 * Embeds an AgentWebX5 page in a fragment, set up through chained calls to setLoadUrl and
 * setPlaceViewHeight before the fragment is shown. The address and optional top padding are saved
 * with instance state and restored in onViewCreated, which then builds the web view, enables DOM
 * storage, tags the user agent and exposes a WebDelegate to page scripts as the container activity
 * does.
 */
package com.bramenix.shellmall.common.web

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.just.agentwebX5.AgentWebX5
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.bramenix.commonmodule.base.BaseFragment
import com.bramenix.shellmall.R

class CompatWebViewContainerFragment : BaseFragment() {

    private var mAgentWebX5: AgentWebX5? = null
    private var mLoadUrl: String = ""
    private var topPadding : Int ? = null

    fun setLoadUrl(url : String) : CompatWebViewContainerFragment{
        this.mLoadUrl = url
        return this
    }

    /**
     * Fixes the padding at 30, which onViewCreated passes through dp2px to size the placeholder
     * view above the page.
     */
    fun setPlaceViewHeight(): CompatWebViewContainerFragment {
        this.topPadding = 30

        return this
    }

    override fun getLayoutRes() = R.layout.fragment_webview_container

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("load_url", mLoadUrl)
        topPadding?.let { outState.putInt("top_padding", it) }
    }

    override fun initView(rootView: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            // Saved values win over the setters, so a recreated fragment reloads the same address
            // even without the setters being called again.
            mLoadUrl = it.getString("load_url") ?: mLoadUrl
            if (it.containsKey("top_padding")) topPadding = it.getInt("top_padding")
        }
        // With no address the web view is never built and mAgentWebX5 stays null.
        if(TextUtils.isEmpty(mLoadUrl))
            return

        mAgentWebX5 = AgentWebX5
            .with(this)
            .setAgentWebParent(
                requireView().findViewById<LinearLayout>(R.id.web_container),
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator()
            .setWebChromeClient(object : WebChromeClient() {
                override fun onReceivedTitle(webView: WebView?, s: String?) {
                    super.onReceivedTitle(webView, s)
                }
            })
            .createAgentWeb()
            .ready()
            .go(mLoadUrl)

        //允许dom缓存
        mAgentWebX5?.webCreator?.get()?.settings?.setDomStorageEnabled(true)

        var userAgent = mAgentWebX5?.webCreator?.get()?.settings?.userAgentString
        mAgentWebX5?.webCreator?.get()?.settings?.setUserAgent("$userAgent shellselect")

        mAgentWebX5?.let {
            // activity!! relies on the fragment being attached, which holds during onViewCreated.
            it.jsInterfaceHolder?.addJavaObject("android" , WebDelegate(activity!! , it))
        }
        if (topPadding != null){
            val placeHolderView = requireView().findViewById<View>(R.id.view_place)
            val layoutParams = placeHolderView.layoutParams

            layoutParams.height = dp2px(topPadding!!)

        }
    }

}
