/*
 * Shows one product's detail page and drives its buying, sharing and material flows.
 * preworkAfterInitView reads the comId extra and initEvent creates the presenter and wires the
 * listeners; once setPresenter stores the presenter it loads the item, and the
 * ShellDetailContract.View callbacks fill views and shared fields such as mShellInfoBean, mData,
 * mShellTitle, the commission strings and the fragments list. Several callbacks depend on earlier
 * ones: showDetailImage must start the page list before showInfo, showBuyKnow and showCourceDetail
 * append to it, and getShellInfo and setData must come before showMainImage. Preheat and hot-sale
 * states replace the normal price block and run a countdown in tenths of a second on mHandler,
 * which reloads the item when it reaches zero. The SKU dialog reports back through the
 * OnDetailActListener methods, which keep the selection in arrayList1, append, mIntList and mNum
 * and trigger the presenter's cart and buy calls.
 */
package com.bramenix.shellmall.product.shelldetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.navigation.NavigationView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.base.EasyUseImmersion;
import com.bramenix.commonmodule.base.Event;
import com.bramenix.commonmodule.utils.DeviceHelper;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.commonmodule.utils.ViewUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.base.BaseTabFragment;
import com.bramenix.shellmall.bean.request.ImageInfoBean;
import com.bramenix.shellmall.bean.response.CouponsInfoBean;
import com.bramenix.shellmall.bean.response.CoverImageBean;
import com.bramenix.shellmall.bean.response.DetailImageBean;
import com.bramenix.shellmall.bean.response.ImagesBean;
import com.bramenix.shellmall.bean.response.ItemBaseBean;
import com.bramenix.shellmall.bean.response.ItemCoupons;
import com.bramenix.shellmall.bean.response.MomentBean;
import com.bramenix.shellmall.bean.response.MoveableBean;
import com.bramenix.shellmall.bean.response.MoveableInfoBean;
import com.bramenix.shellmall.bean.response.NewItemBean;
import com.bramenix.shellmall.bean.response.PriceInfoBean;
import com.bramenix.shellmall.bean.response.PropertiesBean;
import com.bramenix.shellmall.bean.response.PropertyBean;
import com.bramenix.shellmall.bean.response.PropertyNameBean;
import com.bramenix.shellmall.bean.response.ResourceNicheListBean;
import com.bramenix.shellmall.bean.response.SalesImageBean;
import com.bramenix.shellmall.bean.response.ShellDetailBean;
import com.bramenix.shellmall.bean.response.SkuBean;
import com.bramenix.shellmall.bean.response.SkuContentBean;
import com.bramenix.shellmall.bean.response.TopicBean;
import com.bramenix.shellmall.bean.transform.NewShareBean;
import com.bramenix.shellmall.bean.transform.PreViewOrderBusData;
import com.bramenix.shellmall.bean.transform.ShellInfoBean;
import com.bramenix.shellmall.common.IShowMusicView;
import com.bramenix.shellmall.common.ThreadScheduler;
import com.bramenix.shellmall.common.WebUrls;
import com.bramenix.shellmall.dialog.DetailShareBoardDialog;
import com.bramenix.shellmall.listener.OnDetailActListener;
import com.bramenix.shellmall.listener.OnTopShow;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.minecenter.view.CourseDetailFragment;
import com.bramenix.shellmall.product.ShellCartActivity;
import com.bramenix.shellmall.product.shelldetail.adapter.DetailMaterialImagersAdapter;
import com.bramenix.shellmall.product.shelldetail.bigpic.ShellMainInfoActivity;
import com.bramenix.shellmall.product.shelldetail.buyknow.DetailKnowFragment;
import com.bramenix.shellmall.product.shelldetail.shellinfo.DetailInfoFragment;
import com.bramenix.shellmall.product.shelldetail.shellpic.DetailPicFragment;
import com.bramenix.shellmall.product.shelldetail.shellselect.ShelleSelectDailogFragment;
import com.bramenix.shellmall.resourceniche.ResourceNicheConfig;
import com.bramenix.shellmall.share.TranslucentShareActivity;
import com.bramenix.shellmall.shopcart.view.PreviewOrderActivity;
import com.bramenix.shellmall.utils.ActivitySkipUtil;
import com.bramenix.shellmall.utils.BitmapUtil;
import com.bramenix.shellmall.utils.ClickToast;
import com.bramenix.shellmall.utils.ClickUtil;
import com.bramenix.shellmall.utils.DateTimeUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.BannerShell;
import com.bramenix.shellmall.view.CollapsibleTextView;
import com.bramenix.shellmall.view.FlowLayout;
import com.bramenix.shellmall.view.HeaderScrollView;
import com.bramenix.shellmall.view.MyTabLayout;
import com.bramenix.shellmall.view.RoundedCornersTransformation;
import com.bramenix.shellmall.view.SeaShellViewpager;
import com.bramenix.shellmall.view.ShellTextView;
import com.bramenix.shellmall.view.ShellWhiteTextView;
import com.bramenix.shellmall.widget.FullDrawerLayout;
import com.bramenix.shellmall.widget.MaterialTitleView;
import com.bramenix.shellmall.widget.ShellSpan;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 商品详情页面
 */

public class ShellDetailActivity extends BaseActivity implements MyTabLayout.OnTabSelectListener, ViewPager.OnPageChangeListener, ShellDetailContract.View, OnBannerListener, View.OnClickListener, OnTopShow, View.OnLongClickListener, ResourceNicheConfig.ResourceNicheSuccessListener, IShowMusicView, OnDetailActListener, ConpousNewDialogFragment.OnOpenShopKeeperListenerListener {
    /**
     * Bottom bar containers: mAdd holds the add-to-cart action and mBuy the buy or share action.
     * showCntIsZero and showPreHotSell resize mBuy with layout weights and recolor it, and hide
     * mAdd when adding is not offered.
     */
    private RelativeLayout mAdd;
    private RelativeLayout mBuy;
    private TextView mBuyNow;
    private TextView mMakeMoney;
    /**
     * mRlAll wraps the loaded page and mNoDetail the error view with the refresh link; endLoad
     * shows the first and failedLoad the second, so only one of them is visible after a load
     * finishes.
     */
    private RelativeLayout mRlAll;
    private LinearLayout mNoDetail;
    private TextView mRefreshTv;
    /**
     * Range variant of the hot-sale price row; showHotPrice and showHasHotSell show it instead of
     * mLlPriceHot when their price flag equals 1.
     */
    private RelativeLayout mRlPriceHotRange;
    private TextView mTvHotPriceRange;
    private TextView mTvHotGetRange;
    private TextView mTvHotDesRange;
    private ShellWhiteTextView mTvOrign;
    private ShellWhiteTextView mTvOrignRange;
    /**
     * mCircle is the two-tab title (商品 and 素材) and mRightCircle the single material entry;
     * setAlphaMaterialBar shows one of them at a time for shopkeepers and hides both for other
     * users.
     */
    private MaterialTitleView mCircle;
    private TextView mRightCircle;
    /**
     * Drawer holding the material fragment in mRightMenuFl inside mRightMenuNv. It is locked
     * closed, so only showMaterial and clickBack open or close it.
     */
    private FullDrawerLayout mShellDetailDl;
    private NavigationView mRightMenuNv;
    private FrameLayout mRightMenuFl;
    // 显示购物车数量控件
    private RelativeLayout mCarCnt;
    // 轮播图
    private BannerShell mBanner;
    // tab标签
    private MyTabLayout mTabLayout;
    /**
     * Pager of the detail pages; its adapter is rebuilt by setAdapter whenever the fragments list
     * has been filled.
     */
    private SeaShellViewpager mViewPager;
    private TextView mCartCnt;
    private ImageView mCar;
    private TextView mInfoSelect;
    // 头部滚动视图
    private HeaderScrollView mScrollview;
    // 标题布局
    private RelativeLayout mRlTitle;
    // 返回键
    private ImageView mBack;
    // 黑色返回
    private ImageView mBackBlack;
    //商详页名称
    private TextView mDetailname;
    // 商品标题
    private TextView mTitle;
    /**
     * Back-to-top button, toggled through onTopShow and hidden again after a click scrolls the
     * page to the top.
     */
    private ImageView mTop;
    //  sku 选择
    private LinearLayout mLlInfoSelect;
    // 分享
    private ImageView mShare;
    private ImageView mShareBalck;
    //服务保障
    private LinearLayout mInfodes;
    // 标签栏
    private FlowLayout mTag;
    // 每件售价
    private TextView mPrice;
    // 立即购买价格
    private TextView mDisPrice;
    // 已售件数
    private TextView mTvPriceCount;
    // 价格布局
    private LinearLayout mLlPrice;
    // 赚了
    private TextView mGet;
    // 佣金
    private TextView mMoney;
    // 自提标识
    private TextView mZitiView;
    // SKU　选择一
    private TextView mSelect1;
    // SKU 选择二
    private TextView mSelect2;
    // 分享
    NewShareBean instance;
    /**
     * mSelfBuy and mMakeMoney carry the 省 and 赚 prefixes; showPrice, getCommossionInfo and
     * onTagsUpdate each rewrite them with the current commission string.
     */
    private TextView mSelfBuy;
    /**
     * mTv and mTvRange share the shopkeeper-only visibility of the hot commission values set in
     * showHotPrice; mTvAddRange receives the preheat start label on the shopkeeper add button.
     */
    private TextView mTv;
    private TextView mTvRange;
    private TextView mTvAddRange;
    // 试看
    private RelativeLayout mRlTrySee;
    // 详情头部
    private LinearLayout mDetailHead;
    //粉丝课程
    private LinearLayout mLlFansCourse;
    //特惠预热热卖
    private LinearLayout mLlHot;
    /**
     * Shopkeeper add and buy buttons (mLlAddNow, mLlBuyNow) and the plain-user add text (mAddNow);
     * showCntIsZero, showPreHotSell and showBar choose which of these and mBuyNow are visible.
     */
    private LinearLayout mLlAddNow;
    private TextView mAddNow;
    private LinearLayout mLlBuyNow;

    /*
    *发售中预热倒计时文件
     */
    private RelativeLayout mRlTime;
    /**
     * mTvHour to mTvMillisecond show the countdown written by setTime; mTvHotDate shows the start
     * label in preheat or the time left in a running sale.
     */
    private TextView mTvHotIns;
    private TextView mTvHotPrice;
    private TextView mTvHotGet;
    private TextView mTvHotDate;
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private TextView mTvMillisecond;
    private LinearLayout mLlPriceHot;
    private TextView mTvHotDes;
    /*=====================================*/

    // 推荐商品
    private LinearLayout mLlMain;
    /**
     * The coupon dialog last opened by showConpousDialog; a new instance is built on every open.
     */
    private ConpousNewDialogFragment conpousDialogFragment;
    /**
     * mLlConpous holds up to three inflated coupon labels and mLlGetConpous is the clickable row
     * around them, hidden when no coupons come back.
     */
    private RelativeLayout mLlGetConpous;
    private LinearLayout mLlConpous;
    /**
     * Activity notice block filled by showMoveable; hidden when its switch is off or no row was
     * inflated.
     */
    private RelativeLayout mRlMoveable;
    private LinearLayout mllMoveable;
    /**
     * Extra texts in the hot-price area that setSellStatus recolors together with the rest of that
     * block.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;

    /*其它文件*/
    private View materialChunk;
    /**
     * Views of the material preview block filled by showMaterial(MomentBean); tapping the block,
     * its image list or any image opens the material drawer.
     */
    private CollapsibleTextView tvDescp;
    private RecyclerView rvImagesDetail;
    private ImageView ivAvatar;
    private TextView tvNickName;
    private ImageView ivSetTop;
    private View ivNewcomer;

    /**
     * Full detail bean from setData; showMainImage reads goodsType and showSkuDialog reads
     * shareInfo.payment from it, so setData has to run before showMainImage.
     */
    private ShellDetailBean mData;
    /**
     * Only assigned in setPresenter; the presenter built in initEvent is not stored, so every
     * later call through this field depends on that callback having run.
     */
    private ShellDetailContract.Presenter mPresenter;

    // fragment集合
    private List<BaseTabFragment> fragments;
    /**
     * Kept apart from the list because the back-to-top click calls setTop on the picture page and
     * the course bars call scroll on the course page.
     */
    private DetailPicFragment mDetailPicFragment;
    private DetailKnowFragment mDetailKnowFragment;
    private CourseDetailFragment mCourseDetailFragment;

    /**
     * The SKU dialog currently or last shown; showSkuDialog replaces it, shellSelectOk and
     * onTextUpdate dismiss it, and onDestroy drops the reference.
     */
    private ShelleSelectDailogFragment fragment = null;
    /**
     * True while the SKU dialog counts as open; set by showSkuDialog and cleared only through
     * onFlagUpdate, and while true further showSkuDialog calls do nothing.
     */
    private boolean isShow;
    // 商品ID
    private String mComId = "";
    // 返利佣金
    private String mComission = "";
    // 商品现价
    private String mShellPrice = "";
    // 活动返利佣金
    private String mHotCommission = "";
    // 活动限购数量
    private int mLimitTotal = -1;

    /**
     * Money symbol plus the priceTag of the last non-original price entry seen in showMainImage;
     * used as the hot range price and as the fallback price in onTagsUpdate.
     */
    private String mPriceTag;
    private ProtectionDialogFragment protectionDialogFragment;
    /**
     * Last alphas reported by the scroll view; the drawer listener restores them when the drawer
     * closes, since opening it forces fixed values.
     */
    private int alphaMaterial = 255;
    private int alphaTitle = 0;
    /**
     * URLs of the detail pictures, collected in showDetailImage.
     */
    private ArrayList<String> mImages = new ArrayList<>();
    /**
     * Request code for TranslucentShareActivity; onActivityResult hides the loading view only for
     * this code together with result code 2.
     */
    private final int REQUEST_CODE = 1;
    /**
     * Purchase quantity handed to the SKU dialog as its count; starts at one and is replaced
     * through onDescriptionUpdate.
     */
    private String mNum = "1";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shell_detail;
    }

    @Override
    protected boolean isImmersionEnable() {
        return false;
    }

    @Override
    protected void preworkAfterInitView() {
        // Created before initEvent builds the presenter, whose callbacks append the detail pages
        // to this list.
        fragments = new LinkedList<>();
        // mutate gives this background its own state, so setting its alpha to 0 here, and to
        // scroll alphas later, leaves other users of the same drawable unchanged.
        mRlTitle.getBackground().mutate().setAlpha(0);
        // Read before initEvent, which uses it for the material fragment's TopicBean and, through
        // setPresenter, for the first load.
        mComId = getIntent().getStringExtra("comId");
        // Registers for the infoSuccess callback; onDestroy removes this listener again.
        ResourceNicheConfig.getInstance().addResourceNicheSuccessListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in pixels; tag and benefit icons are drawn 1.5 times larger when it is
        // exactly 1080.
        mScreenWidth = metrics.widthPixels;
        initEvent();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    private void initEvent() {
        // The presenter object is not kept here; mPresenter is only set when setPresenter is
        // called, and that call shows the loading view and starts the first load for mComId.
        new ShellDetailPresenter(this);
        mTabLayout.setOnTabSelectListener(this);
        mViewPager.addOnPageChangeListener(this);
        mBack.setOnClickListener(this);
        mBackBlack.setOnClickListener(this);
        mTop.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mShareBalck.setOnClickListener(this);
        mLlInfoSelect.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mBuy.setOnClickListener(this);
        mCarCnt.setOnClickListener(this);
        mRefreshTv.setOnClickListener(this);
        mTitle.setOnLongClickListener(this);
        // Tab 1 (素材) opens the material drawer and tab 0 closes it.
        mCircle.setOnItemClickListener(new MaterialTitleView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showMaterial(position == 1);
            }
        });
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("商品");
        tabs.add("素材");
        mCircle.setChildTab(tabs);
        mCircle.setSelectTab(0);
        mCircle.setTabTextSize(14, 17);
        mCircle.build();

        mRightCircle.setOnClickListener(this);
        // Stores the latest alphas so the drawer listener can restore them after the drawer
        // closes.
        mScrollview.setOnScrollAlphaListener(new HeaderScrollView.OnScrollAlphaListener() {
            @Override
            public void onScrollAlpha(int materialAlpha, int titleAlpha) {
                alphaMaterial = materialAlpha;
                alphaTitle = titleAlpha;
                setAlphaMaterialBar(materialAlpha, titleAlpha);
            }
        });

        // Only shopkeepers (userLevel above 1) get the right-side entry and a
        // MaterialCircleFragment for this item in the drawer; for other users mRightMenuFl stays
        // empty.
        if (LoginConfig.getInstance().userLevel > 1) {
            mRightCircle.setVisibility(View.VISIBLE);
            MaterialCircleFragment materialCircleFragment = new MaterialCircleFragment();
            TopicBean topicBean = new TopicBean();
            topicBean.itemId = mComId;
            materialCircleFragment.setData(topicBean);
            materialCircleFragment.setCreatedRefreshData();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(mRightMenuFl.getId(), materialCircleFragment);
            transaction.commit();
        } else {
            mRightCircle.setVisibility(View.GONE);
        }

        // Locked closed so a swipe cannot open it; showMaterial opens it in code.
        mShellDetailDl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mShellDetailDl.addDrawerListener();
        mShellDetailDl.setOnDrawerStateChangeListener(new FullDrawerLayout.OnDrawerStateChangeListener() {
            @Override
            public void OnDrawerStateChange(boolean isShow) {
                // On open the material bar gets -255, which setAlphaMaterialBar turns into a fully
                // opaque two-tab title, and the title bar gets 255 with a negative icon alpha,
                // which selects the dark icons. On close the saved scroll alphas are applied
                // again.
                if (isShow) {
                    setAlphaMaterialBar(-255, 255);
                    setAlphaTitleBar(255, -255);
                } else {
                    setAlphaMaterialBar(alphaMaterial, alphaTitle);
                    setAlphaTitleBar(alphaTitle, alphaMaterial);
                }
            }
        });
        // No dimming is drawn behind the open drawer.
        mShellDetailDl.setScrimColor(Color.TRANSPARENT);
    }

    /**
     * 设置素材栏透明度
     *
     * @param titleAlpha
     */
    private void setAlphaMaterialBar(int materialAlpha, int titleAlpha) {
        if (LoginConfig.getInstance().userLevel > 1) {
            // The sign selects the view: 0 to 255 maps to 0 to 1 on mRightCircle, while a negative
            // value shows mCircle with the negated alpha, e.g. -255 gives mCircle at 1.0 and hides
            // mRightCircle.
            float alpha = materialAlpha / 255f;
            // Shopkeepers never see the plain title text.
            if (mDetailname.getVisibility() == View.VISIBLE) {
                mDetailname.setVisibility(View.GONE);
            }
            if (alpha >= 0) {
                if (mCircle.getVisibility() == View.VISIBLE) {
                    mCircle.setVisibility(View.GONE);
                }
                if (mRightCircle.getVisibility() == View.GONE) {
                    mRightCircle.setVisibility(View.VISIBLE);
                }
                mRightCircle.setAlpha(alpha);
            } else {
                if (mRightCircle.getVisibility() == View.VISIBLE) {
                    mRightCircle.setVisibility(View.GONE);
                }
                if (mCircle.getVisibility() == View.GONE) {
                    mCircle.setVisibility(View.VISIBLE);
                }
                mCircle.setAlpha(-alpha);
            }
        } else {
            // Other users see only mDetailname, in black with titleAlpha as its alpha, e.g. 128
            // gives half-transparent black.
            if (mCircle.getVisibility() == View.VISIBLE) {
                mCircle.setVisibility(View.GONE);
            }
            if (mRightCircle.getVisibility() == View.VISIBLE) {
                mRightCircle.setVisibility(View.GONE);
            }
            if (mDetailname.getVisibility() == View.GONE) {
                mDetailname.setVisibility(View.VISIBLE);
            }
            mDetailname.setTextColor(Color.argb(titleAlpha, 0, 0, 0));
        }
    }

    /**
     * 设置返回图标按钮
     *
     * @param alphaTitle
     */
    private void setAlphaTitleBar(final int alphaTitle, int alphaIcon) {
        // A non-negative icon alpha shows the light back icon at that alpha; a negative one shows
        // the dark back and share icons and gives the light icons the magnitude as alpha.
        if (alphaIcon >= 0) {
            mBack.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.GONE);
            mBackBlack.setVisibility(View.GONE);
            mShareBalck.setVisibility(View.GONE);
            mBack.setImageAlpha(alphaIcon);
            mShare.setImageAlpha(alphaIcon);
        } else {
            mBack.setVisibility(View.GONE);
            mShare.setVisibility(View.GONE);
            mBackBlack.setVisibility(View.VISIBLE);
            mShareBalck.setVisibility(View.VISIBLE);
            mBack.setImageAlpha(-alphaIcon);
            mShare.setImageAlpha(-alphaIcon);
        }
        // 隐藏分享
        mShare.setVisibility(View.GONE);
        // Title bar background alpha follows alphaTitle; the drawable was mutated in
        // preworkAfterInitView, so only this bar changes.
        mRlTitle.getBackground().mutate().setAlpha(alphaTitle);
    }

    private void showConpousDialog(List<ItemCoupons> itemCoupons) {
        // Each call builds a new dialog; its change listener writes back into mItemCoupons so the
        // next open shows the updated list, and this activity receives openShopKeeper from it.
        conpousDialogFragment = new ConpousNewDialogFragment();
        conpousDialogFragment.setData(itemCoupons);
        conpousDialogFragment.setOnConpousListChangeListener(new ConpousNewDialogFragment.OnConpousListChangeListener() {
            @Override
            public void conpousListChange(List<ItemCoupons> itemCoupons) {
                mItemCoupons = itemCoupons;
            }
        });
        conpousDialogFragment.setOnOpenShopKeeperListenerListener(this);
        conpousDialogFragment.show(getSupportFragmentManager(), "getconpous");
    }

    @Override
    public void openShopKeeper(CoverImageBean bean, String shopUrl) {
        OpenShopKeeperDialogFragment shopKeeperDialog = new OpenShopKeeperDialogFragment();
        shopKeeperDialog.setOnClickChopKeeperImageListener(new OpenShopKeeperDialogFragment.OnClickChopKeeperImageListener() {
            @Override
            public void onClickChopKeeperImage() {
                if (shopUrl != null) {
                    // Absolute http URLs are used as given, otherwise the path is appended to
                    // WebUrls.getUrl(7); the user level and promotion code are then added as query
                    // parameters, e.g. "/shop" for a level 2 user becomes getUrl(7) +
                    // "/shop?type=2&promotionCode=" plus the code.
                    String url = (shopUrl.startsWith("http") ? shopUrl : WebUrls.INSTANCE.getUrl(7) + shopUrl)
                            + "?type=" + LoginConfig.getInstance().userLevel
                            + "&promotionCode=" + LoginConfig.getInstance().promotionCode;
                    new SkipUtil("3", url);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        shopKeeperDialog.setData(bean);
        shopKeeperDialog.show(getSupportFragmentManager(), "OpenShopKeeper");
    }

    @Override
    protected void initView() {
        // Immersion set up here is torn down in onDestroy.
        EasyUseImmersion.init(this);
        mViewPager = findViewById(com.rentador.shellmall.R.id.view_pager);
        mTabLayout = findViewById(R.id.tl_shelldetail);
        mBanner = findViewById(R.id.banner);
        mScrollview = findViewById(R.id.scroll);
        mRlTitle = findViewById(R.id.rl_detail_title);
        mTop = findViewById(com.rentador.shellmall.R.id.iv_top);
        mBack = findViewById(R.id.iv_detail_back);
        mBackBlack = findViewById(R.id.iv_detail_back2);
        mDetailname = findViewById(R.id.tv_shell_detail_name);
        mCircle = findViewById(R.id.mtv_detail_circle);
        mRightCircle = findViewById(R.id.tv_detail_right_circle);
        mRightMenuNv = findViewById(R.id.nv_right_menu);
        mRightMenuFl = findViewById(R.id.fl_right_menu);
        mShellDetailDl = findViewById(R.id.shell_detail_dl);
        mShellDetailDl.setStatusBarBackgroundColor(Color.TRANSPARENT);
        mShare = findViewById(R.id.iv_detail_share);
        mShareBalck = findViewById(R.id.iv_detail_share2);
        mLlInfoSelect = findViewById(R.id.ll_infoselect);
        mTitle = findViewById(com.vallenia.aliplayer.R.id.tv_title);
        mPrice = findViewById(com.rentador.shellmall.R.id.tv_price);
        mDisPrice = findViewById(R.id.tv_disprice);
        mTvPriceCount = findViewById(R.id.tv_price_buy_count);
        mGet = findViewById(R.id.tv_get);
        mMoney = findViewById(R.id.tv_money);
        mZitiView = findViewById(R.id.zitiView);
        mSelect1 = findViewById(R.id.tv_select1);
        mSelect2 = findViewById(R.id.tv_select2);
        mInfoSelect = findViewById(R.id.tv_infoselect);
        mCar = findViewById(R.id.iv_car);
        mCartCnt = findViewById(R.id.iv_cartcnt);
        mAdd = findViewById(R.id.rl_add);
        mBuy = findViewById(R.id.rl_buy);
        mInfodes = findViewById(R.id.ll_infodes);
        mTag = findViewById(R.id.ll_tag);
        mCarCnt = findViewById(R.id.rl_carcnt);
        mBuyNow = findViewById(R.id.tv_buy_now);
        mAddNow = findViewById(R.id.tv_add_now);
        mLlAddNow = findViewById(R.id.ll_add_now);
        mLlBuyNow = findViewById(R.id.ll_buy_now);
        mSelfBuy = findViewById(R.id.self_buy);
        mMakeMoney = findViewById(R.id.make_money);
        mRlAll = findViewById(R.id.rl_all);
        mNoDetail = findViewById(com.rentador.shellmall.R.id.no_detail);
        mRefreshTv = findViewById(com.rentador.shellmall.R.id.tv_refresh);
        mLlHot = findViewById(R.id.ll_hot);
        mLlPrice = findViewById(com.rentador.shellmall.R.id.ll_price);
        mTvHotIns = findViewById(R.id.tv_hot_ins);
        mTvHotPrice = findViewById(R.id.tv_hot_price);
        mTvHotGet = findViewById(R.id.tv_hot_get);
        mTvHotDate = findViewById(R.id.tv_hot_date);
        mTvHour = findViewById(R.id.tv_hour);
        mTvMinute = findViewById(R.id.tv_minute);
        mTvSecond = findViewById(R.id.tv_second);
        mTvMillisecond = findViewById(R.id.tv_millisecond);
        mLlPriceHot = findViewById(R.id.ll_price_hot);
        mTvHotDes = findViewById(R.id.tv_hot_des);
        mRlPriceHotRange = findViewById(R.id.rl_price_hot_range);
        mTvHotPriceRange = findViewById(R.id.tv_hot_price_range);
        mTvHotGetRange = findViewById(R.id.tv_hot_get_range);
        mTvHotDesRange = findViewById(R.id.tv_hot_des_range);
        mTvOrign = findViewById(R.id.tv_orign_price);
        mTvOrignRange = findViewById(R.id.tv_orign_price_range);
        mTv = findViewById(R.id.tv);
        mTvRange = findViewById(R.id.tv_range);
        mTvAddRange = findViewById(R.id.tv_add_range);
        mRlTrySee = findViewById(R.id.rl_trysee);
        mDetailHead = findViewById(R.id.detail_head);
        mLlFansCourse = findViewById(R.id.ll_fans_course);
        mRlTime = findViewById(R.id.rl_time_hot);
        mLlGetConpous = findViewById(R.id.ll_getconpous);
        mAfiCoupon = findViewById(R.id.afi_coupon);
        mRlActivite = findViewById(R.id.rl_activite);
        mRlMoveable = findViewById(R.id.rl_moveable);
        mllMoveable = findViewById(R.id.ll_moveable);
        mLlConpous = findViewById(R.id.ll_conpous);
        mLlMain = findViewById(R.id.ll_main);
        // Umeng event recorded once each time the page view is built.
        MobclickAgent.onEvent(this, "product_detail", "商详页");
        materialChunk = findViewById(R.id.detail_material_chunk);
        ivAvatar = findViewById(R.id.material_body_iv_avatar);
        rvImagesDetail = findViewById(R.id.material_images_rv_detail);
        tvNickName = findViewById(com.rentador.shellmall.R.id.tv_nick_name);
        ivSetTop = findViewById(R.id.iv_set_top);
        tvDescp = findViewById(R.id.tv_descp);
        // The description starts collapsed to three lines.
        tvDescp.setMaxLines(3);
        // Material images scroll horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvImagesDetail.setLayoutManager(layoutManager);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        ivNewcomer = findViewById(R.id.iv_shell_detail_newcomer);
    }

    @Override
    public void onTabSelect(int position) {
        // Tab and pager stay in sync in both directions, and the scroll view's current container
        // is switched to the page at the same index in fragments.
        mViewPager.setCurrentItem(position);
        mScrollview.setCurrentScrollableContainer(fragments.get(position));
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirror of onTabSelect for swipes; fragments must hold a page for every pager position.
        mTabLayout.setCurrentTab(position);
        mScrollview.setCurrentScrollableContainer(fragments.get(position));
    }

    @Override
    public void setPresenter(ShellDetailContract.Presenter presenter) {
        // Shows the loading view before storing the presenter and loading the item for mComId.
        start();
        this.mPresenter = presenter;
        mPresenter.start(mComId);
    }

    @Override
    public void start() {
        showLoading();
    }

    @Override
    public void endLoad() {
        // The hide is delayed by 50 ms through ThreadScheduler; any exception from scheduling is
        // ignored, and the content view is shown either way.
        try {
            ThreadScheduler.INSTANCE.runDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 50);
        } catch (Exception e) {

        }
        mRlAll.setVisibility(View.VISIBLE);
        mNoDetail.setVisibility(View.GONE);
    }

    @Override
    public void failedLoad() {
        // Same delayed hide as endLoad, but the content becomes invisible while keeping its layout
        // space, and the error view with the refresh action appears.
        try {
            ThreadScheduler.INSTANCE.runDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 50);
        } catch (Exception e) {

        }
        mRlAll.setVisibility(View.INVISIBLE);
        mNoDetail.setVisibility(View.VISIBLE);
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // Needs fragments already filled by showDetailImage and the later show callbacks, as
        // fragments.get(0) throws on an empty list. The offscreen limit equals the page count, so
        // created pages stay alive, e.g. three pages give a limit of 3.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), this, fragments);
        mViewPager.setAdapter(fragmentAdapter);
        mScrollview.setCurrentScrollableContainer(fragments.get(0));
        mViewPager.setOffscreenPageLimit(fragments.size());
        mScrollview.setStatus(mBack, mBackBlack, null, mShare, mShareBalck, mRlTitle, mBanner, mViewPager);
        mTabLayout.setTabData(fragments);
    }

    /**
     * Coupons shown in the dialog, set by showConpous and kept current by the dialog's change
     * listener.
     */
    List<ItemCoupons> mItemCoupons;
    /**
     * First resource of niche 18 from infoSuccess; showMainImage shows the benefit row only if it
     * has arrived by then and its isVisible is 2.
     */
    private ResourceNicheListBean.ItemsBean.ResourcesBean mTopResourcesBean;
    private int mScreenWidth;
    /**
     * Becomes true once showPreHotSell runs; after that the add button only shows a toast and the
     * SKU dialog opens in preheat mode.
     */
    private boolean mPreClick;
    /**
     * Start label built in showPreHotSell, a word such as 明天 followed by the formatted time,
     * handed to the SKU dialog.
     */
    private String mPreheatTime = "";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private final long TIME_DIF = 24 * 60 * 60 * 1000;
    private TextView mAfiCoupon;
    private RelativeLayout mRlActivite;
    /**
     * Set by showCntIsZero as itemStatus != 1; while true the SKU dialog, add and buy actions are
     * refused.
     */
    private boolean isShellCntZero;

    @Override
    public void showMainImage(ItemBaseBean bean, boolean isShow) {
        // Resets to the normal price block; the hot block is swapped in only by showPreHotSell and
        // showHasHotSell.
        mLlHot.setVisibility(View.GONE);
        mLlPrice.setVisibility(View.VISIBLE);
        //商品轮播图
        int width = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) mBanner.getLayoutParams();
        // Banner height is set to the screen width, giving a square banner.
        linearParams.height = width;
        mBanner.setLayoutParams(linearParams);
        //加载商品轮播图
        auctionImages.clear();
        // auctionImages is cleared first so a reload does not duplicate banner entries; the same
        // list goes to the big-picture page on banner clicks.
        for (int i = 0; i < bean.auctionImages.size(); i++) {
            DetailImageBean coverImageBean = bean.auctionImages.get(i);
            auctionImages.add(coverImageBean.url);
        }
        try {
            // Manual paging only; errors from the banner setup are swallowed so the rest of the
            // page still fills.
            mBanner.setBannerStyle(1)
                    .setImages(auctionImages)
                    .isAutoPlay(false)
                    .setImageLoader(new MyLoader())
                    .setBannerAnimation(Transformer.Default)
                    .setDelayTime(3000)
                    .setIsDetailBanner(true)
                    .setIndicatorGravity(6)
                    .setOnBannerListener(this)
                    .start();
        } catch (Exception e) {

        }

        // 确定按钮可点和灰色
        showCntIsZero(bean.itemStatus != 1, bean.itemStatus, isShow);
        //　原价处理
        for (int i = 0; i < bean.priceInfo.size(); i++) {
            // priceType 1 fills the original price views; 2 fills the display price, commission
            // and hot views and the SKU info bean; any other type fills only the hot views and the
            // bean's price. Later entries overwrite earlier ones of the same kind, and
            // mShellInfoBean must already be set by getShellInfo because both non-original
            // branches write to it.
            String tagPrice = bean.priceInfo.get(i).priceTag;
            if (bean.priceInfo.get(i).priceType == 1) {
                // 原价
                mPrice.setText(getResources().getString(R.string.money_symbol) + bean.priceInfo.get(i).priceTag);
                mTvOrign.setText(getResources().getString(R.string.money_symbol) + bean.priceInfo.get(i).priceTag);
                mTvOrignRange.setText(getResources().getString(R.string.money_symbol) + bean.priceInfo.get(i).priceTag);
            } else if (bean.priceInfo.get(i).priceType == 2) {
                // 活动价
                mShellInfoBean.setPrice(bean.priceInfo.get(i).priceTag);
                mShellInfoBean.setCommission(bean.priceInfo.get(i).commissionPriceTag);
                String priceTag = bean.priceInfo.get(i).priceTag;
                String commissionPriceTag = bean.priceInfo.get(i).commissionPriceTag;
                mDisPrice.setText(getResources().getString(R.string.money_symbol) + " " + priceTag);
                // Kept so onTagsUpdate can fall back to this commission text when the dialog sends
                // no tags.
                mComissionTag = commissionPriceTag + "";
                mMoney.setText(mComissionTag + "");
                mPriceTag = getResources().getString(R.string.money_symbol) + tagPrice;
                mTvHotGet.setText(mComissionTag + "");
                mTvHotPrice.setText(priceTag + "");
                mTvHotPriceRange.setText(mPriceTag);
                mTvHotGetRange.setText(mComissionTag + "");
            } else {
                // 活动价
                mShellInfoBean.setPrice(bean.priceInfo.get(i).priceTag);
                String priceTag = bean.priceInfo.get(i).priceTag;
                String commissionPriceTag = bean.priceInfo.get(i).commissionPriceTag;
                mComissionTag = commissionPriceTag + "";
                mPriceTag = getResources().getString(R.string.money_symbol) + tagPrice;
                mTvHotGet.setText(mComissionTag + "");
                mTvHotPrice.setText(priceTag + "");
                mTvHotPriceRange.setText(mPriceTag);
                mTvHotGetRange.setText(mComissionTag + "");
            }
        }

        // Shopkeepers see the dark display price with commission; other users see the original
        // price next to a red display price.
        if (LoginConfig.getInstance().userLevel > 1) {
            mPrice.setVisibility(View.GONE);
            mGet.setVisibility(View.VISIBLE);
            mMoney.setVisibility(View.VISIBLE);
            mDisPrice.setTextColor(Color.parseColor("#222222"));
            MobclickAgent.onEvent(this, "detail_luaguer", "店主商详");
        } else {
            mPrice.setVisibility(View.VISIBLE);
            mGet.setVisibility(View.GONE);
            mMoney.setVisibility(View.GONE);
            mDisPrice.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_e6000f));
            MobclickAgent.onEvent(this, "detail_fans", "粉丝商详");
        }
        // 标题
        mShellTitle = bean.title;
        mTitle.setText(mShellTitle);
        String volumeText = bean.volumeText;
        // An empty sales text leaves these views as they were.
        if (!TextUtils.isEmpty(volumeText)) {
            mTvPriceCount.setText(volumeText);
            mTvHotDes.setText(volumeText);
            mTvHotDesRange.setText(volumeText);
        }
        // 标签和服务保障
        List<String> serviceGuarantee = bean.serviceGuarantee;
        showTag(serviceGuarantee);

        //友盟统计
        Map<String, String> map = new HashMap<String, String>(16);
        String umCode = (String) SPUtil.get("um_code", "");
        map.put("product_title", mComId + ":" + bean.title + ":" + umCode);
        MobclickAgent.onEvent(this, "product_title", map);
        //商品置顶利益点
        if (mTopResourcesBean != null && mTopResourcesBean.isVisible == 2) {
            mRlActivite.setVisibility(View.VISIBLE);
            String str = "  " + mTopResourcesBean.text;
            SpannableString spannable = new SpannableString(str);
            Glide.with(getApplicationContext()).load(mTopResourcesBean.imageUrl).placeholder(R.mipmap.ic_launcher).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // On a 1080-pixel-wide screen the icon is scaled 1.5 times, e.g. 40x20
                    // intrinsic becomes 60x30; elsewhere its minimum size is used.
                    if (mScreenWidth == 1080) {
                        resource.setBounds(0, 0, (int) (resource.getIntrinsicWidth() * 1.5), (int) (resource.getIntrinsicHeight() * 1.5));
                    } else {
                        resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
                    }
                    ShellSpan span = new ShellSpan(resource, 1);
                    spannable.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mAfiCoupon.setText(spannable);
                }
            });
            mRlActivite.setOnClickListener((view) -> {
                if (ViewUtil.clickFilter()) return;
                new SkipUtil(mTopResourcesBean.linkType + "", mTopResourcesBean.url);

            });
        } else {
            mRlActivite.setVisibility(View.GONE);
        }
        // Reads mData set by setData; goodsType 2 shows the self-pickup label.
        mZitiView.setVisibility(mData.goodsType == 2 ? View.VISIBLE : View.GONE);
    }

    private void showTag(List<String> data) {
        // A null or empty list hides the guarantee row and returns before the old tags are
        // removed.
        if (data == null || data.size() == 0) {
            mInfodes.setVisibility(View.GONE);
            return;
        } else {
            mInfodes.setVisibility(View.VISIBLE);
        }
        mInfodes.setOnClickListener((view) -> {
            if (ViewUtil.clickFilter()) return;
            showProtectionDialog();
        });
        // Clears earlier tags so repeated calls do not stack them.
        mTag.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.servicelayout, null);
            TextView service = inflate.findViewById(R.id.tv_service_text);
            service.setText(data.get(i));
            mTag.addView(inflate);
        }
    }

    private void showProtectionDialog() {
        // A new protection dialog is built on every tap.
        protectionDialogFragment = new ProtectionDialogFragment();
        protectionDialogFragment.show(getSupportFragmentManager(), "protection_dialog");
    }

    @Override
    public void showDetailImage(List<ImageInfoBean> imageInfo, String tabName) {
        // Starts a fresh page list; showInfo, showBuyKnow and showCourceDetail append after this,
        // and only the last two build the adapter, so this has to be the first of them.
        fragments.clear();
        // 图文详情
        mDetailPicFragment = new DetailPicFragment();
        Bundle bundle = new Bundle();
        // mImages mirrors the picture URLs of this call.
        mImages.clear();
        for (int i = 0; i < imageInfo.size(); i++) {
            mImages.add(imageInfo.get(i).url);
        }
        // The cast needs imageInfo to be an ArrayList whose items are Parcelable; any other List
        // type fails with ClassCastException.
        bundle.putParcelableArrayList("shell_detail_img", (ArrayList<? extends Parcelable>) imageInfo);
        bundle.putString("tab_name", tabName);
        mDetailPicFragment.setArguments(bundle);
        fragments.add(mDetailPicFragment);
        // This activity receives the picture page's onTopShow calls.
        mDetailPicFragment.setOnTopShow(this);
    }

    @Override
    public void showInfo(PropertiesBean propertiesBean, String tabName) {
        // baseProps is cast to Serializable for the bundle, so the list object must be
        // serializable.
        List<PropertyBean> baseProps = propertiesBean.baseProps;
        DetailInfoFragment detailInfoFragment = new DetailInfoFragment();
        fragments.add(detailInfoFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("propsInfo", (Serializable) baseProps);
        bundle.putString("tab_name", tabName);
        detailInfoFragment.setArguments(bundle);
    }

    @Override
    public void showBuyKnow(String buyKnow, String tabName) {
        // 购买须知
        mDetailKnowFragment = new DetailKnowFragment();
        // 绑定数据
        Bundle bundle = new Bundle();
        bundle.putString("mDetailKnowFragment", buyKnow);
        bundle.putString("tab_name", tabName);
        mDetailKnowFragment.setArguments(bundle);
        fragments.add(mDetailKnowFragment);
        // 设置适配器
        setAdapter();
    }

    @Override
    public void showCourceDetail(String tabName, String courceDetail, long goodsId) {
        // 课程介绍
        mCourseDetailFragment = new CourseDetailFragment();
        // 绑定数据
        Bundle bundle = new Bundle();
        // The course id goes into the bundle as a string built from the numeric goodsId.
        bundle.putString("courseId", goodsId + "");
        bundle.putString("tab_name", tabName);
        mCourseDetailFragment.setArguments(bundle);
        fragments.add(mCourseDetailFragment);
        // Appends the course page and rebuilds the adapter; showBar's handlers switch the pager to
        // item 1 and call scroll on this page.
        setAdapter();
        TextUtils.isEmpty(courceDetail);
    }

    @Override
    public void addCarOk() {
        // Shows a 3000 ms toast, passing the presenter and mIntList, the ids last reported by
        // onSelectionUpdate.
        ClickToast.showToast(getApplicationContext(), 3000, mPresenter, mIntList);
    }

    @Override
    public void showCntIsZero(boolean flag, int state, boolean flag2) {
        // flag true means the item cannot be bought: the add button is hidden and mBuy widens to
        // weight 18 in gray, labelled 已抢光 for state 0 and 已下架 for any other state. Otherwise
        // userLevel picks the shopkeeper or plain-user buttons.
        isShellCntZero = flag;
        mStatus = state;
        if (flag) {
            mAdd.setVisibility(View.GONE);
            mBuyNow.setVisibility(View.VISIBLE);
            mLlBuyNow.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 18);
            mBuy.setLayoutParams(layoutParams);
            mBuyNow.setText(state == 0 ? "已抢光" : "已下架");
            mBuy.setBackgroundColor(Color.parseColor("#ffaaaaaa"));
        } else {
            mLlAddNow.setVisibility(LoginConfig.getInstance().userLevel > 1 ? View.VISIBLE : View.GONE);
            mLlBuyNow.setVisibility(LoginConfig.getInstance().userLevel > 1 ? View.VISIBLE : View.GONE);
            mAddNow.setVisibility(LoginConfig.getInstance().userLevel > 1 ? View.GONE : View.VISIBLE);
            mBuyNow.setVisibility(LoginConfig.getInstance().userLevel > 1 ? View.GONE : View.VISIBLE);
        }
        // flag2 hides the add button for non-shopkeepers even when the item can be bought.
        if (flag2 && LoginConfig.getInstance().userLevel <= 1) {
            mAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCartCnt(int cnt) {
        // Zero or negative hides the badge; counts above 9999 show as 9999+, e.g. 12000 gives
        // 9999+.
        if (cnt <= 0) {
            mCartCnt.setVisibility(View.GONE);
        } else {
            mCartCnt.setVisibility(View.VISIBLE);
            mCartCnt.setText(cnt > 9999 ? "9999+" : cnt + "");
        }
    }

    @Override
    public void showPrice(List<SkuContentBean> skuContent) {
        // Across all SKUs, priceType 2 entries give the lowest commission and lowest price,
        // compared as floats but kept as their strings, e.g. "12.5" then "9.9" keeps "9.9". The
        // fields are not reset first, so a later call also compares against earlier results; a
        // parse failure empties both and the next entry starts over.
        for (int i = 0; i < skuContent.size(); i++) {
            List<PriceInfoBean> priceInfo = skuContent.get(i).priceInfo;
            for (int j = 0; j < priceInfo.size(); j++) {
                if (priceInfo.get(j).priceType == 2) {
                    String commissionPriceTag = priceInfo.get(j).commissionPriceTag;
                    String priceTag = priceInfo.get(j).priceTag;
                    try {
                        if ("".equals(mComission)) {
                            mComission = commissionPriceTag;
                        } else {
                            mComission = Float.parseFloat(commissionPriceTag) <=
                                    Float.parseFloat(mComission) ? commissionPriceTag : mComission;

                        }
                        if ("".equals(mShellPrice)) {
                            mShellPrice = priceTag;
                        } else {
                            mShellPrice = Float.parseFloat(priceTag) <=
                                    Float.parseFloat(mShellPrice) ? priceTag : mShellPrice;

                        }
                    } catch (Exception e) {
                        mComission = "";
                        mShellPrice = "";
                    }
                }
            }
        }
        // Both labels show the lowest commission; after a failure the empty string leaves only the
        // prefix.
        mSelfBuy.setText("省" + mComission);
        mMakeMoney.setText("赚" + mComission);
    }

    @Override
    public void checked(List<SkuBean> skuBeans, List<PropertyNameBean> propertyNameBeans) {
        // Default selection summary: the first value of each property joined with 、, e.g. 红 and L
        // become 红、L. skuBeans must not be empty, as index 0 is read.
        String checkBean = skuBeans.get(0).propPath;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < propertyNameBeans.size(); i++) {
            stringBuilder.append(propertyNameBeans.get(i).values.get(0).name);
            stringBuilder.append(i == propertyNameBeans.size() - 1 ? "" : "、");
        }

        // The first SKU's propPath is split on ; into arrayList1, which only onTitleUpdate clears,
        // and kept whole in append; both go to the next SKU dialog.
        String[] strsSingle = checkBean.split(";");
        arrayList1.addAll(Arrays.asList(strsSingle));
        append = checkBean;
        mSelect1.setVisibility(View.GONE);
        mSelect2.setVisibility(View.VISIBLE);
        mInfoSelect.setVisibility(View.VISIBLE);
        mInfoSelect.setText(stringBuilder.toString());
    }

    @Override
    public void showAddFailed(String message) {
        // Hides loading, then shows the server message.
        endLoad();
        FastToast.show(message);
    }

    @Override
    public void startAct(PreViewOrderBusData preViewOrderBusData) {
        endLoad();
        // Sticky post with code 1000, so the preview order page can still receive it after it
        // starts and registers.
        Event event = new Event<PreViewOrderBusData>(1000, preViewOrderBusData);
        EventBus.getDefault().postSticky(event);
        ActivitySkipUtil.skipAnotherActivityNoFinish(ShellDetailActivity.this,
                PreviewOrderActivity.class);
    }

    @Override
    public void go2Cart() {
        ActivitySkipUtil.skipAnotherActivityNoFinish(this, ShellCartActivity.class);
    }

    @Override
    public void setAddMarketViewVisable(boolean flag) {
        // While the item cannot be bought the add button stays as showCntIsZero left it.
        if (!isShellCntZero) {
            mAdd.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void shellSelectOk() {
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Last itemStatus given to showCntIsZero.
     */
    private int mStatus = -1;
    /**
     * Whole days left, set by showHasHotSell when at least three remain; setTime subtracts it
     * times 24 from two-digit hour values.
     */
    private int mTagHour = 0;

    @Override
    public void showPreHotSell(long surplus, long total, int price, List<SkuContentBean> skuContent) {
        // Preheat state: the hot block replaces the normal price block, mPreClick blocks adding to
        // cart and the green scheme is applied.
        mLlPrice.setVisibility(View.GONE);
        mLlHot.setVisibility(View.VISIBLE);
        mPreClick = true;
        setSellStatus(PRE_SELL_STATUS);
        showHotPrice(R.mipmap.hot_greenbg, R.drawable.hotgreen_bg, price);
        // total minus surplus: the milliseconds until start, which also seed the countdown below.
        long mSurplus = total - surplus;
        String nowDay = DateTimeUtil.formatMMDD(total);
        String nextDay = DateTimeUtil.formatMMDD(surplus);
        String msd = DateTimeUtil.formatDataDFHHMM(total);
        // h comes from the first two characters of formatDataDFHHMM(total) and chooses evening or
        // day wording with 18 as the cutoff.
        int h = Integer.parseInt(msd.substring(0, 2));
        String day = "后天";
        String night = "今晚";
        // 72 hours or more uses the date from formatDataMMDD; 48 to 72 keeps 后天; 24 to 48 uses the
        // night word when the start date equals the date one day after surplus, else 后天; within 24
        // hours a different date gives 明晚 for h above 18 or 明天, and the same date gives 今天 up to
        // 18 or 今晚. E.g. 30 hours ahead, h 20, starting tomorrow gives 明晚; with h 0 the night word
        // stays 今晚.
        if (mSurplus > TIME_DIF) {
            // 大于24小时
            if (mSurplus >= TIME_DIF * 3) {
                // 大于72小时
                day = DateTimeUtil.formatDataMMDD(total);
            } else if (mSurplus < TIME_DIF * 2) {
                // 大于24小时小于48小时
                if (h != 0) {
                    night = h > 18 ? "明晚" : "明天";
                }
                if (DateTimeUtil.formatMMDD(surplus + TIME_DIF).equals(nowDay)) {
                    day = night;
                }
            }
        } else if (!nowDay.equals(nextDay)) {
            // 24小时内, 次日开售
            day = h > 18 ? "明晚" : "明天";
        } else if (h <= 18) {
            day = "今天";
        } else {
            day = night;
        }
        // Saved for the SKU dialog and shown in the date label.
        mPreheatTime = day + msd;
        mTvHotDate.setText(day + msd);
        // 转换秒设置
        setTimeHandle(total - surplus);
        mTvHotPriceRange.setText(mPriceTag);
        // Shopkeepers get the green add-now button with the start label and a buy button chosen by
        // stock; other users get a weight-4 green buy bar labelled with the start time and no add
        // button.
        if (LoginConfig.getInstance().userLevel > 1) {
            // 展示加入购物车预热商品
            mLlAddNow.setVisibility(View.VISIBLE);
            mBuyNow.setVisibility(isShellCntZero ? View.VISIBLE : View.GONE);
            mLlBuyNow.setVisibility(isShellCntZero ? View.GONE : View.VISIBLE);
            mAddNow.setVisibility(View.GONE);
            mLlAddNow.setBackgroundColor(Color.parseColor("#ff11bc56"));
            mTvAddRange.setText(day + msd);
        } else {
            mAdd.setVisibility(View.GONE);
            mBuyNow.setVisibility(View.VISIBLE);
            mLlBuyNow.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4);
            mBuy.setLayoutParams(layoutParams);
            mBuyNow.setText(day + msd);
            mBuy.setBackgroundColor(Color.parseColor("#ff11bc56"));
        }
        // Preheat pricing comes from priceType 3 entries.
        getCommossionInfo(skuContent);

    }

    private void getCommossionInfo(List<SkuContentBean> skuContent) {
        // Same minimum search as showPrice but over priceType 3 into mHotCommission; it shares
        // mShellPrice with showPrice, so both feed one lowest price. A non-empty mHotCommission
        // takes priority over mComission in the share dialog.
        for (int i = 0; i < skuContent.size(); i++) {
            List<PriceInfoBean> priceInfo = skuContent.get(i).priceInfo;
            for (int j = 0; j < priceInfo.size(); j++) {
                if (priceInfo.get(j).priceType == 3) {
                    String commissionPriceTag = priceInfo.get(j).commissionPriceTag;
                    String priceTag = priceInfo.get(j).priceTag;
                    try {
                        if ("".equals(mHotCommission)) {
                            mHotCommission = commissionPriceTag;
                        } else {
                            mHotCommission = Float.parseFloat(commissionPriceTag) <=
                                    Float.parseFloat(mHotCommission) ? commissionPriceTag : mHotCommission;

                        }
                        if ("".equals(mShellPrice)) {
                            mShellPrice = priceTag;
                        } else {
                            mShellPrice = Float.parseFloat(priceTag) <=
                                    Float.parseFloat(mShellPrice) ? priceTag : mShellPrice;

                        }
                    } catch (Exception e) {
                        mHotCommission = "";
                        mShellPrice = "";
                    }
                }
            }
        }
        mSelfBuy.setText("省" + mHotCommission);
        mMakeMoney.setText("赚" + mHotCommission);
    }

    @Override
    public void showHasHotSell(long surplus, long hotEnd, int total, int price, List<SkuContentBean> skuContent, boolean isFull) {
        mLlPrice.setVisibility(View.GONE);
        mLlHot.setVisibility(View.VISIBLE);
        // isFull picks the dark scheme, otherwise the running-sale scheme.
        setSellStatus(isFull ? SUPER_TRENDY_STATUS : SELL_STATUS);
        // 展示价格
        showHotPrice(R.mipmap.hot_greenbg, R.drawable.hotgreen_bg, price);
        mTvHotPriceRange.setText(mPriceTag);
        if (price == 1) {
            mRlPriceHotRange.setVisibility(View.VISIBLE);
            mLlPriceHot.setVisibility(View.GONE);
        } else {
            mRlPriceHotRange.setVisibility(View.GONE);
            mLlPriceHot.setVisibility(View.VISIBLE);
        }

        // 限购
        mLimitTotal = total;
        // 转换秒设置
        long millisecond = hotEnd - surplus;

        // daysBetween returns the day count as text: under three shows only the lead text, three
        // or more add the count and set mTagHour, e.g. "4" gives 距离结束仅剩4天 and mTagHour 4. A
        // ParseException leaves the label unchanged.
        try {
            String d = DateTimeUtil.daysBetween(surplus, hotEnd);
            if (Integer.parseInt(d) < 3) {
                mTvHotDate.setText("距离结束仅剩");
            } else {
                mTvHotDate.setText("距离结束仅剩" + d + "天");
                mTagHour = Integer.parseInt(d);
            }
        } catch (ParseException e) {
        }
        getCommossionInfo(skuContent);
        // Counts down the span until hotEnd.
        setTimeHandle(millisecond);
    }

    /**
     * Status ids compared only in setSellStatus.
     */
    private final int SELL_STATUS = 0X000000A1;
    private final int PRE_SELL_STATUS = 0X000000A2;
    private final int SUPER_TRENDY_STATUS = 0X000000A3;

    private void setSellStatus(int status) {
        // Each status recolors the same set of hot-block texts and countdown cells; a value
        // matching no case changes nothing.
        switch (status) {
            case SELL_STATUS:
                // 主文字
                mTvHotIns.setTextColor(getResources().getColorStateList(R.color.white));
                mTvHotPrice.setTextColor(getResources().getColorStateList(R.color.white));
                mTvHotDes.setTextColor(getResources().getColorStateList(R.color.white));
                mTvHotPriceRange.setTextColor(getResources().getColorStateList(R.color.white));
                mTvHotDesRange.setTextColor(getResources().getColorStateList(R.color.white));
                mTvRange.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                mTvHotGetRange.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                mTvHotGet.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                mTvOrignRange.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                mTv.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                mTvHotDate.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                mTvHour.setTextColor(getResources().getColorStateList(R.color.text_color_1c49));
                mTvHour.setBackgroundResource(R.drawable.time_bg2);
                mTvMinute.setTextColor(getResources().getColorStateList(R.color.text_color_1c49));
                mTvMinute.setBackgroundResource(R.drawable.time_bg2);
                mTvSecond.setTextColor(getResources().getColorStateList(R.color.text_color_1c49));
                mTvSecond.setBackgroundResource(R.drawable.time_bg2);
                mTvMillisecond.setTextColor(getResources().getColorStateList(R.color.text_color_1c49));
                mTvMillisecond.setBackgroundResource(R.drawable.time_bg2);
                // 备注
                tv1.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                tv2.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                tv3.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                mTvHotGetRange.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                // 原价
                mTvOrign.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                mTvOrign.setLineColor(R.color.main_text_color);
                mTvRange.setTextColor(getResources().getColorStateList(R.color.main_text_color));
                break;
            case PRE_SELL_STATUS:
                // 主文字
                mTvHotIns.setTextColor(getResources().getColorStateList(R.color.white));
                mTvHotPrice.setTextColor(getResources().getColorStateList(R.color.white));
                mTvHotDes.setTextColor(getResources().getColorStateList(R.color.white));
                mTvHotPriceRange.setTextColor(getResources().getColorStateList(R.color.white));
                mTvHotDesRange.setTextColor(getResources().getColorStateList(R.color.white));
                mTvRange.setTextColor(getResources().getColorStateList(R.color.bg_white));
                mTvHotGetRange.setTextColor(getResources().getColorStateList(R.color.bg_white));
                mTvHotGet.setTextColor(getResources().getColorStateList(R.color.bg_white));
                mTvOrignRange.setTextColor(getResources().getColorStateList(R.color.bg_white));
                mTv.setTextColor(getResources().getColorStateList(R.color.bg_white));
                mTvHotDate.setTextColor(getResources().getColorStateList(R.color.bg_white));
                mTvHour.setTextColor(getResources().getColorStateList(R.color.text_color_a144));
                mTvHour.setBackgroundResource(R.drawable.time_bg1);
                mTvMinute.setTextColor(getResources().getColorStateList(R.color.text_color_a144));
                mTvMinute.setBackgroundResource(R.drawable.time_bg1);
                mTvSecond.setTextColor(getResources().getColorStateList(R.color.text_color_a144));
                mTvSecond.setBackgroundResource(R.drawable.time_bg1);
                mTvMillisecond.setTextColor(getResources().getColorStateList(R.color.text_color_a144));
                mTvMillisecond.setBackgroundResource(R.drawable.time_bg1);
                // 备注
                tv1.setTextColor(getResources().getColorStateList(R.color.bg_white));
                tv2.setTextColor(getResources().getColorStateList(R.color.bg_white));
                tv3.setTextColor(getResources().getColorStateList(R.color.bg_white));
                mTvHotGetRange.setTextColor(getResources().getColorStateList(R.color.bg_white));
                // 原价
                mTvOrign.setTextColor(getResources().getColorStateList(R.color.bg_white));
                mTvOrign.setLineColor(R.color.bg_white);
                mTvRange.setTextColor(getResources().getColorStateList(R.color.bg_white));
                break;
            case SUPER_TRENDY_STATUS:
                // 主文字
                mTvHotIns.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvHotPrice.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvHotDes.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvHotPriceRange.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvHotDesRange.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvRange.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvHotGetRange.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvHotGet.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvOrignRange.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTv.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvHotDate.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvHour.setTextColor(getResources().getColorStateList(R.color.white));
                mTvHour.setBackgroundResource(R.drawable.time_bg_222);
                mTvMinute.setTextColor(getResources().getColorStateList(R.color.white));
                mTvMinute.setBackgroundResource(R.drawable.time_bg_222);
                mTvSecond.setTextColor(getResources().getColorStateList(R.color.white));
                mTvSecond.setBackgroundResource(R.drawable.time_bg_222);
                mTvMillisecond.setTextColor(getResources().getColorStateList(R.color.white));
                mTvMillisecond.setBackgroundResource(R.drawable.time_bg_222);
                // 备注
                tv1.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                tv2.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                tv3.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvHotGetRange.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                // 原价
                mTvOrign.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                mTvOrign.setLineColor(R.color.text_color_222);
                mTvRange.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                break;
        }
    }

    @Override
    public void checkSingle(String detail) {
        // Stores the path and appends its ;-separated parts to arrayList1 without clearing it
        // first.
        append = detail;
        // 拆分属性路径
        String[] strsSingle = detail.split(";");
        arrayList1.addAll(Arrays.asList(strsSingle));
    }

    @Override
    public void showConpous(CouponsInfoBean couponsInfoBean) {
        // A null response hides the coupon row.
        if (couponsInfoBean == null) {
            mLlGetConpous.setVisibility(View.GONE);
            return;
        }
        List<ItemCoupons> itemCouponsList = couponsInfoBean.itemCouponV2s;
        List<String> showConpousList = couponsInfoBean.couponStrList;
        // Visibility follows itemCouponV2s while the labels come from couponStrList, capped at
        // three, e.g. five strings show three; couponStrList must be non-null whenever
        // itemCouponV2s has entries.
        if (itemCouponsList != null && itemCouponsList.size() > 0) {
            mItemCoupons = itemCouponsList;
            mLlGetConpous.setVisibility(View.VISIBLE);
            mLlConpous.removeAllViews();
            int size = Math.min(showConpousList.size(), 3);
            for (int i = 0; i < size; i++) {
                View conpousView = LayoutInflater.from(this).inflate(R.layout.detail_new_conpous, mLlConpous, false);
                TextView mTvConpous = conpousView.findViewById(R.id.tv_conpous);
                mTvConpous.setText(showConpousList.get(i));
                mLlConpous.addView(conpousView);
            }
            // Opens the dialog with mItemCoupons, which the dialog may have changed since this row
            // was built.
            mLlGetConpous.setOnClickListener((view) -> {
                if (ViewUtil.clickFilter()) return;
                showConpousDialog(mItemCoupons);
            });
        } else {
            mLlGetConpous.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void showTags(List<String> imageUrl) {
        // Prefixes the title with space slots, two per icon except one for the last, so n icons
        // add 2n-1 spaces; icon i then replaces the space at index 2i, e.g. two icons give three
        // spaces with spans at 0 and 2 and a gap at 1. Needs mShellTitle from showMainImage.
        final String str = mShellTitle;
        String s = str;
        for (int i = 0; i < imageUrl.size(); i++) {
            s = (imageUrl.size() - 1 == i ? " " : "  ") + s;
        }


        final SpannableString ss = new SpannableString(s);
        for (int i = 0; i < imageUrl.size(); i++) {
            String tags = imageUrl.get(i);
            final int start = i;
            // Icons load independently and each sets the same SpannableString again, so every
            // finished load shows all spans placed so far.
            Glide.with(getApplicationContext()).load(tags).placeholder(R.mipmap.ic_launcher).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Same 1.5 times scale on a 1080-pixel screen; elsewhere the intrinsic size is
                    // used.
                    if (mScreenWidth == 1080) {
                        resource.setBounds(0, 0, (int) (resource.getIntrinsicWidth() * 1.5), (int) (resource.getIntrinsicHeight() * 1.5));
                    } else {
                        resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                    }
                    ShellSpan span = new ShellSpan(resource, 1);
                    ss.setSpan(span, start * 2, start * 2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTitle.setText(ss);
                }
            });
        }
    }

    /**
     * 显示热卖白色透明文字
     *
     * @param hotGet
     * @param hotPrice
     */
    private void showHotPrice(int hotGet, int hotPrice, int price) {
        // Shopkeepers see the commission views in the hot block, others the original price views;
        // price 1 picks the range layout over mLlPriceHot.
        if (LoginConfig.getInstance().userLevel > 1) {
            mTvOrign.setVisibility(View.GONE);
            mTvOrignRange.setVisibility(View.GONE);
            mTvHotGetRange.setVisibility(View.VISIBLE);
            mTvHotGet.setVisibility(View.VISIBLE);
            mTv.setVisibility(View.VISIBLE);
            mTvRange.setVisibility(View.VISIBLE);
        } else {
            mTvOrign.setVisibility(View.VISIBLE);
            mTvOrignRange.setVisibility(View.VISIBLE);
            mTvHotGetRange.setVisibility(View.GONE);
            mTvHotGet.setVisibility(View.GONE);
            mTv.setVisibility(View.GONE);
            mTvRange.setVisibility(View.GONE);
        }
        if (price == 1) {
            mRlPriceHotRange.setVisibility(View.VISIBLE);
            mLlPriceHot.setVisibility(View.GONE);
        } else {
            mRlPriceHotRange.setVisibility(View.GONE);
            mLlPriceHot.setVisibility(View.VISIBLE);
        }
    }

    private void setTime() {
        // Advances the countdown by one tenth of a second with borrowing: tenths wrap from 0 to 9
        // taking a second, seconds and minutes wrap from 0 to 59, e.g. 1:00:00.0 becomes
        // 0:59:59.9. When all four are zero the runnable is removed and the item reloaded through
        // mPresenter.start.
        if (mMillisecond > 0) {
            mMillisecond--;
        } else {
            mMillisecond = 9;
            if (mSecond > 0) {
                mSecond--;
            } else {
                mSecond = 59;
                if (mMinute > 0) {
                    mMinute--;
                } else {
                    mMinute = 59;
                    if (mHour > 0) {
                        mHour--;
                    } else {
                        mHandler.removeCallbacks(mRunnable);
                        mPresenter.start(mComId);
                        return;
                    }
                }
            }
        }
        // Single-digit values get a leading zero; a two-digit hour shows mHour minus mTagHour *
        // 24, e.g. 80 hours with mTagHour 3 shows 8.
        mTvHour.setText(("" + mHour).length() == 1 ? "0" + mHour : (mHour - mTagHour * 24) + "");
        mTvMinute.setText(("" + mMinute).length() == 1 ? "0" + mMinute : mMinute + "");
        mTvSecond.setText(("" + mSecond).length() == 1 ? "0" + mSecond : mSecond + "");
        mTvMillisecond.setText(mMillisecond + "");
    }

    private void setTimeHandle(long total) {
        // Splits a millisecond span: 3,723,400 gives 1 hour, 2 minutes, 3 seconds and 4 tenths.
        // Hours are not capped at 24.
        mHour = total / 3600000;
        mMinute = total % 3600000 / 60000;
        mSecond = total % 3600000 % 60000 / 1000;
        mMillisecond = total % 3600000 % 60000 % 1000 / 100;
        // Any running countdown is cancelled before the new one is queued, so only one chain of
        // runs exists.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 100);
    }

    private long mHour;
    private long mMinute;
    private long mSecond;
    private long mMillisecond;
    /**
     * Created with the activity on the UI thread, so the countdown runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Each run queues the next run on the same handler, then advances the countdown one tenth of a
     * second; setTime removes that next run when the countdown ends.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(mRunnable, 100);
            setTime();
        }
    };


    private List<Integer> mGetConpousList = new ArrayList<>();

    // 选中的SKU参数
    private List<Integer> mIntList;
    /**
     * Set by getShellInfo; showMainImage writes prices into it and showSkuDialog does nothing
     * while it is null.
     */
    private ShellInfoBean mShellInfoBean;
    /**
     * Commission text from the last non-original price entry in showMainImage.
     */
    private String mComissionTag;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so setTime cannot run or reload after destroy, then removes the
        // niche and drawer listeners registered at start-up.
        mHandler.removeCallbacks(mRunnable);
        ResourceNicheConfig.getInstance().removeResourceNicheSuccessListener(this);
        fragment = null;
        mShellDetailDl.removeDrawerListener();
        EasyUseImmersion.destroy(this);
    }

    @Override
    public void OnBannerClick(int position) {
        // Opens the big-picture page with all banner URLs and the tapped position.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("detail", (ArrayList<String>) auctionImages);
        intent.putExtra("detail_position", position);
        intent.setClass(this, ShellMainInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // A click that isFastClick rejects is dropped.
        if (!ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Material block or right entry: select the material tab and open the drawer.
            case R.id.detail_material_chunk:
            case R.id.tv_detail_right_circle:
                mCircle.setSelectTab(1);
                showMaterial(true);
                break;
            case R.id.iv_detail_back:
            case R.id.iv_detail_back2:
                clickBack();
                break;
            case com.rentador.shellmall.R.id.iv_top:
                // Scrolls to the top and hides the button; mDetailPicFragment must exist, which
                // showDetailImage ensures.
                mScrollview.scrollTo(0, 0);
                mTop.setVisibility(View.GONE);
                mDetailPicFragment.setTop();
                break;
            case R.id.iv_detail_share:
            case R.id.iv_detail_share2:
                // Errors while sharing are swallowed so the click cannot end the page.
                try {
                    MobclickAgent.onEvent(this, "detail_top_share", "商详自购");
                    showShareDialog();
                } catch (Exception ex) {
                }
                break;
            case R.id.ll_infoselect:
                // The SKU row opens the picker unless the item cannot be bought.
                if (!isShellCntZero) {
                    showSkuDialog();
                } else {
                    FastToast.show("暂未开抢");
                }
                break;
            case R.id.rl_carcnt:
                MobclickAgent.onEvent(this, "detail_shop_cart", "商详购物车");
                go2Cart();
                break;
            case R.id.rl_add:
                // Adding is refused both when the item cannot be bought and in preheat.
                if (!isShellCntZero && !mPreClick) {
                    MobclickAgent.onEvent(this, "detail_buy_self", "商详自购");
                    showSkuDialog();
                } else {
                    FastToast.show("暂未开抢");
                }
                break;
            case R.id.rl_buy:
                // Shopkeepers share from the buy bar; other users open the SKU picker to buy.
                if (isShellCntZero)
                    return;
                if (LoginConfig.getInstance().userLevel > 1) {
                    // 店主分享自购
                    try {
                        MobclickAgent.onEvent(this, "detail_bottom_share", "商详底部分享");
                        showShareDialog();
                    } catch (Exception ex) {
                    }
                } else {
                    showSkuDialog();
                }
                break;
            case com.rentador.shellmall.R.id.tv_refresh:
                // Refresh shows loading and reloads the same item.
                start();
                mPresenter.start(mComId);
                break;
            default:
                break;
        }
    }

    private void showMaterial(boolean show) {
        // Acts only on a state change and then refreshes mCircle, so a call with the current state
        // does nothing.
        if (show) {
            if (!mShellDetailDl.isMenuOpen(mRightMenuNv)) {
                mShellDetailDl.openDrawer(mRightMenuNv);
                mCircle.update();
            }
        } else {
            if (mShellDetailDl.isMenuOpen(mRightMenuNv)) {
                mShellDetailDl.closeDrawer(mRightMenuNv);
                mCircle.update();
            }
        }
    }

    //点击尺寸后弹窗
    private void showSkuDialog() {
        // Needs a buyable item, no dialog marked open and mShellInfoBean loaded, otherwise the tap
        // is ignored. Without mData the payment is 0; with mData its shareInfo is read.
        if (!isShellCntZero && !isShow && mShellInfoBean != null) {
            fragment = null;
            fragment = new ShelleSelectDailogFragment();
            fragment.setPreheat(mPreClick);
            fragment.setPreheatTime(mPreheatTime);
            fragment.setPayment(mData != null ? mData.shareInfo.payment : 0);
            //  默认数量一个
            Bundle bundle = new Bundle();
            bundle.putString("count", mNum);
            bundle.putInt("hottotal", mLimitTotal);
            // An earlier selection, its parts and joined path, is passed only when one exists.
            if (arrayList1.size() > 0) {
                bundle.putStringArrayList("mDetailPicFragment", arrayList1);
                bundle.putString("mDetailPicFragmentAppend", append);
            }
            fragment.setArguments(bundle);
            fragment.setShellInfo(mShellInfoBean);
            fragment.setNewcomer(newcomer);
            fragment.show(getSupportFragmentManager(), "showsku");
            // isShow stays true until the dialog reports through onFlagUpdate.
            isShow = true;
            fragment.setDetailActListener(this);
        }
    }

    private void showShareDialog() {
        // Nothing happens until setShareInfo has supplied the share bean.
        if (instance == null) return;
        DetailShareBoardDialog boardDialog = new DetailShareBoardDialog();
        // The commission shown prefers the hot commission whenever it is not empty.
        String price = mHotCommission.equals("") ? mComission : mHotCommission;
        boardDialog.setCommission(price);
        // Each board callback returns null because its callback type expects a return value.
        boardDialog.setOnClickCancel(null).setOnClickWX(() -> {
            // Channel 0 shares a web link with title, description and thumbnail. Any other channel
            // loads goodsShareImage and shares it as a picture. mUMShareListener hides the loading
            // view shown here, or it is hidden at once when there is no share image.
            if (instance.shareChannel == 0) {
                start();
                String goodsShareImage = instance.goodsShareImage;
                if (goodsShareImage == null) {
                    hideLoading();
                    return null;
                }
                UMImage thumb = new UMImage(BaseApplication.getAppContext(), goodsShareImage);
                UMWeb umWeb = new UMWeb(instance.shareUrl);
                umWeb.setTitle(instance.goodsTitle);//标题
                umWeb.setThumb(thumb); //缩略图
                umWeb.setDescription(instance.goodsShortTitle);//描述
                setShareAction(umWeb, SHARE_MEDIA.WEIXIN);
            } else {
                // The image is downloaded and turned into a bitmap before sharing; no loading view
                // is shown on this path.
                Glide.with(BaseApplication.getAppContext()).load(instance.goodsShareImage).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        UMImage image = new UMImage(BaseApplication.getAppContext(), BitmapUtil.drawableToBitmap(resource));
                        new ShareAction(ShellDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(image)
                                .setCallback(mUMShareListener).share();
                    }
                });
            }
            return null;
        }).setOnClickCircle(() -> {
            // Moments and download hand off to TranslucentShareActivity with type 1 and 2.
            showShareInfo(1, instance);
            return null;
        }).setOnClickCopy(() -> {
            // Copies the share URL to the clipboard.
            DeviceHelper.copyTextToClipboard(this, instance.shareUrl);
            FastToast.show("复制链接成功");
            return null;
        }).setOnDownLoad(() -> {
            showShareInfo(2, instance);
            return null;
        }).show(getSupportFragmentManager(), "productshareBoard");
    }

    private void showShareInfo(int type, NewShareBean instance) {
        // The loading view stays up until onActivityResult sees result code 2.
        showLoading();
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getAppContext(), TranslucentShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("sharebean", instance);
        intent.putExtra("type_newcomer", newcomer);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes leave the loading view as it is.
        if (resultCode == 2 && requestCode == REQUEST_CODE) {
            hideLoading();
        }
    }

    private void setShareAction(UMWeb web, SHARE_MEDIA shareMedia) {
        // Shares the web link on the given platform; mUMShareListener ends loading for every
        // outcome.
        new ShareAction(this).setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(mUMShareListener).share();
    }

    /**
     * Every outcome ends loading, and all but onStart also show a toast.
     */
    UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            endLoad();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            endLoad();
            FastToast.show("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            endLoad();
            FastToast.show("分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            endLoad();
            FastToast.show("取消分享");

        }
    };


    @Override
    public void onTopShow(boolean isShow) {
        mTop.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private String mShellTitle;

    @Override
    public boolean onLongClick(View view) {
        // Long press on the title copies it; returning false leaves the event unconsumed.
        switch (view.getId()) {
            case com.vallenia.aliplayer.R.id.tv_title:
                DeviceHelper.copyTextToClipboard(this, mShellTitle);
                FastToast.show("复制成功");
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void infoSuccess() {
        // Takes the first resource of niche 18, skipping a missing or empty result; showMainImage
        // only picks it up on its next run.
        ResourceNicheListBean.ItemsBean items = ResourceNicheConfig.getInstance().getResourceInfo(18);
        if (items == null) return;
        if (items.resources == null || items.resources.size() == 0) return;
        mTopResourcesBean = items.resources.get(0);
    }

    @Override
    public void onTextUpdate(String text) {
        // Text containing 请选择 means no full selection, so the prompt shows instead of the summary.
        // The dialog is then dismissed with state loss allowed, and any exception, such as a null
        // fragment, is ignored.
        if (text.contains("请选择")) {
            mSelect1.setVisibility(View.VISIBLE);
            mSelect2.setVisibility(View.GONE);
            mInfoSelect.setVisibility(View.INVISIBLE);
        } else {
            mSelect1.setVisibility(View.GONE);
            mSelect2.setVisibility(View.VISIBLE);
            mInfoSelect.setVisibility(View.VISIBLE);
            mInfoSelect.setText(text);
        }
        try {
            fragment.dismissAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    @Override
    public void onIdsUpdate(List<Integer> list) {
        // Expects at least two ids; the first two become the two arguments of addCar.
        mPresenter.addCar(list.get(0), list.get(1));
    }

    private ArrayList<String> arrayList1 = new ArrayList<>();

    private String append;

    @Override
    public void onTitleUpdate(String title) {
        // Rebuilds arrayList1 and append from the ;-separated title, e.g. "红;L" gives [红, L] and
        // "红;L", and a title without ; gives one entry. An empty title leaves the list empty and
        // append empty.
        arrayList1.clear();
        append = title;
        if (append.length() <= 0) {
            return;
        }
        if (append.contains(";")) {
            arrayList1.addAll(Arrays.asList(append.split(";")));
        } else {
            arrayList1.add(append);
        }
        append = "";
        if (arrayList1 != null && arrayList1.size() > 0) {
            for (String str : arrayList1) {
                append += str + ";";
            }
            // Drops the trailing ; the loop added.
            append = append.substring(0, append.length() - 1);
        }
    }

    @Override
    public void onSelectionUpdate(List<Integer> params) {
        mIntList = params;
        // Only a two-id selection starts the buy flow, with the loading view shown.
        if (mIntList.size() == 2) {
            start();
            mPresenter.goBuy(mIntList);
        }
    }

    @Override
    public void onFlagUpdate(Boolean flag) {
        // The dialog's open state, which gates showSkuDialog.
        isShow = flag;
    }

    @Override
    public void onTagsUpdate(List<String> tags) {
        // 中间返利
        mMoney.setText(tags.size() > 0 ? tags.get(0) : (mComissionTag + ""));
        // tags[0] is the commission and tags[1] the price; an empty list falls back to the stored
        // strings, so a non-empty list needs at least two entries.
        mSelfBuy.setText("省" + (tags.size() > 0 ? tags.get(0) : mComission));
        mMakeMoney.setText("赚" + (tags.size() > 0 ? tags.get(0) : mComission));
        mDisPrice.setText((tags.size() > 0 ? tags.get(1) : mPriceTag));
    }

    @Override
    public void onDescriptionUpdate(String description) {
        // The dialog's quantity, reused as the count next time it opens.
        mNum = description;
    }

    @Override
    public void showRecommend(List<NewItemBean> list) {
        // Clears and inflates one card per recommended item.
        mLlMain.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            NewItemBean newItemBean = list.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_fragment_detail_brand, null);
            ImageView ivProduct = view.findViewById(R.id.iv_product);
            View view1 = view.findViewById(R.id.view1);
            View view2 = view.findViewById(R.id.view2);
            TextView tvPrice = view.findViewById(com.rentador.shellmall.R.id.tv_price);
            TextView tvCommission = view.findViewById(R.id.tv_commission);
            TextView tvTitle = view.findViewById(com.vallenia.aliplayer.R.id.tv_title);
            ShellTextView tvOldPice = view.findViewById(R.id.tv_oldprice);
            LinearLayout makeMaxHeight = view.findViewById(R.id.ll_make);
            tvPrice.setText(getString(R.string.money_symbol) + "" + newItemBean.reservePrice);
            tvTitle.setText(newItemBean.title);
            if (LoginConfig.getInstance().userLevel > 1) {
                // 店主
                tvPrice.setTextColor(Color.parseColor("#000000"));
                makeMaxHeight.setVisibility(View.VISIBLE);
                tvOldPice.setVisibility(View.GONE);
                tvCommission.setText(newItemBean.commission);
                // The commission row hides when price and commission text together exceed 13
                // characters, e.g. 7 plus 7 characters gives 14 and hides it.
                makeMaxHeight.setVisibility((tvPrice.getText().toString().length() + tvCommission.getText().toString().length()) > 13 ? View.GONE : View.VISIBLE);
            } else {
                tvPrice.setTextColor(Color.parseColor("#ffff2045"));
                makeMaxHeight.setVisibility(View.GONE);
                tvOldPice.setVisibility(View.VISIBLE);
                tvOldPice.setText(getString(R.string.money_symbol) + "" + newItemBean.originPrice);
                // The original price hides when both price texts together exceed 14 characters.
                tvOldPice.setVisibility((tvPrice.getText().toString().length() + tvOldPice.getText().toString().length()) > 14 ? View.GONE : View.VISIBLE);
            }
            // view1 shows only on the first card and view2 only on the last; with a single card
            // the last-card rule wins and shows view2.
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            if (i == 0) {
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
            }
            if (i == list.size() - 1) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
            }
            Glide.with(BaseApplication.getAppContext()).load(newItemBean.coverImage.imageUrl).transforms(new RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 2), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.empty_item).into(ivProduct);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a card navigates with link type 1 and the item url.
                    new SkipUtil("1", newItemBean.url);
                }
            });
            mLlMain.addView(view);
        }


    }

    @Override
    public void showMaterial(MomentBean momentBean) {
        //controll bar
        materialChunk.setVisibility(View.VISIBLE);
        // A tap on the block goes through onClick to the material drawer.
        materialChunk.setOnClickListener(this);

        //avatar
        if (!isDestroyed()) {
            Glide.with(this).load(momentBean.avatarUrl).into(ivAvatar);
        }

        //images
        List<ImagesBean> imagesBeans = momentBean.items;
        // Null or empty images hide the image list.
        if (imagesBeans == null || imagesBeans.size() == 0) {
            rvImagesDetail.setVisibility(View.GONE);
        }
        DetailMaterialImagersAdapter imagersAdapter =
                new DetailMaterialImagersAdapter(R.layout.item_detail_material_imager, imagesBeans, momentBean.viewType == 4);
        imagersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCircle.setSelectTab(1);
                showMaterial(true);
            }
        });
        rvImagesDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCircle.setSelectTab(1);
                showMaterial(true);
            }
        });
        rvImagesDetail.setAdapter(imagersAdapter);

        //nickName
        tvNickName.setText(momentBean.nickname);

        //settop
        if (momentBean.hasTag == 1) {
            ivSetTop.setVisibility(View.VISIBLE);
            Glide.with(this).load(momentBean.tags.get(0).tagUrl).into(ivSetTop);
        } else {
            ivSetTop.setVisibility(View.GONE);
        }

        //descp
        tvDescp.setText(momentBean.contents);
    }

    @Override
    public void showBar(int type) {
        // Type 1 shows the 试看 bar for shopkeepers; other users get the fans-course bar instead and
        // lose the add button. Both jump past the header to page 1 and call scroll on the course
        // page, which showCourceDetail must have created.
        if (type == 1) {
            mRlTrySee.setVisibility(View.VISIBLE);
            mRlTrySee.setOnClickListener((view) -> {
                //滚动
                mScrollview.scrollTo(0, mDetailHead.getMeasuredHeight());
                mViewPager.setCurrentItem(1);
                mCourseDetailFragment.scroll();
            });
            if (LoginConfig.getInstance().userLevel <= 1) {
                mLlFansCourse.setVisibility(View.VISIBLE);
                mAddNow.setVisibility(View.GONE);
                mLlAddNow.setVisibility(View.GONE);
                mRlTrySee.setVisibility(View.GONE);
                mLlFansCourse.setOnClickListener((view) -> {
                    mScrollview.scrollTo(0, mDetailHead.getMeasuredHeight());
                    mViewPager.setCurrentItem(1);
                    mCourseDetailFragment.scroll();
                });
            }
        } else {
            mRlTrySee.setVisibility(View.GONE);
        }
    }

    @Override
    public void getShellInfo(ShellInfoBean shellInfoBean) {
        // Must arrive before showMainImage and before the SKU dialog can open.
        mShellInfoBean = shellInfoBean;
    }

    /**
     * Banner image URLs, rebuilt by showMainImage and sent to the big-picture page on clicks.
     */
    private List<String> auctionImages = new ArrayList<>();

    @Override
    public void setSalesIamge(SalesImageBean salesImageBean) {
        //预热价格
        CoverImageBean priceImage = salesImageBean.priceImage;
        // The price image is fetched on a worker thread and applied on the UI thread to whichever
        // price container is visible at that moment; a container shown later does not get it.
        if (priceImage != null) {
            ThreadScheduler.INSTANCE.excute(() -> {
                Drawable drawable = BitmapUtil.getDrawable(priceImage.imageUrl);
                runOnUiThread(() -> {
                    if (mRlPriceHotRange.getVisibility() == View.VISIBLE) {
                        mRlPriceHotRange.setBackground(drawable);
                    }
                    if (mLlPriceHot.getVisibility() == View.VISIBLE) {
                        mLlPriceHot.setBackground(drawable);
                    }
                });
            });
        }

        CoverImageBean timingImage = salesImageBean.timingImage;
        if (timingImage != null) {
            // Timer background is applied once Glide has loaded it.
            Glide.with(BaseApplication.getAppContext()).load(timingImage.imageUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mRlTime.setBackground(resource);
                }
            });
        }
    }


    @Override
    public void showMoveable(MoveableInfoBean bean) {
        List<MoveableBean> items = bean.items;
        // A showSwitch other than 1, or no items, hides the block.
        if (bean.showSwitch != 1 || items == null || items.size() == 0) {
            mRlMoveable.setVisibility(View.GONE);
            return;
        }

        mRlMoveable.setVisibility(View.VISIBLE);
        mllMoveable.removeAllViews();
        for (MoveableBean item : items) {
            // Null rows are skipped, and a row without a link is not clickable.
            if (item != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_shell_detail_moveable, mllMoveable, false);
                TextView tvTitle = view.findViewById(R.id.tv_moveable_title);
                TextView tvMoveableDescription = view.findViewById(R.id.tv_moveable_description);
                tvTitle.setText("[ " + item.title + " ]");
                tvMoveableDescription.setText(item.description);
                MoveableBean.LinkBean bean1 = item.link;
                if (bean1 != null) {
                    view.setOnClickListener(v -> {
                        if (ViewUtil.clickFilter()) return;
                        new SkipUtil(bean1.linkType, bean1.uri);
                    });
                }
                mllMoveable.addView(view);
            }
        }

        // If every row was null there is nothing to show.
        if (mllMoveable.getChildCount() == 0) {
            mRlMoveable.setVisibility(View.GONE);
        }
    }


    @Override
    public void setShareInfo(NewShareBean instance) {
        // Share bean used by showShareDialog and passed to TranslucentShareActivity.
        this.instance = instance;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through clickBack and is consumed, so an open drawer closes before the page
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //点击返回键需要处理的逻辑
            clickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clickBack() {
        // An open drawer is closed and the product tab reselected; otherwise the page finishes.
        if (mShellDetailDl.isMenuOpen(mRightMenuNv)) {
            mShellDetailDl.closeDrawer(mRightMenuNv);
            mCircle.setSelectTab(0);
            mCircle.update();
        } else {
            finish();
        }
    }

    @Override
    public void isNewcomer(boolean newcomer) {
        //新人专享判断
        if (ivNewcomer == null) return;
        // The flag also goes to the SKU dialog and to the share activity.
        this.newcomer = newcomer;
        ivNewcomer.setVisibility(newcomer ? View.VISIBLE : View.GONE);
    }

    /**
     * Newcomer flag from isNewcomer, passed to the SKU dialog and the share activity.
     */
    boolean newcomer;

    @Override
    public void setData(ShellDetailBean mData) {
        // Stored for showMainImage and showSkuDialog.
        this.mData = mData;
    }

    /**
     * Banner image loader: Glide with the app context and a banner placeholder; null paths are
     * skipped and other paths must be strings.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path != null) {
                Glide.with(getApplicationContext()).load((String) path).placeholder(R.drawable.banner).into(imageView);
            }
        }
    }
}
