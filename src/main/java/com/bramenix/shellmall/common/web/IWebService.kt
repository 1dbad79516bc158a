package com.bramenix.shellmall.common.web

/**
 * Operations that h5 pages call on the native side, as the member comments describe. When
 * sharePostPage is called with only url and type, Kotlin picks the two-parameter overload, because
 * it prefers a candidate that needs no default values.
 */
interface IWebService {

    /**
     * 获取token
     */
    fun getToken(eventCode: String)


    /**
     * 分享字符串拷贝
     */
    fun copyPath2NativeClipboard(shareLinkUrl: String)

    /**
     * web 指定页面跳转，native容器打开新网页
     * @param url 需要打开的url
     */
    fun goAnyPageInNewStack(url: String)

    /**
     * web指定页面跳转，native容器关闭
     * @param url 需要打开的url
     */
    fun goAnyPageWithoutToken(url: String)

    /**
     * 每次 h5 判断当前 token 是失效 or 主动触发时
     * 重新给个新的 token
     */
    fun getTokenWithoutAction(): String

    /**
     * 分享短链
     * @param shareTitle 短链标题
     * @param shareDesc  短链描述
     * @param imgUrl     短链图片
     * @param linkUrl    短链内容url
     */
    fun shareLink(shareTitle: String, shareDesc: String, imgUrl: String, linkUrl: String)

    /**
     * web端请求创建分享海报需要跳转的页面，待海报生产成功后需要跳转的页面
     * @param url 需要打开的url
     * @param type 分享的活动，类型
     */
    @Deprecated("好券")
    fun sharePostPage(url: String, type: Int)

    /**
     * web端请求创建分享海报需要跳转的页面，待海报生产成功后需要跳转的页面，小程序
     * @param url 需要打开的url
     * @param type 分享的活动，类型
     */
    @Deprecated("好券")
    fun sharePostPage(
        url: String,
        type: Int,
        urls: String = "",
        iconUrl: String = "",
        title: String = "",
        text: String = ""
    )

    /**
     * web端控制原生的titlebar是否显示
     * @param visible
     */
    fun nativeTitleBarVisibility(visible: Int)

    /**
     * 添加短链原生事件
     */
    fun buildUMShareAction(shareBodyJson: String)

    /**
     * h5获取 Android 设备信息
     */
    fun getAndroidDeviceInfos(): String

    /**
     * h5拿到设备 CID，跳到原生界面详情
     */
    fun jump2nativeDetails(comId: String)

    /**
     * h5调用关闭首页回到指定的页面
     */
    fun goPopRoot()

    /**
     * h5调用关闭首页回到指定的页面
     * @param url
     */
    fun goAnyPageWithToken(url: String)

    /**
     * h5控制原生右上角是否显示
     * @param visible 是否显示
     * @param actionInfo 显示文字
     */
    fun nativeTitleRightVisiblity(visible: Int, actionInfo: String)

    /**
     * h5传递 群id ，打开原生群组界面
     * @param groupId
     */
    fun jump2nativeGroupPage(groupId: String)


    /**
     * 保存网络图片到本地
     * @param imgUrl
     */
    fun saveBitmap2Native(imgUrl: String)


    /***
     * 商品快捷购买
     * @param skuId 商品skuId
     * @param skuCnt 商品数量
     */
    fun toPreviewPay(skuId: Int, skuCnt: Int)

    /**
     * 前往个人素材界面
     */
    fun goMaterial(topicId: String)

    /**
     * Unlike shareLink, all share details arrive in one string, so its format is set by the
     * implementing class.
     */
    fun shareAnyThings(actionInfo: String)
}
