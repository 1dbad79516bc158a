/*
 * Shows one navigation tab of the product feed: a header of promotional sections above a
 * two-column product grid, with pull-to-refresh, paged loading and sharing. A presenter drives it
 * through the view callbacks. The section methods append views to one header container in the
 * order they are called, showItem replaces the grid, showItemId supplies the id list later pages
 * are cut from, and showLoadingMore appends those pages. Title-row and paging counters live in
 * fields and are reset on the first page and on refresh, before transformNetData reads them.
 * Scroll progress goes to a listener found on the grandparent fragment.
 */
package com.bramenix.shellmall.product.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.bramenix.shellmall.bean.response.CouponsInfoBean;
import com.bramenix.shellmall.bean.response.HomePageShareBean;
import com.bramenix.shellmall.bean.response.HomeWindowBean;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.bean.response.LinkBean;
import com.bramenix.shellmall.bean.response.NewItemsBean;
import com.bramenix.shellmall.bean.response.NichesBean;
import com.bramenix.shellmall.bean.response.TimeLine;
import com.bramenix.shellmall.bean.response.UserCenterInfoBean;
import com.bramenix.shellmall.bean.transform.BrandItemBean;
import com.bramenix.shellmall.bean.transform.HomePageTransformBean;
import com.bramenix.shellmall.bean.transform.NewShareBean;
import com.bramenix.shellmall.dialog.DetailShareBoardDialog;
import com.bramenix.shellmall.listener.OnShare;
import com.bramenix.shellmall.listener.OnShellDetailListener;
import com.bramenix.shellmall.product.ProductFragmentContract;
import com.bramenix.shellmall.product.ProductFragmentPresenter;
import com.bramenix.shellmall.product.productitem.BannerHolder;
import com.bramenix.shellmall.product.productitem.BoothHolder;
import com.bramenix.shellmall.product.productitem.CapsuleHolder;
import com.bramenix.shellmall.product.productitem.NewUserHolder;
import com.bramenix.shellmall.product.productitem.ProductBaseAdapter;
import com.bramenix.shellmall.product.productitem.ProductNewIconHolder;
import com.bramenix.shellmall.product.productitem.SuperBrandHolder;
import com.bramenix.shellmall.product.productitem.SuperMarketHolder;
import com.bramenix.shellmall.product.productitem.SuperTrendyHolder;
import com.bramenix.shellmall.share.TranslucentShareActivity;
import com.bramenix.shellmall.share.WXMiniProgramShareHelper;
import com.bramenix.shellmall.utils.ItemUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.AutoFitImageView;
import com.bramenix.shellmall.view.SmartSwipeRefreshHead;
import com.bramenix.shellmall.widget.ShellLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class NavigationChildFragment extends BaseFragment implements ProductFragmentContract.View, Function0<Unit>, OnShellDetailListener, OnShare {
    private ProductBaseAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter at construction, so clearing it in showItem empties the
     * adapter's rows too.
     */
    private List<HomePageTransformBean> mData = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    /**
     * Number of pages appended by load-more since the last first page or refresh; it scales the
     * offset into mItemIds.
     */
    private int mCount = 0;
    private String mUri;
    private ProductFragmentContract.Presenter mPresenter;
    /**
     * Every product id of the feed; loadMore asks the presenter for the slice starting at the
     * current offset.
     */
    private List<String> mItemIds = new ArrayList<>();
    private SmartSwipeRefreshHead mSwipe;
    private View mNomalHead;
    /**
     * Vertical container that every header section is added to; it is the first adapter header and
     * is emptied by getData before a reload.
     */
    private LinearLayout mHead;
    private BannerHolder mBannerHolder;
    ItemV4 bannerBgImage;
    private ItemV4 iconBgImage;
    private AutoFitImageView serviceGuaranteeImageView;
    private ProductNewIconHolder productNewIconHolder;
    /**
     * Running count of type-0 products across pages; zero means the recommendation title row has
     * not been emitted yet.
     */
    private int mItenCount = 0;
    /**
     * Count of hot-sale and brand entries seen; zero means the hot-sale title row has not been
     * emitted yet.
     */
    private int mHotItenCount = 0;
    /**
     * Size of the first page, so load-more offsets start after it.
     */
    private int mFirstCount = 0;
    /**
     * Negative running scroll distance, compared against the screen height to decide whether the
     * back-to-top button is shown.
     */
    private float mHeadHeights = 0;
    private SuperTrendyHolder mSuperTrendyHolder;
    /**
     * Positive running scroll distance used for the header fade ratio reported to the scroll
     * listener.
     */
    private int totalY = 0;
    private int mPosition;
    private OnScrollTopListener mOnScrollTopListener;
    private ImageView mIvTop;
    private SuperBrandHolder mSuperBrandHolder;

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(com.rentador.shellmall.R.id.recycler_list);
        mSwipe = view.findViewById(com.rentador.shellmall.R.id.smart_head);
        mIvTop = view.findViewById(com.rentador.shellmall.R.id.iv_top);
        mHead = new LinearLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mHead.setLayoutParams(layoutParams);
        mHead.setOrientation(LinearLayout.VERTICAL);
        mNomalHead = new View(getContext());
        mNomalHead.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        mNomalHead.setBackgroundColor(Color.parseColor("#f7f7f7"));
        if (getArguments() != null) {
            // The tab's resource uri, used by every presenter request in this fragment; it stays
            // null when no arguments were supplied.
            mUri = getArguments().getString("nivagation_uri");
        }
        initDate();
    }

    private void initDate() {
        mIvTop.setOnClickListener(view -> scrollToTop());
        if (mPresenter == null) {
            // The constructed presenter is not stored here; mPresenter is assigned only when
            // setPresenter is called.
            new ProductFragmentPresenter(this);
        }
        mAdapter = new ProductBaseAdapter(mData);
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Header order matters: the section container sits at index 0 and the 1x1 spacer view at
        // index 1.
        mAdapter.addHeaderView(mHead, 0);
        mAdapter.addHeaderView(mNomalHead, 1);
        mAdapter.setOnShellDetailListener(this);
        // Rows whose type is not 0 (title, hot-sale and brand rows) span both columns, while
        // type-0 products take one column each, giving the two-across grid.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                if (mAdapter.getData().get(i).type != 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        //刷新
        mSwipe.setRefreshLister(this);
        mSwipe.setEnableLoadMore(false);
        mAdapter.setOnShareListener(this);
        //刷新加载
        ShellLoadMoreView mView = new ShellLoadMoreView();
        mAdapter.setLoadMoreView(mView);

        mAdapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each dy is accumulated in both directions. The button appears once the list has
                // moved down two screen heights; for a 1920 px screen that is after 3840 px.
                mHeadHeights = mHeadHeights - dy;
                totalY = totalY + dy;
                if (mHeadHeights <= -DpUtil.getHeight(getActivity()) * 2) {
                    mIvTop.setVisibility(View.VISIBLE);
                } else {
                    mIvTop.setVisibility(View.INVISIBLE);
                }
                Log.d("@HJK", "pos:" + mPosition + "dy:" + dy + ",toY:" + totalY);
                // The ratio is reported only while totalY is below 1000. For example, totalY 250
                // gives 0.5 and 999 gives about 2.0, together with mPosition so the receiver knows
                // which tab scrolled.
                if (getScrollTopListener() != null & totalY < 1000) {
                    getScrollTopListener().onScrollTopDistance(totalY * 1f / 500f, mPosition);
                }

            }
        });
    }


    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        mOnScrollTopListener = onScrollTopListener;
    }

    /**
     * Resolves the listener lazily from the grandparent A1MainFragment when the parent is a
     * NavigationControlFragment, and caches it. Otherwise it returns null and tries again on the
     * next scroll.
     */
    public OnScrollTopListener getScrollTopListener() {
        if (mOnScrollTopListener == null) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof NavigationControlFragment) {
                Fragment fragmentUPUp = ((NavigationControlFragment) fragment).getParentFragment();
                if (fragmentUPUp instanceof A1MainFragment) {
                    mOnScrollTopListener = ((A1MainFragment) fragmentUPUp).getScrollTopListener();
                }
            }
        }
        return mOnScrollTopListener;
    }

    /**
     * 滚动置顶
     */
    private void scrollToTop() {
        // Both counters are zeroed because the jump to position 0 does not report the distance it
        // covered, so the button and fade would otherwise keep stale values.
        mHeadHeights = 0;
        totalY = 0;
        mRecyclerView.scrollToPosition(0);
    }


    /**
     * 加载更多
     */
    private void loadMore() {
        // Offset of the next page in mItemIds, assuming each appended page covered 30 ids. With
        // firstSize 20 and two pages loaded it is 2*30+20 = 80; if mItemIds holds 80 or fewer ids,
        // paging ends instead.
        int startPosition = mCount * 30 + mFirstCount;
        if (mItemIds.size() > startPosition) {
            mPresenter.loadMore(ItemUtil.getInstance().startLoading(mItemIds, startPosition), mUri, null);
        } else {
            mAdapter.loadMoreEnd();
        }
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_navigation_child;
    }

    @Override
    public void setPresenter(ProductFragmentContract.Presenter presenter) {
        // Storing the presenter first is required, since the resource request and start both go
        // through mPresenter.
        mPresenter = presenter;
        mPresenter.getResource(mUri);
        mPresenter.start();
    }

    @Override
    public void start() {
        showLoading();
    }

    @Override
    public void endLoad() {
        hideLoading();
    }

    @Override
    public void failedLoad() {
        hideLoading();
    }

    @Override
    public void showBanner(List<ItemV4> resources) {
        // The banner background may arrive before or after this call. A background stored earlier
        // by showBannerBg is applied here; a later one is applied in showBannerBg through
        // mBannerHolder.
        mBannerHolder = new BannerHolder();
        View viewHead = mBannerHolder.creatView(getContext(), R.layout.fragment_product_banner);
        mBannerHolder.bindView(resources);
        if (viewHead != null) {
            mHead.addView(viewHead);
        }
        if (bannerBgImage != null) {
            mBannerHolder.setBg(bannerBgImage);
        }
    }


    @Override
    public void showGridIcon(List<ItemV4> icons) {
        productNewIconHolder = new ProductNewIconHolder();
        View viewHead = productNewIconHolder.creatView(getContext(), R.layout.fragment_product_icon);
        if (viewHead != null) {
            mHead.addView(viewHead);
        }
        productNewIconHolder.bindView(icons);
        // Same ordering rule as the banner: an icon background received earlier is applied once
        // the holder exists.
        if (iconBgImage != null) {
            productNewIconHolder.setIconBgImage(iconBgImage);
        }
        productNewIconHolder.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemV4 itemV4 = icons.get(position);
                SkipUtil mSkipUtil = new SkipUtil(itemV4.link.linkType, itemV4.link.uri);
            }
        });
    }

    @Override
    public void showServiceGuarantee(List<ItemV4> serviceGuarantee) {
        // Only the first entry is shown. The image view is created once and reused on later
        // reloads; re-adding it works because getData empties the header container first.
        ItemV4 itemV4 = serviceGuarantee.get(0);
        if (serviceGuaranteeImageView == null) {
            serviceGuaranteeImageView = new AutoFitImageView(BaseApplication.getAppContext());
            serviceGuaranteeImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
        Glide.with(this).load(itemV4.coverImage.imageUrl).placeholder(R.drawable.banner).into(serviceGuaranteeImageView);
        serviceGuaranteeImageView.setOnClickListener(v -> {
            SkipUtil mSkipUtil = new SkipUtil(itemV4.link.linkType, itemV4.link.uri);
        });
        mHead.addView(serviceGuaranteeImageView);
    }


    @Override
    public void showItem(List<NewItemsBean> resource, int firstSize) {
        //一段瀑布流
        mItenCount = 0;
        mHotItenCount = 0;
        mAdapter.loadMoreComplete();
        mData.clear();
        // Recorded so that loadMore starts its offsets after the ids this first page already
        // covered.
        mFirstCount = firstSize;
        mSwipe.finishRefresh(true);
        List<HomePageTransformBean> homePageTransformBeanList = transformNetData(resource);
        mAdapter.setNewData(homePageTransformBeanList);
    }


    /**
     * Maps response entries to grid rows. A product entry (type 0 or 1) without its item gets no row.
     */
    public List<HomePageTransformBean> transformNetData(List<NewItemsBean> resource) {
        ArrayList<HomePageTransformBean> homePageTransformBeanList = new ArrayList<>();
        for (NewItemsBean resBean : resource) {
            if (resBean.type == 2) {
                getHotSale(homePageTransformBeanList);
                HomePageTransformBean homePageTransformBean = new HomePageTransformBean();
                BrandItemBean brandItemBean = new BrandItemBean();
                brandItemBean.coverImage = resBean.coverImage;
                brandItemBean.items = resBean.items;
                // A non-numeric link type makes Integer.parseInt throw NumberFormatException and
                // aborts the whole transform.
                brandItemBean.linkType = Integer.parseInt(resBean.link.linkType);
                brandItemBean.url = resBean.link.uri;
                homePageTransformBean.type = 2;
                homePageTransformBean.brandItemBean = brandItemBean;
                homePageTransformBeanList.add(homePageTransformBean);
            } else if ((resBean.type == 0 | resBean.type == 1) && resBean.item != null) {
                if (resBean.type == 1) {
                    getHotSale(homePageTransformBeanList);
                }
                HomePageTransformBean homePageTransformBean = new HomePageTransformBean();
                homePageTransformBean.normalItem = resBean.item;
                homePageTransformBean.type = resBean.type;
                homePageTransformBean.shareInfo = resBean.shareInfo;
                if (resBean.item != null) {
                    // When the item carries a coupon, its discount, maximum denomination and type
                    // are copied onto the row's share info, so shares show coupon details.
                    CouponsInfoBean couponsInfoBean = resBean.item.coupon;
                    if (couponsInfoBean != null) {
                        homePageTransformBean.shareInfo.discountPrice = couponsInfoBean.discountPrice;
                        homePageTransformBean.shareInfo.maxDenomination = couponsInfoBean.maxDenomination;
                        homePageTransformBean.shareInfo.type = couponsInfoBean.type;
                    }
                }

                homePageTransformBean.normalItem.uri = resBean.item.url;
                if (resBean.type == 0) {
                    if (mItenCount == 0) {
                        HomePageTransformBean titleBean = new HomePageTransformBean();
                        titleBean.type = 3;
                        titleBean.title = "更多推荐";
                        homePageTransformBeanList.add(titleBean);
                    }
                    homePageTransformBean.type = 0;
                    // The position keeps counting across pages, because mItenCount is reset only
                    // on the first page and on refresh.
                    homePageTransformBean.position = mItenCount;
                    mItenCount++;
                }
                homePageTransformBeanList.add(homePageTransformBean);
            }
        }
        return homePageTransformBeanList;
    }

    /**
     * 今日特卖
     *
     * @param homePageTransformBeanList
     */
    private void getHotSale(ArrayList<HomePageTransformBean> homePageTransformBeanList) {
        // Emits the title row only before the first hot-sale or brand entry; later calls just
        // count, so the title appears once per first-page load.
        if (mHotItenCount == 0) {
            HomePageTransformBean titleBean = new HomePageTransformBean();
            titleBean.type = 3;
            titleBean.title = "今日特卖";
            homePageTransformBeanList.add(titleBean);
        }
        mHotItenCount++;
    }

    @Override
    public void showItemId(List<String> resources) {
        // Replaces rather than appends, so loadMore offsets always refer to the latest id list.
        mItemIds.clear();
        mItemIds.addAll(resources);
    }


    @Override
    public void showLoadingMore(List<NewItemsBean> resource) {
        // The transform runs before mCount is incremented. The page keeps the running counters, so
        // no title rows are repeated and positions continue.
        List<HomePageTransformBean> homePageTransformBeanList = transformNetData(resource);
        mCount++;
        mAdapter.addData(homePageTransformBeanList);
        mAdapter.loadMoreComplete();
    }

    @Override
    public void getData() {
        // Existing header sections are removed before the reload, because every section callback
        // appends to mHead. Background caches are cleared so stale backgrounds are not applied to
        // new holders.
        mHead.removeAllViews();
        mPresenter.load(null, mUri);
        iconBgImage = null;
        bannerBgImage = null;
    }

    @Override
    public void getUserInfoSuccess(UserCenterInfoBean body) {

    }

    @Override
    public void showCapsule(List<ItemV4> listCapsule) {
        CapsuleHolder capsuleHolder = new CapsuleHolder();
        View viewHead = capsuleHolder.creatView(getContext(), R.layout.fragment_product_capsule);
        if (viewHead == null) {
            return;
        }
        capsuleHolder.bindView(listCapsule);
        mHead.addView(viewHead);

    }

    @Override
    public void showBannerBg(ItemV4 itemV4) {
        bannerBgImage = itemV4;
        if (mBannerHolder == null) {
            return;
        }
        mBannerHolder.setBg(itemV4);
    }

    @Override
    public void showIconBg(ItemV4 itemV4) {
        iconBgImage = itemV4;
        if (productNewIconHolder == null) {
            return;
        }
        productNewIconHolder.setIconBgImage(itemV4);
    }

    @Override
    public void showSuperTrendy(List<ItemV4> item, LinkBean asBannerGoods) {
        mSuperTrendyHolder = new SuperTrendyHolder();
        View view = mSuperTrendyHolder.creatView(getContext(), R.layout.fragment_product_supertrendy);
        mSuperTrendyHolder.bindView(item);
        mHead.addView(view);

    }

    @Override
    public void showSuperTrendyBg(ItemV4 itemV4) {
        // Unlike the banner and icon backgrounds, this one is not stored, so it has an effect only
        // after showSuperTrendy has created the holder.
        if (mSuperTrendyHolder == null) {
            return;
        }
        mSuperTrendyHolder.setBg(itemV4);
    }

    @Override
    public void showSuperBrand(List<ItemV4> brandBean, List<String> brandCompanyIds) {
        // The title view is added even when the brand holder later yields no view, and it is added
        // first so it sits above the brand section.
        LayoutInflater inflater = LayoutInflater.from(BaseApplication.getAppContext());
        View view = inflater.inflate(R.layout.fragment_product_empty_item, null);
        TextView textView = view.findViewById(com.vallenia.aliplayer.R.id.tv_title);
        ConstraintLayout constraintLayout = view.findViewById(R.id.rl_empty);
        textView.setText("超级品牌团");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        constraintLayout.setLayoutParams(layoutParams);
        mHead.addView(view);

        mSuperBrandHolder = new SuperBrandHolder();
        View viewHead = mSuperBrandHolder.creatView(getContext(), R.layout.fragment_product_superbrand);
        if (viewHead == null) {
            return;
        }
        mSuperBrandHolder.setBrandIds(brandCompanyIds);
        mSuperBrandHolder.bindView(brandBean);
        mHead.addView(viewHead);
    }

    @Override
    public void showBooth(List<ItemV4> item) {

        // Items are grouped into booths of four by integer division, so leftovers are dropped. For
        // example, 10 items give two booths from items 0 to 7, and items 8 and 9 are not shown.
        for (int i = 0; i < item.size() / 4; i++) {
            List<ItemV4> boothItems = new ArrayList<>();
            for (int j = i * 4; j < i * 4 + 4; j++) {
                boothItems.add(item.get(j));
            }
            BoothHolder boothHolder = new BoothHolder();
            View viewHead = boothHolder.creatView(getContext(), R.layout.fragment_product_booths);
            // A missing view stops the loop, so no later booths are added either.
            if (viewHead == null) {
                return;
            }
            boothHolder.bindView(boothItems);
            mHead.addView(viewHead);
        }
    }

    @Override
    public void showNoMoreError() {
        mAdapter.loadMoreComplete();
    }


    @Override
    public void showSuperMarket(List<ItemV4> item) {
        SuperMarketHolder supermarketHolder = new SuperMarketHolder();
        View viewHead = supermarketHolder.creatView(getContext(), R.layout.fragment_product_supermarket);
        if (viewHead == null) {
            return;
        }
        supermarketHolder.bindView(item);
        mHead.addView(viewHead);
    }

    @Override
    public void showNewUser(NichesBean mNichesBeanBrand) {
        // The holder is built with the activity rather than the application context, so nothing is
        // added once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        NewUserHolder newUserHolder = new NewUserHolder();
        View viewHead = newUserHolder.creatView(getActivity(), R.layout.niches_product_new_user);
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHead.addView(viewHead, layoutParams);
        newUserHolder.bindView(mNichesBeanBrand);
    }

    @Override
    public void showTimeLine(List<TimeLine> time, String title) {
    }

    @Override
    public Unit invoke() {
        // Pull-to-refresh entry point. It resets the scroll and paging counters and both title-row
        // counters so the refreshed feed starts from scratch, then restarts the presenter. It
        // returns null in place of Unit.
        mHeadHeights = 0;
        mCount = 0;
        mPresenter.start();
        mItenCount = 0;
        mHotItenCount = 0;

        return null;
    }

    @Override
    public void onShellDetailListener(String shellId) {
        SkipUtil mSkipUtil = new SkipUtil("1", shellId);

    }

    @Override
    public void showShare(HomePageShareBean response) {
    }


    public void setIndexPosition(int position) {
        mPosition = position;
    }


    @Override
    public void onShare(NewShareBean bean) {
        DetailShareBoardDialog shareBoardDialog = new DetailShareBoardDialog();
        shareBoardDialog.setCommission(bean.commission);
        shareBoardDialog.setOnClickCancel(null)
                .setOnClickWX(() -> {
                    // Channel 0 shares a web link with image, title and short title to the WEIXIN
                    // platform through the share library. Any other channel loads the image with
                    // Glide and hands the bitmap to the mini-program share helper.
                    if (bean.shareChannel == 0) {
                        // Shows loading; the share listener hides it on start, result, error or
                        // cancel, and it is hidden here when there is no share image.
                        start();
                        String goodsShareImage = bean.goodsShareImage;
                        if (goodsShareImage == null) {
                            endLoad();
                            return null;
                        }
                        UMImage mImage = new UMImage(BaseApplication.getAppContext(), goodsShareImage);
                        UMWeb web = new UMWeb(bean.shareUrl);
                        web.setTitle(bean.goodsTitle);//标题
                        web.setThumb(mImage);  //缩略图
                        web.setDescription(bean.goodsShortTitle);//描述
                        setShareAction(web, SHARE_MEDIA.WEIXIN);
                    } else {
                        Glide.with(BaseApplication.getAppContext())
                                .load(bean.goodsShareImage)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        // The resource is cast to BitmapDrawable, so this branch
                                        // expects the loaded image to decode to a bitmap.
                                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                        WXMiniProgramShareHelper.INSTANCE.share(getContext()
                                                , bean.goodsTitle
                                                , bean.goodsShortTitle
                                                , bean.shareUrl
                                                , bitmap
                                                , mUMShareListener
                                                , bean.shareUrl);
                                    }

                                });
                    }
                    return null;
                })
                .setOnClickCircle(() -> {
                    // The circle and download buttons both open the translucent share activity,
                    // with type 1 and type 2 respectively.
                    showShareInfo(1, bean);
                    return null;
                })
                .setOnClickCopy(() -> {
                    DeviceHelper.copyTextToClipboard(getContext(), bean.shareUrl);
                    FastToast.show("复制链接成功");
                    return null;
                })
                .setOnDownLoad(() -> {
                    showShareInfo(2, bean);
                    return null;
                })
                .show(getFragmentManager(), "productshareBoard");
    }


    private void setShareAction(UMWeb web, SHARE_MEDIA share_media) {
        new ShareAction(getActivity())
                .setPlatform(share_media)//传入平台
                .withMedia(web)
                .setCallback(mUMShareListener)//回调监听器
                .share();
    }

    /**
     * Every outcome, including onStart, hides the loading indicator that the WEIXIN branch showed;
     * result, error and cancel also show a toast.
     */
    UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            endLoad();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            FastToast.show("分享成功");
            endLoad();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            FastToast.show("分享失败");
            endLoad();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            FastToast.show("取消分享");
            endLoad();
        }
    };
    /**
     * Tags the share activity launch so onActivityResult can match its result.
     */
    private final int REQUEST_CODE = 1;

    /**
     * 打开分享页面
     *
     * @param type
     * @param shareDetailInfo
     */
    private void showShareInfo(int type, NewShareBean shareDetailInfo) {
        // The loading indicator stays up until the share activity returns; onActivityResult hides
        // it.
        showLoading();
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getAppContext(), TranslucentShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("sharebean", shareDetailInfo);
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loading is hidden only when the result code is 2 and the request is this fragment's
        // share request; any other result leaves it shown.
        if (resultCode == 2) {
            if (requestCode == REQUEST_CODE) {
                hideLoading();
            }
        }
    }

    @Override
    public void getHomeWindowSuccess(HomeWindowBean body) {

    }

    @Override
    public void onCancleListener(long itemId, int position) {

    }
}
