/*
 * Drives a shop owner's dashboard screen: income figures, order-tab count badges, the user header,
 * a resource-configured booth of up to eight images, a four-column grid, an invite banner, a task
 * list, a sales tip line and a share board. initView binds the views, then creates the presenter.
 * onStart and pull-to-refresh ask the presenter for its data and for three resource types, and the
 * presenter answers through the View callbacks such as showIncome, showCnt and getReourceSuccess.
 * Several callbacks cache values (mHomePage, mLeaderInfo, mBalance, mUrl, mShareData) that later
 * click handlers read, so those clicks only work once the matching callback has run. Sharing goes
 * from tv_share to getShare, then showShare, then the dialog, then a ShareAction whose listener
 * ends the loading state and recycles shareBitmap.
 */
package com.bramenix.shellmall.shop.luaguer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.base.BaseFragment;
import com.bramenix.commonmodule.utils.DeviceHelper;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.aftersale.view.AfterSaleListActivity;
import com.bramenix.shellmall.bean.response.CellBean;
import com.bramenix.shellmall.bean.response.CountsBean;
import com.bramenix.shellmall.bean.response.HomePageShareBean;
import com.bramenix.shellmall.bean.response.HomepageBean;
import com.bramenix.shellmall.bean.response.IncomeBean;
import com.bramenix.shellmall.bean.response.PromotionBean;
import com.bramenix.shellmall.bean.response.ResourceWrapBean;
import com.bramenix.shellmall.bean.response.SalesAwardTipBean;
import com.bramenix.shellmall.bean.response.ShopTaskBean;
import com.bramenix.shellmall.bean.response.ShopTaskItemBean;
import com.bramenix.shellmall.common.ThreadScheduler;
import com.bramenix.shellmall.common.WebUrls;
import com.bramenix.shellmall.common.web.WebViewJumper;
import com.bramenix.shellmall.constant.DetailCons;
import com.bramenix.shellmall.dialog.AnyShareBoardDialog;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.product.productitem.BannerImageLoader;
import com.bramenix.shellmall.shop.shoporder.ShopOrderActivity;
import com.bramenix.shellmall.utils.ActivitySkipUtil;
import com.bramenix.shellmall.utils.BitmapUtil;
import com.bramenix.shellmall.utils.MobclickAgentUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.AutoFitImageView;
import com.bramenix.shellmall.view.BannerShell;
import com.bramenix.shellmall.widget.BanGridLayoutManager;
import com.bramenix.shellmall.widget.BanLinearLayoutManager;
import com.bramenix.shellmall.widget.CircleImageView;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 店铺
 */

public class LuaguerShopFragment extends BaseFragment implements View.OnClickListener, LuaguerShopFragmentContract.View, OnRefreshListener {

    private ImageView mIvSetting;

    private TextView mTodayCnt;
    private TextView mTodayMoney;
    private TextView mMonthMoney;
    private TextView mTotalMoney;
    private TextView mBalanceMoney;
    private TextView mUnBalanceMoney;
    private NestedScrollView mSvAll;

    private TextView mCopy;
    private TextView mCode;
    private TextView mName;
    /**
     * JSON form of the HomepageBean from showHomePage. It stays null until that callback runs, and
     * the settings clicks do nothing while it is null.
     */
    private String mHomePage;
    /**
     * Task page link set by showTask and opened by see_shopactive. It is null before the first
     * showTask.
     */
    private String mUrl;

    private SmartRefreshLayout mRefreshHead;
    private CircleImageView mHead;

    private FrameLayout mLlWaitPay;
    private FrameLayout mLlWaitReceive;
    private FrameLayout mLlComplete;
    private LinearLayout mLlBalance;
    private TextView mAllOrder;
    /**
     * Balance text cached by showIncome and sent as the "balance" extra to BalanceActivity. It is
     * null if showIncome has not run yet.
     */
    String mBalance;
    private LinearLayout mNoDetail;
    private TextView mRefreshTv;
    private RelativeLayout mSellManage;

    /**
     * Filled only through setPresenter. onStart and onRefresh skip all requests while it is null.
     */
    private LuaguerShopFragmentContract.Presenter mPresenter;

    private TextView mCnt1;
    private TextView mCnt2;
    private TextView mCnt3;

    /**
     * Reused for every order-list click. Only the "position" key is overwritten each time: 0 for
     * all orders and the earnings rows, 1 to 3 for the wait-pay, wait-receive and complete tabs.
     */
    private HashMap<String, Integer> map = new HashMap<>(16);

    private LinearLayout mLlTotalearn;
    private LinearLayout mLlWaitearn;
    private LinearLayout mLlMonthearn;
    private LinearLayout mLlTodayearn;
    private LinearLayout mLlTodayorder;

    /**
     * JSON of the leader's HomepageBean from showLeader. The leader row only becomes visible in
     * that same callback, so it is normally set before ll_leader can be tapped.
     */
    private String mLeaderInfo;
    private View mLlLeader;

    private ImageView mAgent;

    /**
     * Booth image slots that getReourceSuccess fills in index order for resource type 69: mAf1 for
     * the first cell through mAf8 for the eighth.
     */
    private AutoFitImageView mAf1;
    private AutoFitImageView mAf2;
    private AutoFitImageView mAf3;
    private AutoFitImageView mAf4;

    private AutoFitImageView mAf5;
    private AutoFitImageView mAf6;
    private AutoFitImageView mAf7;
    private AutoFitImageView mAf8;

    private RelativeLayout mRlBooth;
    private LinearLayout mLlBooth1;
    private LinearLayout mLlBooth2;


    private RecyclerView mActiveRecyclerview;
    private TextView mSeeShopactive;
    private ActiveListAdapter mActiveListAdapter;

    private QMUIFrameLayout mQMUIFrameLayout;

    private TextView mTvTask;
    private ImageView mIvMore;
    private RelativeLayout mRlMoney;

    private RecyclerView mListConfig3;
    private Config3GRListAdapter mConfig3GRListAdapter;

    private PromotionBean mFansPromotion;
    private PromotionBean mSellerPromotion;

    /**
     * Resource type whose cells replace the data of the four-column config grid.
     */
    private static final String CONFIG_TYPE_1 = "1";
    /**
     * 邀请好友Banner资源配置信息中type=23
     */
    private static final String CONFIG_TYPE_23 = "23";
    /**
     * 货柜专区资源配置信息中type=69
     */
    private static final String CONFIG_TYPE_69 = "69";

    private QMUIFrameLayout mInvateLayout;
    private BannerShell mInvateBanner;

    private RelativeLayout mLlTask;
    private TextView mTvShare;

    /**
     * Share content stored by showShare just before the dialog opens. Every dialog action reads
     * its URLs and texts.
     */
    private HomePageShareBean mShareData;
    /**
     * Bitmap built for a moments share. It is recycled before being replaced, after any share
     * result, and in onDestroy.
     */
    private Bitmap shareBitmap;

    /**
     * False until the first onStart that finds a presenter. After that it is true, so the loading
     * dialog only appears on that first start.
     */
    private boolean isFirst;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_luaguer_shop;
    }

    @Override
    protected void initView(View view) {
        // Some ids come from com.rentador.shellmall.R and the rest from this module's R. The
        // onClick cases for those views use the same R class as the lookup, and both must be
        // changed together.
        mIvSetting = (ImageView) view.findViewById(com.rentador.shellmall.R.id.iv_setting);

        mAllOrder = (TextView) view.findViewById(R.id.tv_allorder);
        mLlWaitPay = (FrameLayout) view.findViewById(R.id.ll_waitpay);
        mLlWaitReceive = (FrameLayout) view.findViewById(R.id.ll_waitreceive);
        mLlComplete = (FrameLayout) view.findViewById(R.id.ll_complete);
        mLlBalance = (LinearLayout) view.findViewById(R.id.ll_balance);

        mCopy = (TextView) view.findViewById(com.rentador.shellmall.R.id.tv_copy);
        mCode = (TextView) view.findViewById(R.id.tv_code);
        mHead = (CircleImageView) view.findViewById(R.id.iv_head);
        mName = (TextView) view.findViewById(com.rentador.shellmall.R.id.tv_name);

        mTodayCnt = (TextView) view.findViewById(R.id.tv_todaycnt);
        mTodayMoney = (TextView) view.findViewById(R.id.tv_todaymoney);
        mMonthMoney = (TextView) view.findViewById(R.id.tv_monthmoney);
        mTotalMoney = (TextView) view.findViewById(R.id.tv_totalmoney);
        mBalanceMoney = (TextView) view.findViewById(R.id.tv_balancemoney);
        mUnBalanceMoney = (TextView) view.findViewById(R.id.tv_unbalancemoney);

        mSvAll = (NestedScrollView) view.findViewById(R.id.sv_all);
        mNoDetail = (LinearLayout) view.findViewById(com.rentador.shellmall.R.id.no_detail);
        mRefreshTv = (TextView) view.findViewById(com.rentador.shellmall.R.id.tv_refresh);


        mSellManage = (RelativeLayout) view.findViewById(R.id.ll_sellmanage);
        mCnt1 = (TextView) view.findViewById(R.id.tv_cnt1);
        mCnt2 = (TextView) view.findViewById(R.id.tv_cnt2);
        mCnt3 = (TextView) view.findViewById(R.id.tv_cnt3);

        mLlTotalearn = (LinearLayout) view.findViewById(R.id.ll_totalearn);
        mLlWaitearn = (LinearLayout) view.findViewById(R.id.ll_waitearn);
        mLlMonthearn = (LinearLayout) view.findViewById(R.id.ll_monthearn);
        mLlTodayearn = (LinearLayout) view.findViewById(R.id.ll_todayearn);
        mLlTodayorder = (LinearLayout) view.findViewById(R.id.ll_todayorder);
        mAgent = (ImageView) view.findViewById(R.id.iv_agent);

        mRefreshHead = (SmartRefreshLayout) view.findViewById(com.rentador.shellmall.R.id.refresh_head);
        mAf1 = (AutoFitImageView) view.findViewById(R.id.afv1);
        mAf2 = (AutoFitImageView) view.findViewById(R.id.afv2);
        mAf3 = (AutoFitImageView) view.findViewById(R.id.afv3);
        mAf4 = (AutoFitImageView) view.findViewById(R.id.afv4);
        mAf5 = (AutoFitImageView) view.findViewById(R.id.afv5);
        mAf6 = (AutoFitImageView) view.findViewById(R.id.afv6);
        mAf7 = (AutoFitImageView) view.findViewById(R.id.afv7);
        mAf8 = (AutoFitImageView) view.findViewById(R.id.afv8);
        mRlBooth = (RelativeLayout) view.findViewById(R.id.rl_booth);
        mLlBooth1 = (LinearLayout) view.findViewById(R.id.ll_booth1);
        mLlBooth2 = (LinearLayout) view.findViewById(R.id.ll_booth2);
        mActiveRecyclerview = (RecyclerView) view.findViewById(R.id.active_recyclerview);
        mSeeShopactive = (TextView) view.findViewById(R.id.see_shopactive);
        mQMUIFrameLayout = (QMUIFrameLayout) view.findViewById(R.id.qmui_layout);

        mTvTask = (TextView) view.findViewById(R.id.tv_task);
        mIvMore = (ImageView) view.findViewById(R.id.iv_more);

        mRlMoney = (RelativeLayout) view.findViewById(R.id.rl_money);

        mLlTask = (RelativeLayout) view.findViewById(R.id.ll_task);
        mTvShare = (TextView) view.findViewById(R.id.tv_share);

        // ll_leader gets its listener here rather than in initEvent. It stays hidden until
        // showLeader reveals it.
        mLlLeader = view.findViewById(R.id.ll_leader);
        mLlLeader.setOnClickListener(this);

        mListConfig3 = (RecyclerView) view.findViewById(R.id.list_config3);
        // Both adapters start with null data and are filled later by setNewData from presenter
        // callbacks. mActiveListAdapter must exist before onDestroy calls stopHandler on it.
        BanGridLayoutManager layoutManager = new BanGridLayoutManager(getContext(),4);
        mListConfig3.setLayoutManager(layoutManager);
        mConfig3GRListAdapter = new Config3GRListAdapter(R.layout.item_config3, null);
        mActiveListAdapter = new ActiveListAdapter(R.layout.item_shopactive, null);
        mListConfig3.setAdapter(mConfig3GRListAdapter);

        BanLinearLayoutManager layoutManager2 = new BanLinearLayoutManager(getContext());
        mActiveRecyclerview.setLayoutManager(layoutManager2);
        mActiveRecyclerview.setAdapter(mActiveListAdapter);

        mInvateLayout = view.findViewById(R.id.ll_invate_banner);
        mInvateBanner = view.findViewById(R.id.bn_invate_banner);

        // initData and initEvent must run after every findViewById above, because they touch
        // mAgent, mRlMoney and all the click targets.
        initData();
        initEvent();
    }

    private void initData() {

        // The new instance is not kept here; mPresenter is only assigned when setPresenter is
        // called. Until then onStart and onRefresh make no requests.
        new LuaguerShopFragmentPresenter(this);

        // User levels 2, 3 and 4 each show their own badge image. Any other level hides the badge
        // and moves the money card up to fixed margins: 12dp left and right, 151dp top. The new
        // LayoutParams replace whatever rules the XML gave mRlMoney.
        if (LoginConfig.getInstance().userLevel == 3) {
            mAgent.setImageResource(R.mipmap.head_agent);
            mAgent.setVisibility(View.VISIBLE);
        } else if (LoginConfig.getInstance().userLevel == 4) {
            mAgent.setImageResource(R.mipmap.head_partner);
            mAgent.setVisibility(View.VISIBLE);
        }else if (LoginConfig.getInstance().userLevel == 2) {
            mAgent.setImageResource(R.mipmap.head_shop_keeper);
            mAgent.setVisibility(View.VISIBLE);
        }  else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DpUtil.dip2px(getContext(),12),DpUtil.dip2px(getContext(),151),DpUtil.dip2px(getContext(),12),0);
            mRlMoney.setLayoutParams(params);

            mAgent.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        mIvSetting.setOnClickListener(this);
        mAllOrder.setOnClickListener(this);
        mLlWaitPay.setOnClickListener(this);
        mLlWaitReceive.setOnClickListener(this);
        mLlComplete.setOnClickListener(this);
        mLlBalance.setOnClickListener(this);

        mCopy.setOnClickListener(this);

        mRefreshTv.setOnClickListener(this);

        mSellManage.setOnClickListener(this);

        mLlTotalearn.setOnClickListener(this);
        mLlWaitearn.setOnClickListener(this);
        mLlMonthearn.setOnClickListener(this);
        mLlTodayearn.setOnClickListener(this);
        mLlTodayorder.setOnClickListener(this);

        mSeeShopactive.setOnClickListener(this);
        mTvShare.setOnClickListener(this);

        mHead.setOnClickListener(this);
        mName.setOnClickListener(this);
        mCode.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only pull-down refresh is used; load-more is switched off, even when the content does
        // not fill a page.
        mRefreshHead.setOnRefreshListener(this);
        mRefreshHead.setEnableLoadMore(false);//是否启用上拉加载功能
        mRefreshHead.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same four requests as onStart, but without the loading dialog. endLoad or failedLoad
        // later calls finishRefresh to close the pull header.
        if (mPresenter != null){
            mPresenter.start();
            mPresenter.getResourceConfig(CONFIG_TYPE_69);
            mPresenter.getResourceConfig(CONFIG_TYPE_1);
            mPresenter.getResourceConfig(CONFIG_TYPE_23);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null){
            // The loading dialog is shown only on the first start. The requests below run on every
            // onStart, so the data is refreshed silently each time the user returns from another
            // screen.
            if (!isFirst){
                start();
                isFirst = true;
            }
            mPresenter.start();
            mPresenter.getResourceConfig(CONFIG_TYPE_69);
            mPresenter.getResourceConfig(CONFIG_TYPE_1);
            mPresenter.getResourceConfig(CONFIG_TYPE_23);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sellmanage:
                MobclickAgentUtil.onEvent("退款管理");
                jump2AfterSale();
                break;
            case com.rentador.shellmall.R.id.iv_setting:
            case R.id.iv_head:
            case R.id.tv_code:
            case com.rentador.shellmall.R.id.tv_name:
                // Settings, avatar, invite code and name all open the shop settings screen with
                // the cached homepage JSON. A tap before showHomePage has run is ignored.
                if (mHomePage != null) {
                    Intent intent = new Intent(getContext(), ShopSettingActivity.class);
                    intent.putExtra("homepage", mHomePage);
                    startActivity(intent);
                }
                break;
            case R.id.ll_leader:
                Intent leader = new Intent(getContext(), MyLeaderActivity.class);
                leader.putExtra("homepage", mLeaderInfo);
                startActivity(leader);
                break;
            case com.rentador.shellmall.R.id.tv_refresh:
                // Retry from the error view: it shows loading and reruns presenter.start, but does
                // not re-request the three resource types.
                start();
                mPresenter.start();
                break;
            case R.id.tv_allorder:
                // Each order tab passes its index through the shared map; for example,
                // ll_waitreceive sends position 2.
                map.put("position", 0);
                ActivitySkipUtil.skipAnotherActivity(getActivity(), ShopOrderActivity.class, map);
                break;
            case R.id.ll_waitpay:
                map.put("position", 1);
                ActivitySkipUtil.skipAnotherActivity(getActivity(), ShopOrderActivity.class, map);
                break;
            case R.id.ll_waitreceive:
                map.put("position", 2);
                ActivitySkipUtil.skipAnotherActivity(getActivity(), ShopOrderActivity.class, map);
                break;
            case R.id.ll_complete:
                map.put("position", 3);
                ActivitySkipUtil.skipAnotherActivity(getActivity(), ShopOrderActivity.class, map);
                break;
            case R.id.ll_balance:
                HashMap<String, String> map1 = new HashMap<>(16);
                map1.put("balance",mBalance);
                ActivitySkipUtil.skipAnotherActivity(getActivity(), BalanceActivity.class, map1);
                break;
            case com.rentador.shellmall.R.id.tv_copy:
                String s = mCode.getText().toString();
                // showUser writes a label ending in a full-width colon before the code, so this
                // copies only the text after the first such colon. If no colon is found, indexOf
                // gives -1, the +1 makes it 0, and the whole text is copied.
                String substring = s.substring(s.indexOf("：") + 1, s.length());
                DeviceHelper.copyTextToClipboard(getContext(), substring);
                FastToast.show("复制成功");
                break;
            // All five earnings and today-order rows open the order list at position 0, the same
            // as tv_allorder.
            case R.id.ll_totalearn:
                map.put("position", 0);
                ActivitySkipUtil.skipAnotherActivity(getActivity(), ShopOrderActivity.class, map);
                break;
            case R.id.ll_waitearn:
                map.put("position", 0);
                ActivitySkipUtil.skipAnotherActivity(getActivity(), ShopOrderActivity.class, map);
                break;
            case R.id.ll_monthearn:
                map.put("position", 0);
                ActivitySkipUtil.skipAnotherActivity(getActivity(), ShopOrderActivity.class, map);
                break;
            case R.id.ll_todayearn:
                map.put("position", 0);
                ActivitySkipUtil.skipAnotherActivity(getActivity(), ShopOrderActivity.class, map);
                break;
            case R.id.ll_todayorder:
                map.put("position", 0);
                ActivitySkipUtil.skipAnotherActivity(getActivity(), ShopOrderActivity.class, map);
                break;
            case R.id.see_shopactive:
                // The SkipUtil instance is discarded, so only its constructor can act on the link.
                // mUrl comes from the last showTask.
                new SkipUtil("2", mUrl);
                break;
            case R.id.tv_share:
                // The loading dialog opened here is closed by showShare before the share board
                // appears.
                showLoading();
                mPresenter.getShare(DetailCons.sShareTimePoint, DetailCons.sShareTimePointStart, DetailCons.sShareTimePointEnd);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到售后列表
     */
    private void jump2AfterSale() {
        Intent intent = new Intent(getActivity(), AfterSaleListActivity.class);
        intent.putExtra("after_sale_source", 1);
        startActivity(intent);
    }

    /**
     * 余额点击跳转到h5余额页面
     */
    private void loadBalance() {
        // Opens the web page that WebUrls returns for key 3, with no extra query.
        WebViewJumper.goCompat(getActivity(), WebUrls.INSTANCE.getUrl(3));
    }

    /**
     * 礼包点击跳转到h5页面
     */
    private void loadGift() {
        int userLevel = LoginConfig.getInstance().userLevel;
        String promotionCode = LoginConfig.getInstance().promotionCode;
        // For example, with userLevel 3 and promotionCode "AB12", this builds the key-0 page URL
        // followed by "?type=3&promotionCode=AB12".
        String url = WebUrls.INSTANCE.getUrl(0) + "?type=" + userLevel + "&promotionCode=" + promotionCode;
        WebViewJumper.goCompat(getActivity(), url);
    }

    /**
     * 展示好友动态
     */
    private void loadFans() {
        int userLevel = LoginConfig.getInstance().userLevel;
        String promotionCode = LoginConfig.getInstance().promotionCode;
        // Same query layout as loadGift, but on the key-2 page URL.
        String url = WebUrls.INSTANCE.getUrl(2) + "?type=" + userLevel + "&promotionCode=" + promotionCode;
        WebViewJumper.goCompat(getActivity(), url);
    }

    /**
     * 展示服务端返回的webUrl
     *
     * @param webUrl
     */
    private void loadFanWeb(String webUrl) {
        WebViewJumper.goCompat(getActivity(), webUrl);
    }

    @Override
    public void setPresenter(LuaguerShopFragmentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void start() {
        showLoading();
    }

    @Override
    public void endLoad() {
        // Any exception from hideLoading is ignored, so the refresh header is still closed and the
        // content view is still restored. This matters because the share listener also calls
        // endLoad.
        try {
            hideLoading();
        } catch (Exception e) {
        }
        mRefreshHead.finishRefresh();
        mSvAll.setVisibility(View.VISIBLE);
        mNoDetail.setVisibility(View.GONE);
    }

    @Override
    public void failedLoad() {
        // Content is made INVISIBLE rather than GONE, so it keeps its layout space while the error
        // view with tv_refresh is shown.
        hideLoading();
        mRefreshHead.finishRefresh();
        mSvAll.setVisibility(View.INVISIBLE);
        mNoDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHomePage(HomepageBean homepageBean) {

        Gson g = new Gson();
        // The bean is turned into a JSON string so it can be passed as the "homepage" string extra
        // to ShopSettingActivity.
        mHomePage = g.toJson(homepageBean);
    }

    @Override
    public void showIncome(IncomeBean incomeBean) {
        // The order count is joined with "" so setText receives text. An int argument would be
        // treated as a string resource id.
        mTodayCnt.setText(incomeBean.todayOrderCnt + "");
        mTodayMoney.setText(incomeBean.todayIncome);
        mMonthMoney.setText(incomeBean.currentMonthIncome);
        mTotalMoney.setText(incomeBean.totalIncome);
        mBalanceMoney.setText(incomeBean.balanceIncome);
        mUnBalanceMoney.setText(incomeBean.unBalanceIncome);
        mBalance = incomeBean.balanceIncome;

    }

    @Override
    public void showUser(HomepageBean homepageBean, String promotionCode) {
        // The application context is passed to Glide, so the avatar request is not tied to this
        // fragment's lifecycle.
        Glide.with(BaseApplication.getAppContext()).load(homepageBean.logo).into(mHead);
        mName.setText(homepageBean.nickName);
        mCode.setText("邀请码：" + promotionCode);
    }

    @Override
    public void showLeader(HomepageBean homepageBean) {
        Gson g = new Gson();
        // The leader data is kept as JSON for MyLeaderActivity, and the row is made visible only
        // now, which makes it clickable.
        mLeaderInfo = g.toJson(homepageBean);
        mLlLeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCnt(List<CountsBean> countsBeans) {
        // All three badges are hidden first, so any tab missing from the list, or an empty list,
        // leaves its badge hidden. tabType 1, 2 and 3 map to mCnt1, mCnt2 and mCnt3. Other types
        // are ignored, and if a tab repeats, the later entry wins.
        mCnt1.setVisibility(View.GONE);
        mCnt2.setVisibility(View.GONE);
        mCnt3.setVisibility(View.GONE);
        for (int i = 0; i < countsBeans.size(); i++) {
            CountsBean bean = countsBeans.get(i);
            switch (bean.tabType) {
                case 1:
                    if (bean.cnt > 0) {
                        mCnt1.setVisibility(View.VISIBLE);
                        // Counts above 9999 are capped; for example, 12000 shows "9999+", 42 shows
                        // "42", and 0 or a negative count hides the badge.
                        mCnt1.setText(bean.cnt <= 9999 ? bean.cnt + "" : "9999+");
                    } else {
                        mCnt1.setVisibility(View.GONE);
                        mCnt1.setText("");
                    }
                    break;
                case 2:
                    if (bean.cnt > 0) {
                        mCnt2.setVisibility(View.VISIBLE);
                        mCnt2.setText(bean.cnt <= 9999 ? bean.cnt + "" : "9999+");
                    } else {
                        mCnt2.setVisibility(View.GONE);
                        mCnt2.setText("");
                    }
                    break;
                case 3:
                    if (bean.cnt > 0) {
                        mCnt3.setVisibility(View.VISIBLE);
                        mCnt3.setText(bean.cnt <= 9999 ? bean.cnt + "" : "9999+");
                    } else {
                        mCnt3.setVisibility(View.GONE);
                        mCnt3.setText("");
                    }
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void getWeb(PromotionBean fansPromotionBean, PromotionBean sellerPromotionBean) {
        mFansPromotion = fansPromotionBean;
        mSellerPromotion = sellerPromotionBean;
    }

    @Override
    public void getReourceSuccess(String type, ResourceWrapBean wrapBean) {
        // The type string decides which section the cells feed. Types not handled below are
        // ignored.
        List<CellBean> cellBeans = wrapBean.resources;
        if (CONFIG_TYPE_69.equals(type)) {
            // Fewer than four cells, or none, returns before any change, so the booth keeps
            // whatever visibility it already had.
            if (cellBeans == null || cellBeans.size() < 4) {
                return;
            }
            mRlBooth.setVisibility(View.VISIBLE);
            final AutoFitImageView[] views = new AutoFitImageView[]{mAf1, mAf2, mAf3, mAf4, mAf5, mAf6, mAf7, mAf8};
            // At most eight cells are used, and extra ones are ignored. Each lambda captures its
            // own final cellBean, so every slot opens its own link.
            for (int i = 0; i < cellBeans.size() && i < views.length; i++) {
                final CellBean cellBean = cellBeans.get(i);
                Glide.with(BaseApplication.getAppContext()).load(cellBean.imageUrl).into(views[i]);
                views[i].setOnClickListener(v -> jumpActionByCell(cellBean));
            }
            // For example, five cells fill mAf1 to mAf5 and hide mLlBooth2. Eight or more cells
            // leave it unchanged.
            if (cellBeans.size() < 8) {
                mLlBooth2.setVisibility(View.GONE);
            }
        } else if (CONFIG_TYPE_1.equals(type)) {
            // Replaces the grid's whole list with this response.
            mConfig3GRListAdapter.setNewData(cellBeans);
        } else if (CONFIG_TYPE_23.equals(type)) {
            updateInvateBanner(cellBeans);
        }
    }

    @Override
    public void showTask(ShopTaskBean bean) {
        // Receiving a task makes the task panel visible. showNoTask hides it again.
        mQMUIFrameLayout.setVisibility(View.VISIBLE);
        List<ShopTaskItemBean> mTaskList = bean.items;
        mActiveListAdapter.setNewData(mTaskList);
        mUrl = bean.url;
    }

    @Override
    public void showSalesAwardTip(SalesAwardTipBean tip) {
        mLlTask.setVisibility(View.VISIBLE);
        SpannableString string = null;
        List<String> tips = tip.tips;
        // Every pass rebuilds the text from scratch, so only the case for the last index counts.
        // With more than four tips, the default case keeps the four-part text.
        for (int i = 0; i < tips.size(); i++) {
            switch (i) {
                case 0:
                    string = new SpannableString(tips.get(0));
                    break;
                case 1:
                    string = new SpannableString(tips.get(0) + tips.get(1));
                    // The second part (index 1) is coloured and the first is plain; for example,
                    // tips "Sold " and "3" give "Sold 3" with only "3" highlighted.
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2045")), tips.get(0).length(), string.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    string = new SpannableString(tips.get(0) + tips.get(1) + tips.get(2));
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2045")), tips.get(0).length(), (tips.get(0) + tips.get(1)).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    string = new SpannableString(tips.get(0) + tips.get(1) + tips.get(2) + tips.get(3));
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2045")), tips.get(0).length(), (tips.get(0) + tips.get(1)).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // With four tips "A", "B", "C", "D", the text is "ABCD". Spans cover "B"
                    // (offsets 1 to 2) and "D" (offsets 3 to 4), while "A" and "C" stay plain.
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2045")), (tips.get(0) + tips.get(1) + tips.get(2)).length(), string.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                default:
                    break;
            }
        }
        // An empty tips list leaves string null, and setText(null) shows empty text.
        mTvTask.setText(string);
        // The tip text and the arrow both open tip.url.
        mTvTask.setOnClickListener(v -> new SkipUtil("2", tip.url));
        mIvMore.setOnClickListener(v -> new SkipUtil("2", tip.url));
    }

    @Override
    public void showShare(HomePageShareBean shareBean) {
        mShareData = shareBean;
        // Closes the loading dialog started by the tv_share click before showing the share board.
        hideLoading();
        showDialog();
    }

    @Override
    public void showNoTask() {
        mQMUIFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void getNoReourceSuccess(String type) {
        // Type 1 has no case here, so the grid keeps its previous data when that resource is
        // empty.
        switch (type) {
            case CONFIG_TYPE_69:
                mRlBooth.setVisibility(View.GONE);
                break;
            case CONFIG_TYPE_23:
                mInvateLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 显示分享形式dialog
     */
    private void showDialog() {
        final AnyShareBoardDialog dialog = new AnyShareBoardDialog();
        // Each share action reads mShareData, which showShare set before this dialog opened.
        dialog.setOnClickWX(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Loading starts first. If there is no small image URL, it is hidden again and
                // nothing is shared. Otherwise the loading state ends through the share listener's
                // onStart, which calls endLoad.
                start();
                String url = mShareData.smallImageUrl;
                if (url == null) {
                    hideLoading();
                    return null;
                }
                final UMImage image = new UMImage(BaseApplication.getAppContext(), url);
                UMWeb web = new UMWeb(mShareData.skipUrl);
                web.setTitle(mShareData.title);
                web.setThumb(image);
                web.setDescription(mShareData.content);
                setShareAction(web, SHARE_MEDIA.WEIXIN);
                return null;
            }
        }).setOnClickWXCircle(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                start();
                // Loads the full share image rather than the small one. The previous shareBitmap
                // is recycled before the new one replaces it, and the same bitmap serves as both
                // the image and its thumbnail.
                Glide.with(BaseApplication.getAppContext()).load(mShareData.shareImageUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (shareBitmap != null) {
                            shareBitmap.recycle();
                            shareBitmap = null;
                        }
                        shareBitmap = BitmapUtil.drawableToBitmap(resource);
                        final UMImage image = new UMImage(BaseApplication.getAppContext(), shareBitmap);
                        UMImage thumbImage = new UMImage(BaseApplication.getAppContext(), shareBitmap);
                        image.setThumb(thumbImage);
                        share(image, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed image load only clears the loading state; no share is
                        // attempted.
                        hideLoading();
                    }
                });
                return null;
            }
        }).setOnClickCopyPath(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Copies the shared page link directly. No loading is shown and no image is
                // fetched.
                DeviceHelper.copyTextToClipboard(getContext(), mShareData.skipUrl);
                FastToast.show("复制链接成功");
                return null;
            }
        }).setOnClickSaveBitmap(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                start();
                Glide.with(BaseApplication.getAppContext()).load(mShareData.shareImageUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // This bitmap is not stored in shareBitmap, so neither the share listener
                        // nor onDestroy recycles it.
                        Bitmap bitmap = BitmapUtil.drawableToBitmap(resource);
                        BitmapUtil.conserveBit(bitmap);
                        //延迟隐藏加载框
                        ThreadScheduler.INSTANCE.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        }, 100L);

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        hideLoading();
                    }
                });
                return null;
            }
        });
        // Shown through getFragmentManager under the tag "shop_dialog".
        dialog.show(getFragmentManager(), "shop_dialog");
    }

    /**
     * 友盟分享图文
     */
    private void setShareAction(UMWeb web, SHARE_MEDIA share_media) {
        // Shares the web link built in the WEIXIN action. Results go to mUMShareListener.
        new ShareAction(getActivity())
                .setPlatform(share_media)
                .withMedia(web)
                .setCallback(mUMShareListener)
                .share();
    }

    /**
     * 友盟 图文分享
     *
     * @param bitmap
     * @param share_media
     */
    private void share(UMImage bitmap, SHARE_MEDIA share_media) {
        // Image-only share used by the moments action. It reports to the same mUMShareListener.
        new ShareAction(getActivity())
                .setPlatform(share_media)
                .withMedia(bitmap)
                .setCallback(mUMShareListener)
                .share();
    }

    // 分享结果回调，回收分享图片并结束加载
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // endLoad here closes the loading dialog as soon as the share starts. It also finishes
            // any refresh and switches back to the content view.
            endLoad();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Each terminal callback (success, error or cancel) recycles shareBitmap and then
            // calls endLoad. The bitmap is only freed once the share is finished.
            if (shareBitmap != null) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            FastToast.show("分享成功");
            endLoad();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (shareBitmap != null) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            FastToast.show("分享失败");
            endLoad();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (shareBitmap != null) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            FastToast.show("取消分享");
            endLoad();
        }
    };

    /**
     * 更新邀请好友Banner
     *
     * @param cellBeans
     */
    private void updateInvateBanner(final List<CellBean> cellBeans) {
        // A null or empty list hides the invite banner section, as getNoReourceSuccess does for
        // type 23.
        if (cellBeans == null || cellBeans.size() == 0) {
            mInvateLayout.setVisibility(View.GONE);
            return;
        }
        // Image URLs are added in the same order as cellBeans, so a banner click position indexes
        // straight into cellBeans.
        List<String> imageList = new ArrayList<String>();
        for (CellBean cellBean : cellBeans) {
            imageList.add(cellBean.imageUrl);
        }
        mInvateLayout.setVisibility(View.VISIBLE);
        mInvateBanner
                .setBannerStyle(1)
                .setImageLoader(new BannerImageLoader())   //设置图片加载器
                .setImages(imageList) //设置图片集合
                .setBannerAnimation(Transformer.Default)  //设置轮播图动画
                .setDelayTime(5000)   //设置轮播时间
                .setIsDetailBanner(false) //是否是详情页Banner
                .isAutoPlay(true)     //是否是自动轮播
                .setIndicatorGravity(6)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Clicks use the captured final list, so the link stays the one from this
                        // update. linkType is turned into a string for SkipUtil.
                        String url = cellBeans.get(position).url;
                        new SkipUtil(cellBeans.get(position).linkType + "", url);
                    }
                })  //设置Banner监听器的点击事件
                .start();
    }

    private void jumpActionByCell(CellBean bean) {
        // Uses the same linkType-and-url lookup as the invite banner click, applied to one booth
        // cell.
        new SkipUtil(bean.linkType + "", bean.url);
    }

    @Override
    public void onDestroy() {
        // Frees the shared bitmap before the fragment is destroyed. stopHandler then stops the
        // task adapter's handler after super.onDestroy.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        super.onDestroy();
        mActiveListAdapter.stopHandler();
    }
}
