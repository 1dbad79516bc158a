/*
 * Builds a product home page: a header LinearLayout that presenter callbacks fill with banner,
 * icon grid, booth, capsule, brand and similar sections, above a two-column RecyclerView of
 * product items that pages in 20 at a time. initData constructs ProductFragmentPresenter with this
 * view, and initEvent starts the first requests once setPresenter has supplied mPresenter. App bar
 * offsets and list scroll states drive a tab-visibility callback to a parent listener, a sliding
 * floating activity image and a delayed share popup. Time-line tabs choose a time slot whose three
 * values go to getShare and DetailCons. Share dialogs either post to WEIXIN through ShareAction or
 * open TranslucentShareActivity, and returning after five minutes away triggers an auto-refresh.
 */
package com.bramenix.shellmall.product;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;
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
import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.CoverImageBean;
import com.bramenix.shellmall.bean.response.HomePageShareBean;
import com.bramenix.shellmall.bean.response.HomeWindowBean;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.bean.response.LinkBean;
import com.bramenix.shellmall.bean.response.NewItemBean;
import com.bramenix.shellmall.bean.response.NewItemsBean;
import com.bramenix.shellmall.bean.response.NichesBean;
import com.bramenix.shellmall.bean.response.ProductLoadMoreBean;
import com.bramenix.shellmall.bean.response.ResourceNicheListBean;
import com.bramenix.shellmall.bean.response.TimeLine;
import com.bramenix.shellmall.bean.response.UserCenterInfoBean;
import com.bramenix.shellmall.bean.transform.HomePageTransformBean;
import com.bramenix.shellmall.bean.transform.NewShareBean;
import com.bramenix.shellmall.common.ThreadScheduler;
import com.bramenix.shellmall.constant.DetailCons;
import com.bramenix.shellmall.dialog.AnyShareBoardDialog;
import com.bramenix.shellmall.dialog.DetailShareBoardDialog;
import com.bramenix.shellmall.listener.OnShare;
import com.bramenix.shellmall.listener.OnShellDetailListener;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.product.main.A1MainFragment;
import com.bramenix.shellmall.product.main.OnScrollTopListener;
import com.bramenix.shellmall.product.productitem.BannerHolder;
import com.bramenix.shellmall.product.productitem.BoothHolder;
import com.bramenix.shellmall.product.productitem.CapsuleHolder;
import com.bramenix.shellmall.product.productitem.NewUserHolder;
import com.bramenix.shellmall.product.productitem.ProductBaseAdapter;
import com.bramenix.shellmall.product.productitem.ProductNewIconHolder;
import com.bramenix.shellmall.product.productitem.SuperBrandHolder;
import com.bramenix.shellmall.product.productitem.SuperMarketHolder;
import com.bramenix.shellmall.product.productitem.SuperTrendyHolder;
import com.bramenix.shellmall.product.timeline.BlankFragment;
import com.bramenix.shellmall.resourceniche.ResourceNicheConfig;
import com.bramenix.shellmall.share.TranslucentShareActivity;
import com.bramenix.shellmall.utils.BitmapUtil;
import com.bramenix.shellmall.utils.CheckHelper;
import com.bramenix.shellmall.utils.ClickUtil;
import com.bramenix.shellmall.utils.LogUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.AutoFitImageView;
import com.bramenix.shellmall.view.ShellRecycleView;
import com.bramenix.shellmall.view.SmartSwipeRefreshHead;
import com.bramenix.shellmall.view.scroll.NoScrollViewPager;
import com.bramenix.shellmall.view.scroll.XTabLayout;
import com.bramenix.shellmall.widget.MallCoordinatorLayout;
import com.bramenix.shellmall.widget.ShellLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements Function0<Unit> so the pull-to-refresh header, registered with
 * setRefreshLister(this), can call invoke() to reload the page; OnShare and OnShellDetailListener
 * receive adapter callbacks, and ResourceNicheSuccessListener delivers the floating activity
 * window data to infoSuccess.
 */
public class ProductFragment extends BaseFragment implements ProductFragmentContract.View, Function0<Unit>, OnShare, OnShellDetailListener, ResourceNicheConfig.ResourceNicheSuccessListener {

    /**
     * Null until setPresenter is called; initEvent checks it before sending the first requests,
     * while later paths such as the retry button and invoke() call it directly.
     */
    private ProductFragmentContract.Presenter mPresenter;
    private ProductBaseAdapter mAdapter;
    /**
     * Cached so that a banner background arriving before showBanner has built its holder is still
     * applied when the holder is created; getData clears it before a reload.
     */
    ItemV4 bannerBgImage;
    /**
     * Same caching role as bannerBgImage, for the icon grid holder built by showGridIcon.
     */
    ItemV4 iconBgImage;
    private ProductNewIconHolder productNewIconHolder;
    BannerHolder mBannerHolder;
    private LinearLayout mLlProduct;
    private AutoFitImageView serviceGuaranteeImageView;
    /**
     * Backing list handed to ProductBaseAdapter in initData; showItem and getData clear it before
     * new data replaces it.
     */
    private List<HomePageTransformBean> mData = new ArrayList<>();
    private AppBarLayout mAppBar;
    private XTabLayout mTab;
    private NoScrollViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mItemIds = new ArrayList<>();
    private ShellRecycleView mRecycleView;
    private GridLayoutManager mLayoutManager;
    private LinearLayout mNoDetail;
    private TextView mRefreshTv;
    private ImageView mTop;
    /**
     * Page index passed to sendHttp; starts at 1, grows by one after each non-empty page, and is
     * set back to 1 by invoke() and by a tab selection.
     */
    private int mCount = 1;
    /**
     * Running sum of negative dy values from onScrolled, so scrolling the list down 120 px makes
     * it -120; the share popup is scheduled only when its negation is at least 5. It returns to 0
     * when the app bar header is partly visible, on scroll-to-top and on refresh.
     */
    private float mHeadHeights = 0;
    private View popView;
    private PopupWindow mPopupWindow;
    private HomePageShareBean mShareData;
    /**
     * Whether the floating activity image sits at its resting position; it changes only in
     * onAnimationEnd, so it reflects the last finished animation.
     */
    private boolean mActivityWindowIsShow = true;
    private ImageView mActivityWindow;
    private SmartSwipeRefreshHead mSwipe;
    private boolean mIsShowShare;
    /**
     * True only while infoSuccess has shown the floating image; every slide animation request
     * checks it first.
     */
    private boolean mWindowVisible = false;
    private Handler mShowShareHandler = new Handler();
    /**
     * Runs 500 ms after the list goes idle and shows the share popup 139 dp below the top of the
     * list; it re-checks the popup state and visibility because either may have changed during the
     * delay.
     */
    private Runnable mShowShareRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPopupWindow != null && !mPopupWindow.isShowing() && getUserVisibleHint()) {
                mPopupWindow.showAtLocation(mRecycleView, Gravity.TOP, 0, DpUtil.dip2px(BaseApplication.getAppContext(), 139));
            }
        }
    };
    /**
     * True while the tab strip is treated as visible; setListener changes it and reports the new
     * value to the scroll-top listener.
     */
    private boolean mXTabIsShow = true;
    /**
     * Together with the two fields below, holds the chosen time slot; showTimeLine and tab
     * selection set them, and showItem passes them to getShare and copies them into DetailCons.
     */
    private long mShareTimePoint;
    private long mShareTimePointStart;
    private long mShareTimePointEnd;
    /**
     * Re-armed by any non-zero app bar offset and cleared after the offset reaches 0, so the
     * expanded position is reported to the scroll-top listener once, not on every repeated
     * callback.
     */
    private boolean mCanCall = true;
    /**
     * Starts at -1, which differs from the expanded offset 0, so the first offset callback is not
     * dropped by the duplicate check.
     */
    private int mLastVerticalOffset = -1;


    public boolean ismXTabIsShow() {
        return mXTabIsShow;
    }

    /**
     * Views are bound first because initData and initEvent use mRecycleView, mSwipe, mAppBar and
     * mLlProduct; initData must run before initEvent since initEvent configures the adapter that
     * initData creates.
     */
    @Override
    protected void initView(View view) {
        mRecycleView = view.findViewById(R.id.recycler_list);
        mSwipe = view.findViewById(R.id.smart_head);
        mNoDetail = view.findViewById(R.id.no_detail);
        mRefreshTv = view.findViewById(R.id.tv_refresh);
        mTop = view.findViewById(R.id.iv_top);
        mLlProduct = view.findViewById(R.id.ll_product);
        mAppBar = view.findViewById(R.id.appbar);
        mActivityWindow = view.findViewById(R.id.iv_activity_window);
        // The coupon-expiry tip image used later by showExpirtTips.
        mExpirtImg = view.findViewById(R.id.iv_expirt_soon_tip);
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.view_pager);
        initData();
        initEvent();

        MallCoordinatorLayout coordinator = view.findViewById(R.id.coordinator);
        coordinator.setOnScrollStateChangerListener(new MallCoordinatorLayout.ScrollStateChangeListener() {
            @Override
            public void onStateChange(int state) {
                // Mirrors the list scroll listener: state 0 brings a hidden floating image back,
                // state 1 slides a shown one aside, and nothing happens when no floating image is
                // displayed.
                if (mWindowVisible && state == 0 && !mActivityWindowIsShow) {
                    doActivityWindowAnimation(false);
                } else if (mWindowVisible && state == 1 && mActivityWindowIsShow) {
                    doActivityWindowAnimation(true);
                }
            }
        });

    }

    /**
     * 数据初始化
     */
    private void initData() {
        //设置数据
        new ProductFragmentPresenter(this);
        // The adapter wraps mData itself, so clearing mData also affects what the adapter holds.
        mAdapter = new ProductBaseAdapter(mData);
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnShellDetailListener(ProductFragment.this);
        // Rows of type 0 take one of the two columns and every other type takes both, so a type 3
        // header spans the full width and products below it pair up two per row.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                HomePageTransformBean bean = mAdapter.getData().get(i);
                if (bean.type != 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        // The popup is created here, before initEvent registers the scroll listener that may
        // schedule showing it.
        showShareWindow();
    }

    /**
     * 事件注册
     */
    private void initEvent() {

        // The first resource and user-info requests run only if setPresenter has already provided
        // mPresenter; mUri is the value set by setLayoutTypeAndUri, or an empty string.
        if (null != mPresenter) {
            start();
            mPresenter.getResource(mUri);
            mPresenter.getUserInfo();
        }
        // Paired with the removal in onDestroyView so the shared config no longer calls back into
        // a destroyed view.
        ResourceNicheConfig.getInstance().addResourceNicheSuccessListener(this);
        mSwipe.setRefreshLister(this);
        // Swipe-layout load-more is turned off; paging instead comes from the adapter's load-more,
        // which calls sendHttp when the end of the list is reached.
        mSwipe.setEnableLoadMore(false);
        ShellLoadMoreView mLoadMoreView = new ShellLoadMoreView();
        mAdapter.setLoadMoreView(mLoadMoreView);

        mAdapter.setOnLoadMoreListener(() -> sendHttp(), mRecycleView);
        mAdapter.setOnShareListener(this);
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            LogUtil.d("@HJK", "Appbar#verticalOffset:" + verticalOffset);
            // AppBarLayout can report the same offset repeatedly; repeats are ignored so tab and
            // scroll callbacks fire only on real movement.
            if (mLastVerticalOffset == verticalOffset) {
                return;
            }
            mLastVerticalOffset = verticalOffset;
            // Offsets are zero or negative, so verticalOffset * -1 is the collapsed distance; once
            // it reaches the header height the tab strip is reported hidden. The zero-height guard
            // keeps an unmeasured header from counting as collapsed at offset 0.
            if (mLlProduct.getMeasuredHeight() != 0 && verticalOffset * -1 >= mLlProduct.getMeasuredHeight()) {
                if (mXTabIsShow) {
                    setListener(false);
                    DetailCons.isMainTypeTabVisible = false;
                }
            }
            // While any of the header is visible the scroll accumulator is reset, but the tab
            // strip is reported visible again only once more than 38 dp of header shows. Example
            // with a 600 px header and 38 dp = 114 px: offset -500 gives 614, no change; offset
            // -480 gives 594 < 600, so the tab is shown.
            if (verticalOffset * -1 < mLlProduct.getMeasuredHeight()) {
                mHeadHeights = 0;
                if (!mXTabIsShow) {
                    if (verticalOffset * -1 + DpUtil.dip2px(BaseApplication.getAppContext(), 38) < mLlProduct.getMeasuredHeight()) {
                        setListener(true);
                    }
                }
            }

            if (verticalOffset != 0) {
                mCanCall = true;
            }

            // Sends the collapsed distance divided by 500 as a progress value, unclamped, so
            // offset -250 gives 0.5 and -1000 gives 2.0; reaching offset 0 sends 0 once and then
            // disarms until the bar moves again.
            if (getScrollTopListener() != null && getUserVisibleHint() && mCanCall) {
                getScrollTopListener().onScrollTopDistance(verticalOffset * -1f / 500, 0);
                if (verticalOffset == 0) {
                    mCanCall = false;
                }

            }
        });

        // Posted so the behavior exists after layout; the drag callback allows the app bar to be
        // dragged directly in every case.
        mAppBar.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //控制图片滚动加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(BaseApplication.getAppContext()).resumeRequests();
                } else {
                    Glide.with(BaseApplication.getAppContext()).pauseRequests();
                }

                LogUtil.d("@@XX", "列表状态:" + newState + ",浮窗显示:" + mActivityWindowIsShow);

                // Same floating-image rule as the coordinator listener, applied to the list's own
                // scroll states.
                if (mWindowVisible && newState == 0 && !mActivityWindowIsShow) {
                    doActivityWindowAnimation(false);
                } else if (mWindowVisible && newState == 1 && mActivityWindowIsShow) {
                    doActivityWindowAnimation(true);
                }

                // When the list settles, has moved down at least 5 px since the last reset and the
                // user level is above 1, any pending show is replaced by a new one 500 ms later;
                // otherwise a pending show is cancelled and a visible popup is dismissed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mHeadHeights * -1 >= 5 && LoginConfig.getInstance().userLevel > 1) {
                    mIsShowShare = true;
                    mShowShareHandler.removeCallbacksAndMessages(null);
                    mShowShareHandler.postDelayed(mShowShareRunnable, 500);
                } else {
                    // Only a previously requested show is undone; if the popup had not yet
                    // appeared, mIsShowShare stays true and setPopViewVisible may show it later.
                    if (mIsShowShare) {
                        mShowShareHandler.removeCallbacksAndMessages(null);
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mIsShowShare = false;
                            mPopupWindow.dismiss();
                        }

                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Positive dy means the content moved up, so the accumulator goes more negative as
                // the user scrolls down.
                mHeadHeights = mHeadHeights - dy;

            }


        });


        // The retry text on the error view shows loading and restarts the presenter.
        mRefreshTv.setOnClickListener(v -> {
            start();
            mPresenter.start();
        });
        mTop.setOnClickListener(v -> scrollToTop());
    }

    /**
     * 发送加载更多请求
     */
    private void sendHttp() {
        // Requests page mCount with 20 items per page. Example: after a reset the first call asks
        // for page 1; 20 items advance mCount to 2 and leave paging open, while 12 items also
        // advance it but call loadMoreEnd because a short page is the last one.
        SeashellManager.creatDBService().resource(mCount, 20)
                .enqueue(new RealCallback<ProductLoadMoreBean>() {
                    @Override
                    public void onSuccess(ProductLoadMoreBean productLoadMoreBean, boolean dataIsNull) {

                        // A result flagged as empty returns without changing the load-more state
                        // or mCount.
                        if (dataIsNull)
                            return;

                        if (productLoadMoreBean != null && productLoadMoreBean.getData().getRecommendationItems() != null) {
                            if (!productLoadMoreBean.getData().getRecommendationItems().isEmpty()) {
                                // Positions of appended items continue from mItenCount, so they
                                // follow the items already in the list.
                                List<HomePageTransformBean> beans = transformNetData2(productLoadMoreBean.getData().getRecommendationItems());
                                mAdapter.addData(beans);
                                mAdapter.loadMoreComplete();
                                endLoad();
                                mCount++;
                                if (productLoadMoreBean.getData().getRecommendationItems().size() < 20) {
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                endLoad();
                                mAdapter.loadMoreEnd(true);
                            }
                        } else {
                            // A null item list is handled like an empty one: loading ends and the
                            // adapter is told there is nothing more, with true passed to
                            // loadMoreEnd.
                            endLoad();
                            mAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        // On a failed request paging is ended rather than retried.
                        mAdapter.loadMoreEnd();
                    }
                });
    }

    /**
     * 设置tab栏状态回调
     *
     * @param isShow
     */
    private void setListener(boolean isShow) {
        // Stores the flag before notifying, so a listener that reads ismXTabIsShow sees the new
        // value.
        mXTabIsShow = isShow;
        if (null != getScrollTopListener()) {
            getScrollTopListener().onScrollTopListener(mXTabIsShow);
        }
    }

    /**
     * 置顶返回
     */
    private void scrollToTop() {
        // Resets the accumulator because the list returns to its first row, expands the header,
        // stops any fling before jumping, and cancels and dismisses the share popup.
        mHeadHeights = 0;
        mAppBar.setExpanded(true);
        //recycleview停止滑动
        mRecycleView.stopScroll();
        mLayoutManager.scrollToPosition(0);
        mShowShareHandler.removeCallbacksAndMessages(null);
        mIsShowShare = false;
        mPopupWindow.dismiss();
    }

    /**
     * 更新Recycle
     */
    private void updateRecycleView() {
        //recycleview停止滑动
        mRecycleView.stopScroll();
        mLayoutManager.scrollToPosition(0);
        mShowShareHandler.removeCallbacksAndMessages(null);
        mIsShowShare = false;
        mPopupWindow.dismiss();
    }

    /**
     * 设置展示隐藏动画
     */
    private void doActivityWindowAnimation(boolean isHide) {
        // The listener records the final state only when the animation ends; a new animate() call
        // on the same view replaces the previous listener.
        ViewPropertyAnimator viewPropertyAnimator = mActivityWindow.animate().setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                mActivityWindowIsShow = !isHide;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Hiding slides the image right by 72 percent of its width at once, so a 200 px image
        // moves 144 px and leaves 56 px visible; showing returns it to 0 after a 500 ms delay.
        if (isHide) {
            float w = mActivityWindow.getWidth() * 0.72f;
            viewPropertyAnimator.translationX(w);
            viewPropertyAnimator.setStartDelay(0);
        } else {
            viewPropertyAnimator.translationX(0);
            viewPropertyAnimator.setStartDelay(500);
        }

        viewPropertyAnimator.start();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_product;
    }


    @Override
    public void setPresenter(ProductFragmentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void start() {
        // Any exception from showLoading is ignored.
        try {
            showLoading();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void endLoad() {
        // Hides loading, shows the list and hides the error view, finishes a running
        // pull-to-refresh, and completes the adapter's current load-more.
        try {
            hideLoading();
        } catch (Exception ignored) {
        }
        mSwipe.setVisibility(View.VISIBLE);
        mNoDetail.setVisibility(View.GONE);
        if (mSwipe.isRefreshing()) {
            mSwipe.finishRefresh();
        }
        mAdapter.loadMoreComplete();
    }

    /**
     * 错误，重新加载执行
     */
    @Override
    public void failedLoad() {
        // Opposite of endLoad for the views: the list is hidden and the retry view shown;
        // load-more state is left as it is.
        try {
            hideLoading();
        } catch (Exception ignored) {
        }
        mSwipe.setVisibility(View.GONE);
        mNoDetail.setVisibility(View.VISIBLE);
        if (mSwipe.isRefreshing()) {
            mSwipe.finishRefresh();
        }
    }

    @Override
    public void showBanner(List<ItemV4> banners) {
        // A new holder is created on each call and its view appended to mLlProduct; getData
        // empties mLlProduct before a reload, so sections appear in the order the presenter calls
        // these methods.
        mBannerHolder = new BannerHolder();
        View bannerView = mBannerHolder.creatView(getContext(), R.layout.fragment_product_banner);
        mBannerHolder.bindView(banners);
        if (null != bannerView) mLlProduct.addView(bannerView);
        if (bannerBgImage != null) {
            mBannerHolder.setBg(bannerBgImage);
        }

    }

    @Override
    public void showGridIcon(final List<ItemV4> icons) {
        // Tapping icon i navigates using the link type and uri of icons.get(i), so the click index
        // must match the bound list.
        productNewIconHolder = new ProductNewIconHolder();
        View iconView = productNewIconHolder.creatView(getContext(), R.layout.fragment_product_icon);
        if (null != iconView) mLlProduct.addView(iconView);
        productNewIconHolder.bindView(icons);
        if (iconBgImage != null) {
            productNewIconHolder.setIconBgImage(iconBgImage);
        }
        productNewIconHolder.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ItemV4 iconItem = icons.get(i);
                new SkipUtil(iconItem.link.linkType, iconItem.link.uri);
            }
        });
    }

    @Override
    public void showServiceGuarantee(List<ItemV4> serviceGuarantees) {
        // Expects at least one element and uses only the first; the image view is created once and
        // reused, added again after getData has removed all header views.
        final ItemV4 serviceGuarantee = serviceGuarantees.get(0);
        if (serviceGuaranteeImageView == null) {
            serviceGuaranteeImageView = new AutoFitImageView(BaseApplication.getAppContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            serviceGuaranteeImageView.setLayoutParams(params);
        }
        Glide.with(BaseApplication.getAppContext()).load(serviceGuarantee.coverImage.imageUrl).into(serviceGuaranteeImageView);
        serviceGuaranteeImageView.setOnClickListener(v -> new SkipUtil(serviceGuarantee.link.linkType, serviceGuarantee.link.uri));
        mLlProduct.addView(serviceGuaranteeImageView);
    }

    /**
     * 商品列表数据
     *
     * @param items
     * @param position
     */
    @Override
    public void showItem(List<NewItemsBean> items, int position) {
        // Resetting the counter makes transformNetData insert the section header again and number
        // items from 0; the position argument is kept in mFirstCount.
        mItenCount=0;
        mAdapter.loadMoreComplete();
        mData.clear();
        mFirstCount = position;
        mSwipe.finishRefresh(true);
        List<HomePageTransformBean> beans = transformNetData(items);
        mAdapter.setNewData(beans);
        // Share info is requested for the time slot chosen by showTimeLine or a tab, and the same
        // slot is published through DetailCons.
        mPresenter.getShare(mShareTimePoint, mShareTimePointStart, mShareTimePointEnd);
        DetailCons.sShareTimePoint = mShareTimePoint;
        DetailCons.sShareTimePointStart = mShareTimePointStart;
        DetailCons.sShareTimePointEnd = mShareTimePointEnd;

    }

    /**
     * Running item position shared by transformNetData and transformNetData2; a value of 0 also
     * makes transformNetData add the header row. showItem and invoke() reset it.
     */
    private int mItenCount = 0;

    /**
     * Only type 0 entries with an item are kept; others are skipped. Before the first kept item since
     * the counter was reset, a full-width type 3 "热销推荐" header is inserted. Positions continue
     * from mItenCount across calls. Example: with a counter of 0, input types [0, 5, 0] give
     * [header, item pos 0, item pos 1] and leave the counter at 2.
     */
    public List<HomePageTransformBean> transformNetData(List<NewItemsBean> originData) {
        HomePageTransformBean specialEmptyTypeBean;
        List<HomePageTransformBean> datas = new ArrayList<>();
        HomePageTransformBean transformBean;
        for (NewItemsBean bean : originData) {
            if (bean.type == 0 && bean.item != null) {
                transformBean = new HomePageTransformBean();
                transformBean.normalItem = bean.item;
                transformBean.type = bean.type;
                transformBean.shareInfo = bean.shareInfo;
                // Coupon values are copied into the share info, so shareInfo must be non-null for
                // any item that carries a coupon.
                if (bean.item != null) {
                    if (bean.item.coupon != null) {
                        transformBean.shareInfo.discountPrice = bean.item.coupon.discountPrice;
                        transformBean.shareInfo.maxDenomination = bean.item.coupon.maxDenomination;
                        transformBean.shareInfo.type = bean.item.coupon.type;
                    }
                }
                // The item's url is copied into uri, the field the load-more items also fill.
                transformBean.normalItem.uri = bean.item.url;
                transformBean.normalItem.tag = bean.item.tag;
            } else {
                continue;
            }
            if (bean.type == 0) {
                if (mItenCount == 0) {
                    specialEmptyTypeBean = new HomePageTransformBean();
                    specialEmptyTypeBean.type = 3;
                    specialEmptyTypeBean.title = "热销推荐";
                    datas.add(specialEmptyTypeBean);

                }
                transformBean.type = 0;
                transformBean.position = mItenCount;
                mItenCount++;
            }

            datas.add(transformBean);
        }
        return datas;
    }

    /**
     * 加载更多转换为和正常一样的
     *
     * @param originData
     * @return
     */
    public List<HomePageTransformBean> transformNetData2(List<ProductLoadMoreBean.Data.Entiy> originData) {

        List<HomePageTransformBean> datas = new ArrayList<>();
        HomePageTransformBean transformBean;
        for (ProductLoadMoreBean.Data.Entiy bean : originData) {
            transformBean = new HomePageTransformBean();
            transformBean.normalItem = new NewItemBean();
            transformBean.normalItem.comId = bean.getComId();
            transformBean.normalItem.coverImage = new CoverImageBean();
            transformBean.normalItem.coverImage.imageUrl = bean.getImageUrl();
            transformBean.normalItem.commission = bean.getCommission();
            transformBean.normalItem.uri = bean.getUrl();
            transformBean.type = 0;
            transformBean.position = mItenCount;
            transformBean.normalItem.title = bean.getTitle();
            transformBean.normalItem.originPrice = bean.getOriginPrice();
            transformBean.normalItem.reservePrice = bean.getReservePrice();
            mItenCount++;
            datas.add(transformBean);
        }
        return datas;
    }

    @Override
    public void showLoadingMore(List<NewItemsBean> items) {

    }

    @Override
    public void showItemId(List<String> itemIds) {
        // Replaces the stored ids rather than appending to them.
        mItemIds.clear();
        mItemIds.addAll(itemIds);
    }


    @Override
    public void getData() {
        mCanCall = true;
        mData.clear();
        mLlProduct.removeAllViews();
        iconBgImage = null;
        bannerBgImage = null;
    }


    @Override
    public void getHomeWindowSuccess(HomeWindowBean bean) {

    }

    ImageView mExpirtImg;
    @Override
    public void getUserInfoSuccess(UserCenterInfoBean userCenterInfoBean) {
        LoginConfig.getInstance().saveUserInfos(userCenterInfoBean);
        // The expiry tip shows only when the saved string differs from
        // CheckHelper.getNowTimeStr(); the new string is saved first, so later calls with the same
        // string show nothing.
        if (!TextUtils.isEmpty(userCenterInfoBean.couponExpireSoonIconImg)) {
            String expirtTime = (String) SPUtil.get("expirt_time_home", "");
            String nowTimeStr = CheckHelper.getNowTimeStr();
            if (!nowTimeStr.equals(expirtTime)) {
                SPUtil.put("expirt_time_home", nowTimeStr);
                showExpirtTips(userCenterInfoBean.couponExpireSoonIconImg);
            }
        }
        // The analytics event depends on userLevel, split between levels above 1 and the rest.
        if (LoginConfig.getInstance().userLevel > 1) {
            MobclickAgent.onEvent(getContext(), "main_luaguer", "店主首页");
        } else {
            MobclickAgent.onEvent(getContext(), "main_fans", "粉丝首页");
        }
    }

    /**
     * The tip stays fully visible for 5 seconds, fades to alpha 0.2 over 500 ms, and is then set
     * to GONE.
     */
    public void showExpirtTips(String expirtImgUrl) {
        Glide.with(BaseApplication.getAppContext()).load(expirtImgUrl).into(mExpirtImg);
        mExpirtImg.setVisibility(View.VISIBLE);
        mExpirtImg.postDelayed(() -> {
            mExpirtImg.animate().alpha(0.2f).setDuration(500).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mExpirtImg.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();
        }, 5000);


    }


    @Override
    public void infoSuccess() {
        // Looks up resource niche 16; the image shows only when the niche exists and its first
        // resource has isVisible equal to 2, and every other case hides it and turns off the slide
        // animations.
        ResourceNicheListBean.ItemsBean mResourceNiche = ResourceNicheConfig.getInstance().getResourceNoEmptyInfo(16);
        //进行图片显示
        if (null == mResourceNiche) {
            mActivityWindow.setVisibility(View.GONE);
            mWindowVisible = false;

        } else {
            final ResourceNicheListBean.ItemsBean.ResourcesBean data = mResourceNiche.resources.get(0);

            if (data.isVisible == 2) {
                mActivityWindow.setVisibility(View.VISIBLE);
                Glide.with(ProductFragment.this).load(data.imageUrl).into(mActivityWindow);
                mWindowVisible = true;
                // The numeric link type is turned into a string for SkipUtil.
                mActivityWindow.setOnClickListener(v -> new SkipUtil(data.linkType + "", data.url));
            } else {
                mActivityWindow.setVisibility(View.GONE);
                mWindowVisible = false;
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the listener added in initEvent.
        ResourceNicheConfig.getInstance().removeResourceNicheSuccessListener(this);
    }

    @Override
    public void showCapsule(List<ItemV4> items) {
        CapsuleHolder mCapsuleHolder = new CapsuleHolder();
        View capsuleView = mCapsuleHolder.creatView(getContext(), R.layout.fragment_product_capsule);
        // If the holder produces no view, the section is skipped before binding.
        if (null == capsuleView) return;
        mCapsuleHolder.bindView(items);
        mLlProduct.addView(capsuleView);
    }

    @Override
    public void showBannerBg(ItemV4 item) {
        // Cached for a banner built later and applied at once when the banner holder already
        // exists.
        bannerBgImage = item;
        if (null == mBannerHolder)
            return;
        mBannerHolder.setBg(item);
    }

    @Override
    public void showIconBg(ItemV4 item) {
        // Same pattern as showBannerBg for the icon grid.
        iconBgImage = item;
        if (productNewIconHolder == null)
            return;
        productNewIconHolder.setIconBgImage(item);
    }

    @Override
    public void showBooth(List<ItemV4> items) {
        Context context = getContext();
        if (null == context)
            return;
        try {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.removeAllViews();
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Items are grouped into rows of four, and a remainder is left out: 10 items give two
            // rows (0 to 3 and 4 to 7) and items 8 and 9 are not shown. If any row's view is null
            // the method returns before adding the container, so no booth row appears; exceptions
            // are ignored.
            for (int i = 0; i < items.size() / 4; i++) {
                BoothHolder mBoothHolder = new BoothHolder();
                List<ItemV4> itemV4s = new ArrayList<>();
                for (int j = i * 4; j < i * 4 + 4; j++) {
                    itemV4s.add(items.get(j));
                }
                View boothView = mBoothHolder.creatView(getActivity(), R.layout.fragment_product_booths);
                if (null == boothView) return;
                mBoothHolder.bindView(itemV4s);
                linearLayout.addView(boothView);
            }
            mLlProduct.addView(linearLayout);
        } catch (Exception e) {
        }
    }

    private Handler mRefreshHandler = new Handler();
    /**
     * Auto-refreshes only when the page is visible and between onStart and onPause; otherwise the
     * scheduled refresh does nothing.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (getUserVisibleHint() && mHasStart) {
                mSwipe.autoRefresh();
            }

        }
    };

    @Override
    public void showTimeLine(List<TimeLine> timeLines, final String currentTime) {
        showTopTimeLine(timeLines);
        // Tabs are built for every slot first; with fewer than two slots the loop returns before a
        // slot is stored or a timer set.
        for (int i = 0; i < timeLines.size(); i++) {
            int chooseFlag = timeLines.get(i).chooseFlag;
            if (timeLines.size() < 2) {
                return;
            }
            if (chooseFlag == 1) {
                mShareTimePoint = timeLines.get(i).timePoint;
                mShareTimePointStart = timeLines.get(i).timePointStart;
                mShareTimePointEnd = timeLines.get(i).timePointEnd;
                //开启定时器自动刷新
                if (i < timeLines.size() - 2) {
                    long tempTime = timeLines.get(i + 1).timePointEnd;
                    try {
                        mRefreshHandler.postDelayed(mRefreshRunnable, tempTime - Long.parseLong(currentTime));
                    } catch (Exception e) {

                    }

                }
            }
        }
    }

    /**
     * 互动tab栏设置
     */
    private void showTopTimeLine(final List<TimeLine> timeLineeArrayList) {
        // Tab titles and instructions are collected in slot order; the default tab is the last
        // slot with chooseFlag 1, or the first when none has it.
        List<String> timelineAlias = new ArrayList<>();
        List<String> instructions = new ArrayList<>();
        int defultIndex = 0;
        String oldinstructions = "";
        //首次加载判断是否有时间轴选择
        for (int i = 0; i < timeLineeArrayList.size(); i++) {
            TimeLine temp = timeLineeArrayList.get(i);
            timelineAlias.add(temp.timePointAlias);
            instructions.add(temp.instruction);
            if (temp.chooseFlag == 1) {
                defultIndex = i;
                oldinstructions = temp.instruction;
            }
        }
        mFragmentList = null;
        mFragmentList = getFragmentList(timeLineeArrayList, mViewPager);
        showXtab(mViewPager, mTab, timeLineeArrayList, mFragmentList, defultIndex, timelineAlias, instructions, oldinstructions);
    }

    /**
     * Fragment初始化
     *
     * @param timeLineList
     * @param viewPager
     * @return
     */
    private List<Fragment> getFragmentList(List<TimeLine> timeLineList, NoScrollViewPager viewPager) {
        // One placeholder BlankFragment per slot so the pager has a page for each tab; the
        // products themselves are in the RecyclerView.
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < timeLineList.size(); i++) {
            fragmentList.add(new BlankFragment());
        }
        return fragmentList;
    }


    private ChannelAdapter mChannelAdapter;

    private void showXtab(final NoScrollViewPager viewPager, XTabLayout tabLayout, final List<TimeLine> dataList, List<Fragment> fragmentList, final int defultIndex, List<String> timelineAlias, List<String> instructions, String oldinstructions) {
        // Returns when the fragment is not attached, because getChildFragmentManager needs a host.
        if (!isAdded()) return;
        mChannelAdapter = null;
        mChannelAdapter = new ChannelAdapter(getChildFragmentManager(), fragmentList, BaseApplication.getAppContext());
        // The offscreen limit equals the slot count, so all pages stay created.
        viewPager.setOffscreenPageLimit(dataList.size());
        viewPager.setAdapter(mChannelAdapter);
        tabLayout.setupWithViewPager(viewPager);
        try {
            mChannelAdapter.addIndicatorWidthListener(tabLayout, dataList.size());
        } catch (Exception e) {

        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            XTabLayout.Tab tabItem = tabLayout.getTabAt(i);
            if (tabItem != null) {
                // Alias and instruction lists are indexed by tab position and built from the same
                // slot list, so their lengths match the tab count.
                View view = mChannelAdapter.getTabView(i, timelineAlias.get(i), instructions.get(i), tabLayout);
                tabItem.setCustomView(view);
            }
        }

        // The selection listener is cleared while the tabs are set up.
        mChannelAdapter.setOnXTableSelectListener(null);

        // Loads the list page for the current mCount straight away, before the default tab is
        // selected.
        sendHttp();
        // Selecting the default tab and sizing its indicator is deferred by 100 ms. Any failure,
        // such as no tab at defultIndex, is ignored. Only then does a selected tab load the list,
        // so the default selection does not load a page again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    tabLayout.getTabAt(defultIndex).select();
                    mChannelAdapter.setFirstIndicatorWidth(oldinstructions, tabLayout);
                } catch (Exception e) {

                }
                // A tab selection stores that slot's three time values, jumps the list to its top,
                // loads a page and sets mCount back to 1.
                mChannelAdapter.setOnXTableSelectListener(position -> {
                    TimeLine timeLine = dataList.get(position);
                    mShareTimePoint = timeLine.timePoint;
                    mShareTimePointStart = timeLine.timePointStart;
                    mShareTimePointEnd = timeLine.timePointEnd;
                    updateRecycleView();
                    sendHttp();
                    mCount = 1;
                });
            }
        }, 100);
    }

    @Override
    public Unit invoke() {
        mHeadHeights = 0;
        mCount = 1;
        mPresenter.start();
        mItenCount = 0;
        DetailCons.sSelectIndex = -1;
        return null;
    }

    @Override
    public void onShare(NewShareBean bean) {
        DetailShareBoardDialog detailShareBoardDialog = new DetailShareBoardDialog();
        detailShareBoardDialog.setCommission(bean.commission);
        detailShareBoardDialog.setOnClickCancel(null)
                .setOnClickWX(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Channel 0 shares a link card with the goods image as thumbnail; a
                        // missing image hides loading and stops. Any other channel loads the image
                        // through Glide and shares it as a picture.
                        if (bean.shareChannel == 0) {
                            ProductFragment.this.start();
                            String resource = bean.goodsShareImage;
                            if (null == resource) {
                                hideLoading();
                                return null;
                            }

                            UMImage shareImage = new UMImage(BaseApplication.getAppContext(), resource);
                            UMWeb web = new UMWeb(bean.shareUrl);
                            web.setTitle(bean.goodsTitle);//标题
                            web.setThumb(shareImage);  //缩略图
                            web.setDescription(bean.goodsShortTitle);//描述
                            ProductFragment.this.setShareAction(web, SHARE_MEDIA.WEIXIN);
                        } else {
                            Glide.with(BaseApplication.getAppContext()).load(bean.goodsShareImage).into(new SimpleTarget<Drawable>() {
                                @SuppressLint("CheckResult")
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // The one shared bitmap is recycled before being replaced, so
                                    // only the latest share image is held.
                                    if (null != shareBitmap) {
                                        shareBitmap.recycle();
                                        shareBitmap = null;
                                    }
                                    shareBitmap = BitmapUtil.drawableToBitmap(resource);

                                    UMImage shareImg = new UMImage(BaseApplication.getAppContext(), shareBitmap);
                                    shareImg.setThumb(new UMImage(BaseApplication.getAppContext(), shareBitmap));
                                    ProductFragment.this.share(shareImg, SHARE_MEDIA.WEIXIN);
                                }
                            });
                        }
                        return null;
                    }
                })
                .setOnClickCircle(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Moments sharing and download both go through TranslucentShareActivity,
                        // with type 1 and type 2.
                        ProductFragment.this.showShareInfo(1, bean);
                        return null;
                    }
                }).setOnClickCopy(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                DeviceHelper.copyTextToClipboard(ProductFragment.this.getContext(), bean.shareUrl);
                FastToast.show("复制链接成功");
                return null;
            }
        }).setOnDownLoad(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ProductFragment.this.showShareInfo(2, bean);
                return null;
            }
        }).show(getFragmentManager(), "productshareBoard");
    }

    /**
     * Single bitmap shared by the product and page share dialogs; it is recycled when a share
     * succeeds, fails or is cancelled, and in onDestroy.
     */
    Bitmap shareBitmap;

    UMShareListener mUMShareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         *
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Loading is hidden once the share UI starts.
            endLoad();
        }

        /**
         * 分享成功的回调
         *
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (null != shareBitmap) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            FastToast.show("分享成功");
            endLoad();
        }

        /**
         * 分享失败的回调
         *
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (null != shareBitmap) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            FastToast.show("分享失败");
            endLoad();
        }

        /**
         * 分享取消的回调
         *
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (null != shareBitmap) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            FastToast.show("取消分享");
            endLoad();
        }


    };

    /**
     * Request code for TranslucentShareActivity, matched in onActivityResult.
     */
    private final int REQUEST_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loading shown by showShareInfo is hidden only when this request returns result code 2.
        if (resultCode == 2 && requestCode == 1) {
            hideLoading();
        }
    }

    private void showShareInfo(int methodType, NewShareBean bean) {
        // Loading stays visible until onActivityResult receives the matching result.
        showLoading();
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getAppContext(), TranslucentShareActivity.class);
        intent.putExtra("type", methodType);
        intent.putExtra("sharebean", bean);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Shares a link card on the chosen platform; mUMShareListener reports the outcome and hides
     * loading.
     */
    private void setShareAction(UMWeb web, SHARE_MEDIA type) {
        new ShareAction(getActivity())
                .setPlatform(type)
                .withMedia(web)//分享内容

                .setCallback(mUMShareListener) //回调监听器
                .share();
    }

    @Override
    public void onShellDetailListener(String skipUrl) {
        // Detail taps are handled as link type "1" with the given url.
        new SkipUtil("1", skipUrl);
    }

    @Override
    public void showNoMoreError() {
        // Only completes the current load-more, leaving further paging possible.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void showSuperTrendy(List<ItemV4> items, LinkBean link) {
        mSuperTrendyHolder = new SuperTrendyHolder();
        View superTrendyView = mSuperTrendyHolder.creatView(BaseApplication.getAppContext(), R.layout.fragment_product_supertrendy);
        // The holder is kept in a field so showSuperTrendyBg can set its background later.
        mSuperTrendyHolder.setLink(link);
        mSuperTrendyHolder.setFragmentManager(getFragmentManager());
        mSuperTrendyHolder.bindView(items);
        mLlProduct.addView(superTrendyView);
    }

    @Override
    public void showSuperTrendyBg(ItemV4 bgImage) {
        // Unlike banner and icon backgrounds, this one is not cached, so a background that arrives
        // before the holder is lost.
        if (mSuperTrendyHolder == null)
            return;
        mSuperTrendyHolder.setBg(bgImage);
    }


    private SuperTrendyHolder mSuperTrendyHolder;
    private SuperBrandHolder mSuperBrandHolder;

    @Override
    public void showSuperBrand(List<ItemV4> items, List<String> link) {

        // The titled header view is added before the brand section and stays even when the brand
        // view turns out to be null.
        View mEmptyView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.fragment_product_empty_item, null);
        TextView title = mEmptyView.findViewById(R.id.tv_title);
        ConstraintLayout withItem = mEmptyView.findViewById(R.id.rl_empty);
        title.setText("超级品牌团");
        withItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mLlProduct.addView(mEmptyView);
        mSuperBrandHolder = new SuperBrandHolder();
        View superBrandView = mSuperBrandHolder.creatView(getContext(), R.layout.fragment_product_superbrand);
        if (null == superBrandView) return;
        mSuperBrandHolder.setBrandIds(link);
        mSuperBrandHolder.bindView(items);
        mLlProduct.addView(superBrandView);
    }

    @Override
    public void showSuperMarket(List<ItemV4> itemV4s) {
        SuperMarketHolder mSuperHolder = new SuperMarketHolder();
        View superView = mSuperHolder.creatView(getContext(), R.layout.fragment_product_supermarket);
        // Skips the section when the holder produces no view.
        if (null == superView) return;

        mSuperHolder.bindView(itemV4s);
        mLlProduct.addView(superView);
    }

    @Override
    public void showNewUser(NichesBean items) {
        // Needs an attached activity to inflate the holder's view.
        if (getActivity() == null) return;
        NewUserHolder newUserHolder = new NewUserHolder();
        View superView = newUserHolder.creatView(getActivity(), R.layout.niches_product_new_user);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLlProduct.addView(superView, param);
        newUserHolder.bindView(items);
    }

    @Override
    public void onDestroy() {
        // Stops scrolling and drops pending popup shows before the fragment is torn down, then
        // resets the shared selection index and frees the share bitmap.
        mRecycleView.stopScroll();
        mShowShareHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        DetailCons.sSelectIndex = -1;
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        mOnScrollTopListener = onScrollTopListener;
    }

    private OnScrollTopListener mOnScrollTopListener;

    /**
     * Uses an explicitly set listener first; otherwise takes the parent A1MainFragment's listener
     * and caches it, returning null when neither exists.
     */
    public OnScrollTopListener getScrollTopListener() {
        if (mOnScrollTopListener == null) {
            Fragment parentFragment = getParentFragment();
            if (null != parentFragment && parentFragment instanceof A1MainFragment) {
                A1MainFragment a1MainFragment = (A1MainFragment) parentFragment;
                mOnScrollTopListener = a1MainFragment.getScrollTopListener();
                return mOnScrollTopListener;
            }
        }

        return mOnScrollTopListener;
    }

    private int mNowLayoutType;
    private String mUri = "";

    /**
     * The uri must be set before the view is created to affect the first getResource call, since
     * initEvent reads mUri.
     */
    public void setLayoutTypeAndUri(int layoutType, String uri) {
        this.mNowLayoutType = layoutType;
        mUri = uri;
    }

    private int mPosition;

    public void setPosition(int position) {
        mPosition = position;
    }


    /**
     * True between onStart and onPause; mOldTime holds when the page was last left, with 0 meaning
     * no pending staleness check.
     */
    private boolean mHasStart;
    private long mOldTime = 0l;

    @Override
    public void onPause() {
        super.onPause();
        // The leaving time is recorded only when the page was visible, so paused hidden pages do
        // not refresh later.
        if (getUserVisibleHint()) {
            mOldTime = System.currentTimeMillis();
        }
        mHasStart = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Staleness is checked on return, before the page is marked started.
        calculateTime();
        mHasStart = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding records the leaving time and hides the popup; showing restores the popup if a
        // show was requested. calculateTime runs in both cases but acts only when visible.
        if (!isVisibleToUser) {
            mOldTime = System.currentTimeMillis();
            setPopViewVisible(false);
        } else {
            setPopViewVisible(true);
        }
        calculateTime();

    }

    public void setPopViewVisible(boolean visible) {
        // Does nothing before showShareWindow has built the popup; otherwise stops the list and
        // cancels pending shows before applying visibility.
        if (mPopupWindow == null || popView == null)
            return;
        if (mRecycleView != null) {
            mRecycleView.stopScroll();
        }
        if (mShowShareHandler != null) {
            mShowShareHandler.removeCallbacksAndMessages(null);
        }
        if (visible) {
            if (!mPopupWindow.isShowing() && mIsShowShare) {
                mPopupWindow.showAtLocation(mRecycleView, Gravity.TOP, 0, DpUtil.dip2px(getContext(), 139));
            }
        } else {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }


        }
    }

    /**
     * Stores the position argument of the last showItem call.
     */
    private int mFirstCount = 0;

    private void calculateTime() {
        if (getUserVisibleHint() && mOldTime != 0) {
            // Refreshes when more than 300,000 ms (5 minutes) have passed since the page was left.
            // Example: leaving at t and returning at t + 301000 refreshes and clears mOldTime;
            // returning at t + 200000 does nothing and keeps mOldTime for a later check.
            if (System.currentTimeMillis() - mOldTime > 5 * 60 * 1000) {
                mSwipe.autoRefresh();
                mOldTime = 0l;
            }
        }
    }

    private void showShareWindow() {
        // The popup is built once and later shown or dismissed by the scroll listener, scrollToTop
        // and setPopViewVisible.
        popView = LayoutInflater.from(getContext()).inflate(R.layout.product_share, null);//外面布局
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//创建PopupWindow
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(false);
        //设个一个动画效果,也可以不设
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popView.setOnClickListener(v -> {
            // The dialog opens only when ClickUtil.isFastClick() returns true.
            if (!ClickUtil.isFastClick())
                return;
            this.showDialog();
        });
    }

    private void showDialog() {
        // Page-level share using mShareData, which showShare sets after getShare completes; the
        // dialog's actions read it when tapped.
        AnyShareBoardDialog anyShareBoardDialog = new AnyShareBoardDialog();
        anyShareBoardDialog.setOnClickWX(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                start();
                // A missing small image hides loading and skips the WEIXIN link share.
                String resource = mShareData.smallImageUrl;
                if (null == resource) {
                    hideLoading();
                    return null;
                }

                UMImage shareImage = new UMImage(BaseApplication.getAppContext(), resource);
                UMWeb web = new UMWeb(mShareData.skipUrl);
                web.setTitle(mShareData.title);//标题
                web.setThumb(shareImage);  //缩略图
                web.setDescription(mShareData.content);//描述
                setShareAction(web, SHARE_MEDIA.WEIXIN);
                return null;
            }
        }).setOnClickWXCircle(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                start();

                // Moments sharing loads the full share image into the shared bitmap, hiding
                // loading if loading the image fails.
                Glide.with(BaseApplication.getAppContext()).load(mShareData.shareImageUrl).into(new SimpleTarget<Drawable>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (null != shareBitmap) {
                            shareBitmap.recycle();
                            shareBitmap = null;
                        }
                        shareBitmap = BitmapUtil.drawableToBitmap(resource);

                        UMImage shareImg = new UMImage(BaseApplication.getAppContext(), shareBitmap);
                        shareImg.setThumb(new UMImage(BaseApplication.getAppContext(), shareBitmap));
                        ProductFragment.this.share(shareImg, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        hideLoading();
                    }
                });
                return null;
            }
        }).setOnClickCopyPath(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                DeviceHelper.copyTextToClipboard(ProductFragment.this.getContext(), mShareData.skipUrl);
                FastToast.show("复制链接成功");
                return null;
            }
        }).setOnClickSaveBitmap(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                start();
                Glide.with(BaseApplication.getAppContext()).load(mShareData.shareImageUrl).into(new SimpleTarget<Drawable>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The image is saved through BitmapUtil, and loading is hidden 100 ms
                        // later.
                        Bitmap bitmap = BitmapUtil.drawableToBitmap(resource);

                        BitmapUtil.conserveBit(bitmap);
                        ThreadScheduler.INSTANCE.runDelayed(new Runnable() {
                            @Override
                            public void run() {

                                hideLoading();

                            }
                        }, 100);

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        hideLoading();
                    }
                });
                return null;
            }
        });
        anyShareBoardDialog.show(getFragmentManager(), "product_dialog");
    }

    @Override
    public void showShare(HomePageShareBean item) {
        // Stored for showDialog; it replaces any earlier share data.
        mShareData = item;
    }

    private void share(UMImage shareImage, SHARE_MEDIA type) {
        // Shares a picture on the chosen platform with the same result listener as link shares.
        new ShareAction(getActivity())
                .setPlatform(type)
                .withMedia(shareImage)//分享内容
                .setCallback(mUMShareListener) //回调监听器
                .share();
    }

    @Override
    public void onCancleListener(long timePoint, int type) {

    }
}
