/*
 * Declares, as a Retrofit interface, the HTTP endpoints a shopping client calls for search,
 * catalogue, cart, addresses, orders and payment, after-sale claims, coupons, the seller's shop,
 * balance withdrawals, courses, timeline material and sharing. Retrofit builds the implementation
 * from the annotations. Each method returns an unstarted Call that the caller runs once with
 * execute or enqueue. The converter of the Retrofit instance turns request beans into bodies and
 * replies into beans. Every method except shareCnt expects its reply inside the BaseResponse
 * envelope. No state lives here, so any sequencing, such as handing an order token to couponUse,
 * depends on values that callers carry from one reply into the next call.
 */
package com.bramenix.shellmall.api;

import com.bramenix.shellmall.bean.BaseResponse;
import com.bramenix.shellmall.bean.request.AfterSaleDetailBody;
import com.bramenix.shellmall.bean.request.AfterSellCommitRequestBean;
import com.bramenix.shellmall.bean.request.AfterSellMoneyRequestBean;
import com.bramenix.shellmall.bean.request.AfterSellRequestBean;
import com.bramenix.shellmall.bean.request.AlterNickNameBody;
import com.bramenix.shellmall.bean.request.ApplySignBean;
import com.bramenix.shellmall.bean.request.ApplyToShareBody;
import com.bramenix.shellmall.bean.request.BalancePassTokenBody;
import com.bramenix.shellmall.bean.request.BindCityPartnerBody;
import com.bramenix.shellmall.bean.request.BindPromotionBody;
import com.bramenix.shellmall.bean.request.CancelOrderBean;
import com.bramenix.shellmall.bean.request.CardRequestBean;
import com.bramenix.shellmall.bean.request.CartItemStatusBody;
import com.bramenix.shellmall.bean.request.CheckPayBody;
import com.bramenix.shellmall.bean.request.CheckPayStateBody;
import com.bramenix.shellmall.bean.request.CityPartnerInfoBody;
import com.bramenix.shellmall.bean.request.CommitOrderBody;
import com.bramenix.shellmall.bean.request.CursorBody;
import com.bramenix.shellmall.bean.request.DefaultAddrBody;
import com.bramenix.shellmall.bean.request.DeleteAddressBody;
import com.bramenix.shellmall.bean.request.ExpressBody;
import com.bramenix.shellmall.bean.request.FeeBean;
import com.bramenix.shellmall.bean.request.GoodsShareQRcodeBody;
import com.bramenix.shellmall.bean.request.InstalledAppsBody;
import com.bramenix.shellmall.bean.request.LoginBody;
import com.bramenix.shellmall.bean.request.LoginCodeBody;
import com.bramenix.shellmall.bean.request.LogoRequestBean;
import com.bramenix.shellmall.bean.request.PayChargeBody;
import com.bramenix.shellmall.bean.request.PaymentPasswordBody;
import com.bramenix.shellmall.bean.request.PreviewOrderBody;
import com.bramenix.shellmall.bean.request.QRParamBody;
import com.bramenix.shellmall.bean.request.QueryAddrBody;
import com.bramenix.shellmall.bean.request.QueryAddrListBody;
import com.bramenix.shellmall.bean.request.ShellImageBody;
import com.bramenix.shellmall.bean.request.ShopNameBean;
import com.bramenix.shellmall.bean.request.UpdateAddrBody;
import com.bramenix.shellmall.bean.request.UpdateCartBody;
import com.bramenix.shellmall.bean.request.UpdateCartSkuBody;
import com.bramenix.shellmall.bean.request.WxUserInfoBody;
import com.bramenix.shellmall.bean.response.AccountInfoBean;
import com.bramenix.shellmall.bean.response.AddressListWrapBean;
import com.bramenix.shellmall.bean.response.AfterSaleDetailWrap;
import com.bramenix.shellmall.bean.response.AfterSaleListWrap;
import com.bramenix.shellmall.bean.response.AfterSellBean;
import com.bramenix.shellmall.bean.response.ApplyAfterSellBean;
import com.bramenix.shellmall.bean.response.ArbitrateResultBean;
import com.bramenix.shellmall.bean.response.BalanceBean;
import com.bramenix.shellmall.bean.response.BalancePassTokenBean;
import com.bramenix.shellmall.bean.response.BankBean;
import com.bramenix.shellmall.bean.response.BindWxBean;
import com.bramenix.shellmall.bean.response.BindWxBody;
import com.bramenix.shellmall.bean.response.CartSkuCntBean;
import com.bramenix.shellmall.bean.response.CatsBeanDetailWrap;
import com.bramenix.shellmall.bean.response.CatsBeanWrap;
import com.bramenix.shellmall.bean.response.CertifyUserBean;
import com.bramenix.shellmall.bean.response.ChargeBean;
import com.bramenix.shellmall.bean.response.CheckedPayStateBean;
import com.bramenix.shellmall.bean.response.CityPartnerInfoBean;
import com.bramenix.shellmall.bean.response.ClassficationWrapBean;
import com.bramenix.shellmall.bean.response.CombinePageInitBeanWrap;
import com.bramenix.shellmall.bean.response.CommonAddrListWrapBean;
import com.bramenix.shellmall.bean.response.CouponSelectorWrapBean;
import com.bramenix.shellmall.bean.response.CouponTypeWrapBean;
import com.bramenix.shellmall.bean.response.CouponWrapBean;
import com.bramenix.shellmall.bean.response.CourseDetailBean;
import com.bramenix.shellmall.bean.response.CourseListWrap;
import com.bramenix.shellmall.bean.response.CustomServiceBean;
import com.bramenix.shellmall.bean.response.DefaultMoneyBean;
import com.bramenix.shellmall.bean.response.DrawDetailBean;
import com.bramenix.shellmall.bean.response.DrawInfoBean;
import com.bramenix.shellmall.bean.response.DrawRecordBean;
import com.bramenix.shellmall.bean.response.EmptyBean;
import com.bramenix.shellmall.bean.response.ExpressCompanyWrapBean;
import com.bramenix.shellmall.bean.response.FindAfterSaleBean;
import com.bramenix.shellmall.bean.response.GoodsQRCodeBean;
import com.bramenix.shellmall.bean.response.HomeDialogInfoBean;
import com.bramenix.shellmall.bean.response.HomePageShareBean;
import com.bramenix.shellmall.bean.response.HomeWindowBean;
import com.bramenix.shellmall.bean.response.ImageWrapBean;
import com.bramenix.shellmall.bean.response.ImageZxBean;
import com.bramenix.shellmall.bean.response.LessonInfo;
import com.bramenix.shellmall.bean.response.LoadMoreBean;
import com.bramenix.shellmall.bean.response.LoginBean;
import com.bramenix.shellmall.bean.response.LogoBean;
import com.bramenix.shellmall.bean.response.MainPageV4Bean;
import com.bramenix.shellmall.bean.response.MenuBarWrapBean;
import com.bramenix.shellmall.bean.response.MyOrderBean;
import com.bramenix.shellmall.bean.response.MyOrderDetailBean;
import com.bramenix.shellmall.bean.response.MyShopBean;
import com.bramenix.shellmall.bean.response.OrderWrapBean;
import com.bramenix.shellmall.bean.response.PayFailPreviewBean;
import com.bramenix.shellmall.bean.response.PhoneNumBean;
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean;
import com.bramenix.shellmall.bean.response.ProductLoadMoreBean;
import com.bramenix.shellmall.bean.response.PromotionProvider;
import com.bramenix.shellmall.bean.response.QRParamBean;
import com.bramenix.shellmall.bean.response.ReceiveAddressBean;
import com.bramenix.shellmall.bean.response.ReceiveConpous;
import com.bramenix.shellmall.bean.response.RecommendBean;
import com.bramenix.shellmall.bean.response.ResourceNicheListBean;
import com.bramenix.shellmall.bean.response.ResourceWrapBean;
import com.bramenix.shellmall.bean.response.SMSDecodeBean;
import com.bramenix.shellmall.bean.response.SalesAwardTipBean;
import com.bramenix.shellmall.bean.response.SearchBean;
import com.bramenix.shellmall.bean.response.SearchResultBean;
import com.bramenix.shellmall.bean.response.SecurityTokenInfo;
import com.bramenix.shellmall.bean.response.ShareCntBean;
import com.bramenix.shellmall.bean.response.ShareCouponIconsWrap;
import com.bramenix.shellmall.bean.response.ShareTokenWrapBean;
import com.bramenix.shellmall.bean.response.ShellDetailBean;
import com.bramenix.shellmall.bean.response.ShipmentBean;
import com.bramenix.shellmall.bean.response.ShopCartWrapBean;
import com.bramenix.shellmall.bean.response.ShopTaskBean;
import com.bramenix.shellmall.bean.response.SuperBrandBean;
import com.bramenix.shellmall.bean.response.SuperTrendyDetailBean;
import com.bramenix.shellmall.bean.response.TabSearchBean;
import com.bramenix.shellmall.bean.response.TimelineBean;
import com.bramenix.shellmall.bean.response.TopicWrapBean;
import com.bramenix.shellmall.bean.response.UpdateCarBean;
import com.bramenix.shellmall.bean.response.UpdateCarSkuBean;
import com.bramenix.shellmall.bean.response.UploadImgFilesBean;
import com.bramenix.shellmall.bean.response.UserCenterInfoBean;
import com.bramenix.shellmall.bean.response.VersionWrapBean;
import com.bramenix.shellmall.bean.response.VideoIdBean;
import com.bramenix.shellmall.bean.transform.NewShareBean;
import com.bramenix.shellmall.bean.transform.ShellInviteBody;
import com.bramenix.shellmall.guilin.bean.ShopGoodsListData;
import com.bramenix.shellmall.guilin.bean.ShopListData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/*
* 海贝系列接口
* */
public interface SeashellService {
    /*
     * 首页搜索 -- 热门搜索词
     * */
    @GET("ironman/v1/search/keywords")
    Call<BaseResponse<SearchBean>> hotWord();

    /**
     * 服务入口联系人
     *
     * @return
     */
    @GET("ironman/v1/customerService")
    Call<BaseResponse<CustomServiceBean>> customService();

    /*
     * 获取动态主题
     * */
    @GET("ironman/v1/timeline/topic")
    Call<BaseResponse<TopicWrapBean>> getTopic();

    /*
     * 搜索商品
     * */
    @GET("ironman/v1/search/index")
    Call<BaseResponse<SearchResultBean>> search(@Query("word") String word, @Query("sort") int sort, @Query("sortType") int sortType);


    /*
     * 搜索反馈
     * */
    @GET("ironman/v1/search/feedback")
    Call<BaseResponse<EmptyBean>> needShell(@Query("word") String word);

    /*
     * 获取对应主题的动态
     * */
    @GET("ironman/v1/timeline/moment")
    Call<BaseResponse<TimelineBean>> getMoment(@Query("topic") int topic,@Query("cursor") String cursor);

    /**
     * 获取APP版本号获取
     */
    @GET("ironman/v1/getVersion")
    Call<BaseResponse<VersionWrapBean>> getVersion();


    /*
     * 获取一级分类
     * */
    @GET("ironman/v1/category/topCats")
    Call<BaseResponse<CatsBeanWrap>> getSortTopCats();

    /*
     * 获取分类详情
     * */
    @GET("ironman/v1/category/topCatDetail/{id}")
    Call<BaseResponse<CatsBeanDetailWrap>> getCatsDetail(@Path("id") int id);

    /**
     * 发送验证码
     */
    @GET("ironman/v1/account/sendIdentify")
    Call<BaseResponse<EmptyBean>> provingCode(@Query("phone") String mobile);

    /**
     * 注册
     *
     * @param phone
     * @param code
     * @return
     */
    @GET("ironman/v1/account/identify")
    Call<BaseResponse<EmptyBean>> provingPhone(@Query("phone") String phone,
                                               @Query("code") String code);

    /**
     * Sends the credentials in LoginBody as the request body and returns the result as a
     * LoginBean. The interface keeps no session, so the caller must store whatever the reply
     * carries.
     */
    @POST("ironman/v1/user/login")
    Call<BaseResponse<LoginBean>> login(@Body LoginBody loginBody);

    /**
     * 退出登录
     *
     * @return
     */
    @POST("ironman/v1/user/logout")
    Call<BaseResponse<EmptyBean>> logout();

    /**
     * 提交订单
     *
     * @param commitOrderBody
     * @return
     */
    @POST("ironman/v2/actions/summitOrder")
    Call<BaseResponse<OrderWrapBean>> commitOrder(@Body CommitOrderBody commitOrderBody);

    /**
     * Posts PayChargeBody to the payOrder action. Despite the method name, the caller gets the
     * reply already converted into a ChargeBean, not as raw text.
     */
    @POST("ironman/v1/actions/payOrder")
    Call<BaseResponse<ChargeBean>> getPayChargeJson(@Body PayChargeBody payChargeBody);

    /**
     * Requests a login code by posting LoginCodeBody. The reply carries only EmptyBean, so success
     * is judged from the BaseResponse envelope alone.
     */
    @POST("ironman/v1/verificationCode/loginCode")
    Call<BaseResponse<EmptyBean>> obtainCode(@Body LoginCodeBody codeBody);


    /**
     * Looks up one receive address by the fields of QueryAddrBody, which are posted in the body
     * rather than sent as query parameters.
     */
    @POST("ironman/v1/find/receiveAddress")
    Call<BaseResponse<ReceiveAddressBean>> queryAddress(@Body QueryAddrBody queryAddrBody);

    /**
     * The key goes into the query string, so Retrofit URL-encodes it and leaves the parameter out
     * entirely when key is null.
     */
    @GET("ironman/v1/linkUrl/getInfo")
    Call<BaseResponse<SMSDecodeBean>> decodeSMS(@Query("key") String key);

    @GET("ironman/v2/item/detail")
    Call<BaseResponse<ShellDetailBean>> getShellDetail(@Query("uri") String uri);

    /**
     * Posts UpdateCartSkuBody and returns UpdateCarSkuBean. updateCart below is a separate action
     * with its own body and result types, so the two cannot be swapped.
     */
    @POST("ironman/v1/actions/updateCartSku")
    Call<BaseResponse<UpdateCarSkuBean>> updateCartSku(@Body UpdateCartSkuBody updateCartSkuBody);


    /**
     * Changes the cart through the updateCart action and returns an UpdateCarBean, distinct from
     * the per-SKU result of updateCartSku.
     */
    @POST("ironman/v1/actions/updateCart")
    Call<BaseResponse<UpdateCarBean>> updateCart(@Body UpdateCartBody updateCartBody);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment in the base URL. Relative paths such as ironman/v1/simpleCart are appended to the
     * base URL instead.
     */
    @POST("/ironman/v1/cartHandle")
    Call<BaseResponse<EmptyBean>> setCartItemStatus(@Body CartItemStatusBody body);

    /**
     * Reads the simpleCart resource. Its CartSkuCntBean is a smaller result than the full
     * ShopCartWrapBean that getShopCart returns.
     */
    @GET("ironman/v1/simpleCart")
    Call<BaseResponse<CartSkuCntBean>> getSkuCnt();


    @POST("ironman/v1/list/receiveAddress")
    Call<BaseResponse<AddressListWrapBean>> getReceiveAddress();

    /**
     * The address to delete is named inside DeleteAddressBody. Only the envelope reports the
     * outcome, because the payload is EmptyBean.
     */
    @POST("ironman/v1/delete/receiveAddress")
    Call<BaseResponse<EmptyBean>> deleteAddress(@Body DeleteAddressBody deleteAddressBody);

    /**
     * Marks an address as default through DefaultAddrBody, posted to the defaultFlag update path.
     * The reply carries no data.
     */
    @POST("ironman/v1/update/defaultFlag")
    Call<BaseResponse<EmptyBean>> setDefaultAddress(@Body DefaultAddrBody body);

    /**
     * Saves an edited address from UpdateAddrBody. Like the other address writes, it returns only
     * EmptyBean, so the caller reloads the list with getReceiveAddress to see the result.
     */
    @POST("ironman/v1/update/receiveAddress")
    Call<BaseResponse<EmptyBean>> updateAddress(@Body UpdateAddrBody body);

    /**
     * All requested resources travel in a single uris query value, so the caller must join them
     * into one string. The Java parameter is named urls but is sent as uris.
     */
    @GET("ironman/v1/resource")
    Call<BaseResponse<LoadMoreBean>> loadMore(@Query("uris") String urls);

    /**
     * Reuses ImageWrapBean, the same type that loginImage returns, as the request body for the
     * avatar update.
     */
    @POST("ironman/v1/user/updateAvatar")
    Call<BaseResponse<EmptyBean>> updateAvatar(@Body ImageWrapBean body);

    /**
     * Posts the new nickname inside AlterNickNameBody. The payload is EmptyBean, so the caller
     * keeps the value it sent if it wants to show it.
     */
    @POST("ironman/v1/user/updateNick")
    Call<BaseResponse<EmptyBean>> alterNick(@Body AlterNickNameBody body);

    /**
     * Returns the full cart in ShopCartWrapBean. getSkuCnt reads only the smaller simpleCart
     * summary.
     */
    @GET("ironman/v1/cart")
    Call<BaseResponse<ShopCartWrapBean>> getShopCart();


    /**
     * Posts PreviewOrderBody to a v3 path. commitOrder submits orders on a v2 path, so the
     * versions of the two steps are set separately.
     */
    @POST("ironman/v3/previewOrder")
    Call<BaseResponse<PreviewOrderWrapBean>> previewOrder(@Body PreviewOrderBody previewOrderBody);

    /**
     * Absolute path with a long id in the query string. A long is always sent, because primitive
     * values cannot be null.
     */
    @GET("/ironman/v1/item/recommend")
    Call<BaseResponse<RecommendBean>> recommend(@Query("id") long id);

    /**
     * Fetches the menu bar configuration from the commonResource group, which
     * getResourceNicheList, getResourceConfig and the other commonResource lookups also use.
     */
    @GET("ironman/v1/commonResource/getMenuBar")
    Call<BaseResponse<MenuBarWrapBean>> getMenuBar();

    /**
     * Posts CheckPayBody and receives PayFailPreviewBean. Both types differ from checkPayState,
     * which posts CheckPayStateBody to queryPay.
     */
    @POST("ironman/v3/previewPay")
    Call<BaseResponse<PayFailPreviewBean>> previewPay(@Body CheckPayBody checkPayBody);

    /**
     * The orderToken comes from the caller and is sent as a query value. A null token drops the
     * parameter from the URL instead of sending an empty value.
     */
    @GET("ironman/v1/buyer/couponUse")
    Call<BaseResponse<CouponSelectorWrapBean>> couponUse(@Query("orderToken") String orderToken);

    /**
     * Takes no parameters and returns the whole course list in one CourseListWrap, with no cursor
     * or paging arguments.
     */
    @GET("ironman/v1/intellectual/getCourses")
    Call<BaseResponse<CourseListWrap>> getCourses();

    /**
     * courseId fills the {courseId} segment and is URL-encoded by Retrofit. getCourseId is a
     * second route to CourseDetailBean, keyed by a string appItemId on an absolute path.
     */
    @GET("ironman/v1/intellectual/getCourseDetail/{courseId}")
    Call<BaseResponse<CourseDetailBean>> courseDetail(@Path("courseId") int courseId);

    /**
     * Registers a device token over GET with all three values in the query string. pipeline and
     * appId are ints and are therefore always sent, while a null deviceToken is left out.
     */
    @GET("/ironman/v1/push/register")
    Call<BaseResponse<EmptyBean>> pushRegId(@Query("pipeline") int pipeline, @Query("deviceToken") String deviceToken, @Query("appId") int appId);

    /**
     * The cursor is a String here, whereas getBalance and getDrawRecord take int cursors. A null
     * String omits the parameter, but an int is always present, 0 included.
     */
    @GET("ironman/v1/buyer/myCoupons")
    Call<BaseResponse<CouponWrapBean>> myCoupons(@Query("tabType") int tabType, @Query("cursor") String curParam);

    /**
     * Returns coupon counts in CouponTypeWrapBean as a separate call from the paged myCoupons
     * list.
     */
    @GET("ironman/v1/buyer/myCouponCount")
    Call<BaseResponse<CouponTypeWrapBean>> myCouponsCnt();

    @POST("ironman/v1/buyer/couponFloat")
    Call<BaseResponse<HomeWindowBean>> getHomeWindow();

    /**
     * Also a body-less POST, to the couponPopup path. It returns HomeDialogInfoBean rather than
     * the HomeWindowBean of getHomeWindow.
     */
    @POST("ironman/v1/buyer/couponPopup")
    Call<BaseResponse<HomeDialogInfoBean>> getHomeDialog();

    /**
     * 个人中心
     *
     * @return
     */
    @GET("ironman/v1/userCenter")
    Call<BaseResponse<UserCenterInfoBean>> pullUserCenterInfo();

    /**
     * Plain GET with no parameters. The phone number comes back inside PhoneNumBean.
     */
    @GET("ironman/v1/find/phoneNumber")
    Call<BaseResponse<PhoneNumBean>> obtainPhoneNum();

    /**
     * Sends a word to the timeline feedback path. needShell sends a word to the search feedback
     * path in the same way.
     */
    @GET("ironman/v1/timeline/feedback")
    Call<BaseResponse<EmptyBean>> setPleaseMaterial(@Query("word") String word);

    /**
     * Posts CheckPayStateBody to queryPay and returns the state in CheckedPayStateBean. This call
     * is separate from getPayChargeJson, which starts a payment.
     */
    @POST("ironman/v1/queryPay")
    Call<BaseResponse<CheckedPayStateBean>> checkPayState(@Body CheckPayStateBody payStateBody);

    /**
     * Posts LogoRequestBean and gets a LogoBean back. myShopCard returns the same type, while
     * myShopName returns only EmptyBean.
     */
    @POST("ironman/v1/vshop/logo")
    Call<BaseResponse<LogoBean>> myShopLogo(@Body LogoRequestBean picCode);

    /**
     * Posts the shop name in ShopNameBean. Only the envelope signals success or failure.
     */
    @POST("ironman/v1/vshop/name")
    Call<BaseResponse<EmptyBean>> myShopName(@Body ShopNameBean nameBean);

    /**
     * Posts CardRequestBean to the card path. The reply reuses LogoBean, the same result type as
     * myShopLogo.
     */
    @POST("ironman/v1/vshop/card")
    Call<BaseResponse<LogoBean>> myShopCard(@Body CardRequestBean logoBean);

    /**
     * Reads the shop's current information as a MyShopBean. The three vshop writes above do not
     * return this bean, so the caller calls this method again to see the updated shop.
     */
    @GET("ironman/v1/vshop/info")
    Call<BaseResponse<MyShopBean>> myShop();

    /*
     * 获取课时详情
     * */
    @GET("ironman/v1/intellectual/getLessonDetail/{lessonId}")
    Call<BaseResponse<LessonInfo>> getLessonDetail(@Path("lessonId") int lessonId);

    /*
     * 获取视频播放信息
     * */
    @GET("ironman/v1/video/getToken")
    Call<BaseResponse<SecurityTokenInfo>> getSecurityToken();


    /*
     * 根据appItemId获取课程详情
     * */
    @GET("/ironman/v1/intellectual/getCourseDetailByAppItemId/{appItemId}")
    Call<BaseResponse<CourseDetailBean>> getCourseId(@Path("appItemId") String appItemId);

    /**
     * The body is a map from string keys to lists of ShellImageBody. The converter serializes it
     * as one object whose field names are the map keys, so the caller chooses the key.
     */
    @POST("ironman/v1/timeline/qr/commodity")
    Call<BaseResponse<ImageZxBean>> getShellImage(@Body Map<String, List<ShellImageBody>> shellImageBody);

    /**
     * Same map-of-lists body shape as getShellImage but with ShellInviteBody entries, posted to
     * the user QR path. Both return ImageZxBean.
     */
    @POST("ironman/v1/timeline/qr/user")
    Call<BaseResponse<ImageZxBean>> getShellInvite(@Body Map<String, List<ShellInviteBody>> shellInviteBody);

    /**
     * Pages material for one item with a string cursor. A null itemId or cursor omits that
     * parameter.
     */
    @GET("ironman/v1/timeline/materialList")
    Call<BaseResponse<TimelineBean>> getDetailMaterial(@Query("itemId") String itemId, @Query("cursor") String cursor);

    /*
     * 获取首页分类
     * */
    @GET("/ironman/v4/index/classification")
    Call<BaseResponse<ClassficationWrapBean>> getClassificationIndex();

    /**
     * Uses an int cursor, so a value is always sent. Callers start from whatever value the server
     * treats as the first page.
     */
    @GET("ironman/v1/vshop/balance/list")
    Call<BaseResponse<BalanceBean>> getBalance(@Query("cursor") int cursor);

    /**
     * Posts the account password in BalancePassTokenBody and receives a BalancePassTokenBean,
     * which carries the result of the password check.
     */
    @POST("ironman/v1/confirm/accountPassword")
    Call<BaseResponse<BalancePassTokenBean>> getBalancePassToken(@Body BalancePassTokenBody balancePassTokenBody);

    /**
     * Returns all banks in a single BankBean, with no paging arguments.
     */
    @GET("ironman/v1/bank/findAll")
    Call<BaseResponse<BankBean>> getBanks();

    /**
     * Reads account information under the vshop balance group. getDrawInfo and the other
     * withdrawal calls use the separate balance group.
     */
    @GET("ironman/v1/vshop/balance/getAccountInfo")
    Call<BaseResponse<AccountInfoBean>> getAccountInfo();

    /**
     * Fetches withdrawal information as a DrawInfoBean, a separate result from getAccountInfo.
     */
    @GET("ironman/v1/balance/drawInfo")
    Call<BaseResponse<DrawInfoBean>> getDrawInfo();

    /**
     * Posts the withdrawal request as a FeeBean. The reply carries no data, so the caller learns
     * the outcome only from the envelope.
     */
    @POST("ironman/v1/balance/withdraw")
    Call<BaseResponse<EmptyBean>> withDraw(@Body FeeBean feeBean);

    /**
     * The Java parameter is named maxId, but Retrofit sends it under the query name cursor. As an
     * int, it is always present.
     */
    @GET("ironman/v1/balance/drawRecord")
    Call<BaseResponse<DrawRecordBean>> getDrawRecord(@Query("cursor") int maxId);

    /**
     * id fills the {id} path segment to select one withdrawal record. The value is URL-encoded by
     * Retrofit.
     */
    @GET("ironman/v1/balance/drawDetail/{id}")
    Call<BaseResponse<DrawDetailBean>> getDrawDetail(@Path("id") int id);

    /**
     * Posts WxUserInfoBody to the wechat authApp path and gets back only the envelope.
     */
    @POST("ironman/v1/wechat/authApp")
    Call<BaseResponse<EmptyBean>> authApp(@Body WxUserInfoBody wxUserInfoBody);

    /**
     * Absolute path. The int resourceId is always sent and the reply is a VideoIdBean.
     */
    @GET("/ironman/v1/intellectual/getVideoIdByResourceId")
    Call<BaseResponse<VideoIdBean>> getVideoId(@Query("resourceId") int resourceId);

    /**
     * BindWxBody comes from the response bean package, yet it serves as the request body here. The
     * reply is a BindWxBean.
     */
    @POST("ironman/v1/user/bindWechat")
    Call<BaseResponse<BindWxBean>> bindWx(@Body BindWxBody bindWxBody);

    /**
     * Absolute path. InstalledAppsBody becomes the request body and the reply carries no data.
     */
    @POST("/ironman/v1/listApp")
    Call<BaseResponse<EmptyBean>> uploadInstalled(@Body InstalledAppsBody installedAppsBody);
    /*
     * 获取资源位列表
     * */
    @GET("/ironman/v1/commonResource/getResourceNicheList")
    Call<BaseResponse<ResourceNicheListBean>> getResourceNicheList(@Query("types") String types);

    /**
     * 提交支付密码
     *
     * @param codeBody
     * @return
     */
    @POST("ironman/v1/accountPassword/update")
    Call<BaseResponse<EmptyBean>> submitPassword(@Body PaymentPasswordBody codeBody);

    /**
     * The moment id and the action code both go as ints in the query string of a GET. shareCnt
     * below takes the same two parameters on the share path.
     */
    @GET("ironman/v1/timeline/actions/favor")
    Call<BaseResponse<EmptyBean>> favorCnt(@Query("momentId") int momentId, @Query("action") int action);

    /**
     * Unlike every other method, this one parses the reply straight into ShareCntBean rather than
     * a BaseResponse envelope, so any status fields must come from ShareCntBean itself.
     */
    @GET("ironman/v1/timeline/actions/share")
    Call<ShareCntBean> shareCnt(@Query("momentId") int momentId, @Query("action") int action);

    /**
     * Posts an ApplySignBean, even though the parameter is named bindWxBody, and returns a
     * CertifyUserBean.
     */
    @POST("ironman/v1/vshop/balance/certifyUser")
    Call<BaseResponse<CertifyUserBean>> certifyUser(@Body ApplySignBean bindWxBody);

    /**
     * Both command and activityId are string query values. Either one is omitted when null.
     */
    @GET("ironman/v1/team/activity/getShareUrl")
    Call<BaseResponse<ShareTokenWrapBean>> getShareTokenUrl(@Query("command") String command, @Query("activityId") String activityId);

    /*
     * 推荐页获取商品
     * */
    @GET("ironman/v4/index/recommdation")
    Call<BaseResponse<ProductLoadMoreBean>> resource(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /*
     * 获取分享的优惠券图标
     * */
    @POST("ironman/v1/couponShare/applyToShare")
    Call<BaseResponse<ShareCouponIconsWrap>> applyToShare(@Body ApplyToShareBody bindWxBody);

    /**
     * 绑定推荐人
     *
     * @return
     */
    @POST("ironman/v1/user/bindPromotionCode")
    Call<BaseResponse<EmptyBean>> bindPromotionCode(@Body BindPromotionBody bindPromotionBody);

    /**
     * 查询人的信息
     *
     * @return
     */
    @GET("ironman/v1/user/getPromotionProvider")
    Call<BaseResponse<PromotionProvider>> queryPromotionProvider(@Query("promotionCode") String promotionCode);

    /**
     * Absolute v2 path. GoodsShareQRcodeBody is posted and the QR result returns as
     * GoodsQRCodeBean.
     */
    @POST("/ironman/v2/item/qrshare")
    Call<BaseResponse<GoodsQRCodeBean>> getGoodsQRcode(@Body GoodsShareQRcodeBody body);

    /**
     * Plain GET on a v3 path with no parameters. The result is a SuperTrendyDetailBean.
     */
    @GET("ironman/v3/holdTrendy")
    Call<BaseResponse<SuperTrendyDetailBean>> holdTrendy();

    /**
     * 领取优惠券
     *
     * @return
     */
    @GET("ironman/v2/buyer/receiveCoupons")
    Call<BaseResponse<ReceiveConpous>> receiveCoupons(@Query("couponKey") String couponKey);

    /**
     * 删除订单
     * @param body
     * @return
     */
    @POST("ironman/v1/actions/deleteOrder")
    Call<BaseResponse<EmptyBean>> deleteOrder(@Body CancelOrderBean body);


    /**
     * 查询二维码参数
     * @return
     */
    @POST("ironman/v1/vsellerQrParam")
    Call<BaseResponse<QRParamBean>> getQRParam(@Body QRParamBody body);


    /**
     * 获取商家信息
     * @return
     */
    @POST("ironman/v1/scanVsellerQr")
    Call<BaseResponse<CityPartnerInfoBean>> getCityPartnerInfo(@Body CityPartnerInfoBody body);


    /**
     * 绑定城市合伙人
     * @return
     */
    @POST("ironman/v1/addCityVseller")
    Call<BaseResponse<EmptyBean>> bindCityPartner(@Body BindCityPartnerBody body);


    /**
     * 取消订单
     * @param body
     * @return
     */
    @POST("ironman/v1/actions/cancelOrder")
    Call<BaseResponse<EmptyBean>> cancelOrder(@Body CancelOrderBean body);

    /**
     * 查询物流
     * @param body
     * @return
     */
    @POST("ironman/v2/actions/checkShipment")
    Call<BaseResponse<ShipmentBean>> checkShipment(@Body CancelOrderBean body);

    /**
     * 补充查询物流
     * @param body
     * @return
     */
    @POST("/ironman/v1/find/expressDetail")
    Call<BaseResponse<ShipmentBean>> supplementCheckShipment(@Body AfterSaleDetailBody body);

    /**
     * 确认收货
     * @param body
     * @return
     */
    @POST("ironman/v1/actions/confirmShipment")
    Call<BaseResponse<EmptyBean>> receiveOrder(@Body CancelOrderBean body);

    /**
     * 查询售后类型
     * @param body
     * @return
     */
    @POST("ironman/v1/list/afterSaleType")
    Call<BaseResponse<AfterSellBean>> afterSale(@Body AfterSellRequestBean body);

    /**
     * 申请售后页面信息
     * @param body
     * @return
     */
    @POST("ironman/v1/list/afterSaleConfig")
    Call<BaseResponse<ApplyAfterSellBean>> applyAfterSale(@Body AfterSellRequestBean body);

    /**
     * 申请售后退款信息
     * @param body
     * @return
     */
    @POST("ironman/v1/get/defaultMoney")
    Call<BaseResponse<DefaultMoneyBean>> getAfterSaleMoney(@Body AfterSellMoneyRequestBean body);

    /**
     * 申请售后
     * @param body
     * @return
     */
    @POST("ironman/v1/insert/afterSale")
    Call<BaseResponse<EmptyBean>> getAfterSaleCommit(@Body AfterSellCommitRequestBean body);

    /**
     * 查询售后单列表
     */
    @POST("ironman/v1/list/afterSale")
    Call<BaseResponse<AfterSaleListWrap>> getAfterSaleList(@Body CursorBody body);

    /**
     * 查询售后单详情
     */
    @POST("ironman/v1/find/afterSaleDetail")
    Call<BaseResponse<AfterSaleDetailWrap>> getAfterSaleDetail(@Body AfterSaleDetailBody body);

    /**
     * 撤销售后单
     */
    @POST("ironman/v1/cancel/afterSale")
    Call<BaseResponse<ArbitrateResultBean>> cancelAfterSale(@Body AfterSaleDetailBody body);

    /**
     * 不同意协议点击仲裁
     */
    @POST("ironman/v1/buyer/arbitrate")
    Call<BaseResponse<ArbitrateResultBean>> arbitrate(@Body AfterSaleDetailBody body);

    /**
     * Posts ExpressBody and returns ArbitrateResultBean, the same result type as cancelAfterSale,
     * arbitrate and supplementExpress.
     */
    @POST("ironman/v1/upload/expressInfo")
    Call<BaseResponse<ArbitrateResultBean>> uploadExpress(@Body ExpressBody body);


    /**
     * 查询快递公司
     */
    @POST("ironman/v1/list/expressCompany")
    Call<BaseResponse<ExpressCompanyWrapBean>> expressCompany();


    /**
     * 查找售后单详情
     */
    @POST("ironman/v1/find/afterSale")
    Call<BaseResponse<FindAfterSaleBean>> findAfterSale(@Body AfterSaleDetailBody body);

    /**
     * 确认补充物流单号
     */
    @POST("/ironman/v1/confirm/supplementExpress")
    Call<BaseResponse<ArbitrateResultBean>> supplementExpress(@Body AfterSaleDetailBody body);

    /**
     * 上传图片
     */
    @Multipart
    @POST("ironman/v1/actions/uploadImg")
    Call<BaseResponse<UploadImgFilesBean>> uploadImageFiles(@Part List<MultipartBody.Part> parts);

    /**
     * 配置
     */
    @GET("ironman/v1/commonResource/getResourceNiche")
    Call<BaseResponse<ResourceWrapBean>> getResourceConfig(@Query("type") String type);

    /**
     * 获取优选页首页数据
     */
    @GET("ironman/v4/index/niches")
    Call<BaseResponse<MainPageV4Bean>> getMainPage(@Query("uri") String type);

    /**
     * 获取时间轴分享
     */
    @GET("/ironman/v1/share/homePage")
    Call<BaseResponse<HomePageShareBean>> homePage(@Query("timePoint") long timePoint, @Query("timePointStart") long timePointStart, @Query("timePointEnd") long timePointEnd);

    /**
     * 新获取分享数据接口
     */
    @GET("/ironman/v1/share/info")
    Call<BaseResponse<NewShareBean>> shareInfo(@Query("id") int id, @Query("sourceType") int sourceType);

    /**
     * 获取常用地址列表
     */
    @POST("ironman/v1/find/commonAddress")
    Call<BaseResponse<CommonAddrListWrapBean>> getCommonAddressList(@Body QueryAddrListBody body);

    /**
     * 获取我的订单首页
     * @param tabType
     * @param cursor
     * @return
     */
    @GET("ironman/v3/buyer/myOrders")
    Call<BaseResponse<MyOrderBean>> getMyOrder(@Query("tabType") int tabType,@Query("cursor") String cursor);

    /**
     * 获取共创主页面
     * @param type
     * @param sortType
     * @return
     */
    @GET("ironman/v1/category/items")
    Call<BaseResponse<CombinePageInitBeanWrap>> getProductItems(@Query("uri") String type, @Query("sort") int sort, @Query("sortType") int sortType);

    /**
     * 获取我的订单详情
     *
     * @return
     */
    @GET("ironman/v3/buyer/orders/{orderId}")
    Call<BaseResponse<MyOrderDetailBean>> getMyOrderDetail(@Path("orderId") long orderId);

    /**
     * 获取首页推荐
     */
    @GET("ironman/v4/index/sales")
    Call<BaseResponse<TabSearchBean>> tabSearch(@Query("timePoint") String timePoint,@Query("uri") String type);

    /**
     * 获取超级品牌
     */
    @GET("/ironman/v4/index/superbrand")
    Call<BaseResponse<SuperBrandBean>> superbrand(@Query("uris") String uris);

    /**
     * Absolute path with no parameters. It returns the same ImageWrapBean type that updateAvatar
     * sends as its body.
     */
    @GET("/ironman/v1/loginImage")
    Call<BaseResponse<ImageWrapBean>> loginImage();

    //商家
    @GET("ironman/v3/vshop/orders/{orderId}")
    Call<BaseResponse<MyOrderDetailBean>> getShopOrderDetail(@Path("orderId") long orderId);

    /**
     * Same MyOrderBean result and tabType and cursor pair as getMyOrder, plus an int profitType
     * that is always sent.
     */
    @GET("ironman/v3/vshop/myOrders")
    Call<BaseResponse<MyOrderBean>> getShopOrder(@Query("tabType") int tabType, @Query("cursor") String cursor, @Query("profitType") int profitType);

    /**
     * Absolute path paged by a string cursor alone, with no tabType. It returns the same
     * MyOrderBean type as the other order lists.
     */
    @GET("/ironman/v3/buyer/selfPickOrders")
    Call<BaseResponse<MyOrderBean>> getSelfPickOrders(@Query("cursor") String cursor);

    //积分电子货币进度
    @GET("/ironman/v1/vshop/getSalesAwardTip")
    Call<BaseResponse<SalesAwardTipBean>> getSalesAwardTip();

    /**
     * Searches the shop's orders by word and returns the matches in the MyOrderBean type used by
     * the paged order lists. No cursor is passed.
     */
    @GET("ironman/v3/vshop/searchMyOrders")
    Call<BaseResponse<MyOrderBean>> getShopSearchOrder(@Query("word") String word);

    /**
     * Absolute path with no parameters. The task record view comes back as a ShopTaskBean.
     */
    @GET("/ironman/v1/task/taskRecordView")
    Call<BaseResponse<ShopTaskBean>> taskRecordView();

    /**
     * 获取附近商家
     */
    @GET("/ironman/v5/business/nearbyBusinesses")
    Call<BaseResponse<ShopListData>> getNearbyBusinesses(@QueryMap HashMap<String, Object> params);

    /**
     * 获取商家商品列表
     */
    @GET("/ironman/v5/business/items")
    Call<BaseResponse<ShopGoodsListData>> getShopDetailGoodsList(@Query("userId") String userId, @Query("sellerUserId") String sellerUserId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
