/*
 * Web page screen built on the shared web-view container, marked with INoView.
 */
package com.bramenix.shellmall.login.view

import com.bramenix.shellmall.common.INoView
import com.bramenix.shellmall.common.web.CompatWebViewContainerActivity

class ProtocalWebViewActivity : CompatWebViewContainerActivity(), INoView {
}
