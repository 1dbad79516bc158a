package com.bramenix.shellmall.home;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.vallenia.aliplayer.widget.AliyunVodPlayerView;
import com.vallenia.windowview.widget.MusicWindowView;
import com.umeng.analytics.MobclickAgent;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.base.BaseFragment;
import com.bramenix.commonmodule.base.Event;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.ShellMallApplication;
import com.bramenix.shellmall.bean.request.InstalledAppsBody;
import com.bramenix.shellmall.bean.response.CartSkuCntBean;
import com.bramenix.shellmall.bean.response.HomeDialogInfoBean;
import com.bramenix.shellmall.bean.response.MenuBarStyleBean;
import com.bramenix.shellmall.bean.response.MenuBarWrapBean;
import com.bramenix.shellmall.bean.response.SMSDecodeBean;
import com.bramenix.shellmall.bean.response.VersionWrapBean;
import com.bramenix.shellmall.common.IShowMusicView;
import com.bramenix.shellmall.common.ThreadScheduler;
import com.bramenix.shellmall.common.web.CompatWebViewContainerFragment;
import com.bramenix.shellmall.common.web.WebViewJumper;
import com.bramenix.shellmall.dialog.NewReleaseDialogFragment;
import com.bramenix.shellmall.dialog.NewUserDialogFragment;
import com.bramenix.shellmall.groundcontrol.IHome;
import com.bramenix.shellmall.groundcontrol.PageGuider;
import com.bramenix.shellmall.guilin.util.MyUtil;
import com.bramenix.shellmall.home.mvp.HomeContract;
import com.bramenix.shellmall.home.mvp.HomePresenterImp;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.minecenter.view.MineCenterFragment;
import com.bramenix.shellmall.product.main.A1MainFragment;
import com.bramenix.shellmall.push.PushDispatcherImpl;
import com.bramenix.shellmall.push.RegisterCallback;
import com.bramenix.shellmall.resourceniche.ResourceNicheConfig;
import com.bramenix.shellmall.resourceniche.ResourceNicheService;
import com.bramenix.shellmall.shop.ShopStoreFragment;
import com.bramenix.shellmall.shopcart.view.ShopCartFragment;
import com.bramenix.shellmall.utils.LogUtil;
import com.bramenix.shellmall.widget.DisableScrollViewPager;

import de.greenrobot.event.EventBus;

import gg.draberex.library.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

/**
 * Home screen: five fragment pages in a DisableScrollViewPager, switched only through the bottom
 * RadioGroup. checkedTab tracks the page index so other code can show or hide the music window.
 */
public class HomeActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener, IHome, HomeContract.View, ResourceNicheConfig.ResourceNicheSuccessListener, IShowMusicView {


    private DisableScrollViewPager mViewPage;
    private RadioGroup mRgBottomTab;
    private RadioButton mRbProduct;
    private RadioButton mRbMealCard;
    private RadioButton mRbGoodTicket;
    private RadioButton mRbShop;
    private RadioButton mRbCircle;
    private RadioButton mRbShoppingCart;
    private RadioButton mRbMine;
    private TextView mRedPoint;
    private ImageView mIvShopShader;

    private List<BaseFragment> mainFragments;
    private HomeFragmentPagerAdapter pagerAdapter;
    private HomeContract.Presenter mPresenter;

    private CompatWebViewContainerFragment mFankaFragment;
    private A1MainFragment mMainFragment;
    private CompatWebViewContainerFragment mGoodTicketFragment;
    private MineCenterFragment mMineCenterFragment;
    private ShopCartFragment mShopCartFragment;


    @Override
    protected void initView() {
        mViewPage = findViewById(R.id.view_page);
        mRgBottomTab = findViewById(R.id.rg_bottom_tab);
        mRbProduct = findViewById(R.id.rb_yp);
        mRbMealCard = findViewById(R.id.rb_fanka);
        mRbGoodTicket = findViewById(R.id.rb_shenghuo);
        mRbShop = findViewById(R.id.rb_shop);
        mRbCircle = findViewById(R.id.rb_circle);
        mRbShoppingCart = findViewById(R.id.rb_shopping_cart);
        mRbMine = findViewById(R.id.rb_mine);
        mRedPoint = findViewById(R.id.tv_red_point);
        mIvShopShader = findViewById(R.id.rb_shop_shade);

        // The listener is attached before the default check, so checking rb_yp runs
        // onCheckedChanged. That sets tab 0, the status bar style and the music window state.
        mRgBottomTab.setOnCheckedChangeListener(this);
        mViewPage.addOnPageChangeListener(this);
        mRbProduct.setChecked(true);
        // Registered under key 2; onDestroy unregisters the same key.
        PageGuider.INSTANCE.register(2, this);

        EventBus.getDefault().post(new Event<Object>(1002, ""));

        MobclickAgent.onEvent(this, "home_page", "应用主页");
        // mPresenter is only assigned in setPresenter. Later calls to it in preworkAfterInitView
        // and onDestroy depend on attachView calling back into this view.
        if (mPresenter == null) {
            new HomePresenterImp().attachView(this);
        }


        initResourceNiche();

        getInstalledApps();//已安装应用上报

        handSMS(getIntent());

        MyUtil.Companion.showAgreement(this);//用户协议

        Constants.Companion.isDevelop();
        MyUtil.Companion.checkUpdate(HomeActivity.this, true);

    }

    /**
     * 资源位信息上报
     */

    private void initResourceNiche() {
        // A failure to start the service is ignored so the home page still loads.
        try {
            Intent intent = new Intent(this, ResourceNicheService.class);
            startService(intent);
        } catch (Exception e) {

        }
    }


    @Override
    protected void preworkAfterInitView() {
        mMainFragment = new A1MainFragment();

        mFankaFragment = new CompatWebViewContainerFragment();
        mFankaFragment.setLoadUrl("http://m.mealcard.example/#/activites/sqkhzkj730").setPlaceViewHeight();

        mGoodTicketFragment = new CompatWebViewContainerFragment();
        mGoodTicketFragment.setLoadUrl("https://qq.com").setPlaceViewHeight();

        mShopCartFragment = new ShopCartFragment();
        mMineCenterFragment = new MineCenterFragment();

        mainFragments = new ArrayList<>();
        mainFragments.add(mMainFragment);
        mainFragments.add(mFankaFragment);
        mainFragments.add(mGoodTicketFragment);
        mainFragments.add(mShopCartFragment);
        mainFragments.add(mMineCenterFragment);
        mainFragments.add(new ShopStoreFragment());

        // The result updates the cart badge through getSkuCntSuccess.
        mPresenter.getSkuCount();

        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), mainFragments);
        mViewPage.setAdapter(pagerAdapter);
        // A limit of 5 keeps all five pages attached, so switching tabs does not rebuild the web
        // views or the cart.
        mViewPage.setOffscreenPageLimit(5);

        mPresenter.getMenuBar();//获取底部菜单栏样式

        //促销弹窗和资源位弹窗互斥
        ThreadScheduler.INSTANCE.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (!LoginConfig.getInstance().haveCommand) {
                    if (LoginConfig.getInstance().isFirstTimeLogin) {
                        mPresenter.getHomeDialogInfo();//获取首页新用户弹窗
                    } else {
                        ResourceNicheConfig.getInstance().addResourceNicheSuccessListener(HomeActivity.this);
                    }
                }
            }
        }, 1000L);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Several buttons share pages: rb_fanka and rb_circle both show page 1. rb_shop shows the
        // shop, page 5, as tab 2. checkedTab always holds the tab index, not the button id.
        switch (checkedId) {
            case R.id.rb_yp:
                //好物推荐
                MobclickAgent.onEvent(this, "tab_product", "好物推荐");
                mViewPage.setCurrentItem(0, false);
                checkedTab = 0;
                ImmersionBar.with(this)
                        .keyboardEnable(false)
                        .statusBarDarkFont(false)
                        .init();
                mIvShopShader.setImageResource(R.drawable.tab_shop_store_normal);
                break;
            case R.id.rb_fanka:
                //主页饭卡专区
                MobclickAgent.onEvent(this, "tab_mine_center", "主页饭卡专区");
                mViewPage.setCurrentItem(1, false);
                checkedTab = 1;
                ImmersionBar.with(this)
                        .keyboardEnable(false)
                        .statusBarDarkFont(true)
                        .init();
                mIvShopShader.setImageResource(R.drawable.tab_shop_store_normal);
                break;
            case R.id.rb_shenghuo:
                //主页生活好券
                MobclickAgent.onEvent(this, "tab_mine_center", "主页生活好券");
                mViewPage.setCurrentItem(2, false);
                checkedTab = 2;
                ImmersionBar.with(this)
                        .keyboardEnable(false)
                        .statusBarDarkFont(true)
                        .init();
                mIvShopShader.setImageResource(R.drawable.tab_shop_store_normal);
                break;
            case R.id.rb_shop:
                //主页店铺
                MobclickAgent.onEvent(this, "tab_store", "主页店铺");
                mViewPage.setCurrentItem(5, false);
                checkedTab = 2;
                LogUtil.d("@PUSH", "切换到店铺");
                ImmersionBar.with(this)
                        .keyboardEnable(false)
                        .statusBarDarkFont(false)
                        .init();
                // Only the shop tab shows the pressed shade image; every other tab resets it to
                // normal.
                mIvShopShader.setImageResource(R.drawable.tab_shop_store_press);
                break;
            case R.id.rb_circle:
                //主页蜀黍圈
                MobclickAgent.onEvent(this, "tab_circle", "主页蜀黍圈");
                mViewPage.setCurrentItem(1, false);
                checkedTab = 1;
                ImmersionBar.with(this)
                        .keyboardEnable(false)
                        .statusBarDarkFont(true, (float) 0.2)
                        .init();
                mIvShopShader.setImageResource(R.drawable.tab_shop_store_normal);
                break;
            case R.id.rb_shopping_cart:
                //主页购物车
                MobclickAgent.onEvent(this, "tab_shop_cart", "主页购物车");
                mViewPage.setCurrentItem(3, false);
                checkedTab = 3;
                ImmersionBar.with(this)
                        .keyboardEnable(false)
                        .statusBarDarkFont(true, (float) 0.2)
                        .init();
                mIvShopShader.setImageResource(R.drawable.tab_shop_store_normal);
                break;
            case R.id.rb_mine:
                //主页"我的"
                MobclickAgent.onEvent(this, "tab_mine_center", "主页我的");
                mViewPage.setCurrentItem(4, false);
                checkedTab = 4;
                ImmersionBar.with(this)
                        .keyboardEnable(false)
                        .statusBarDarkFont(false)
                        .init();
                mIvShopShader.setImageResource(R.drawable.tab_shop_store_normal);
                break;
        }
        // The floating music window is only visible on page 0.
        showAndHideWindowView();
    }


    /**
     * Tab index 0 to 4 (the page, but for the shop's), kept in step with the pager by onCheckedChanged.
     */
    int checkedTab = 0;

    public int getCheckedId() {
        return checkedTab;
    }

    public void showAndHideWindowView() {
        MusicWindowView mMusicWindowView = AliyunVodPlayerView.getsMusicWindowView();
        if (mMusicWindowView != null) {
            if (getCheckedId() == 0) {
                mMusicWindowView.show();
            } else {
                mMusicWindowView.hide();
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }


    @Override
    public void jumpToTab(int index) {

        // An index outside 0 to 4 falls back to the product tab.
        int checkId = R.id.rb_yp;

        switch (index) {
            case 0:
                checkId = R.id.rb_yp;
                break;
            case 1:
                checkId = R.id.rb_circle;
                break;
            case 2:
                checkId = R.id.rb_shop;
                break;
            case 3:
                checkId = R.id.rb_shopping_cart;
                break;
            case 4:
                checkId = R.id.rb_mine;
                break;
        }
        LogUtil.d("@PUSH", "选择了tab:" + index);
        // RadioGroup.check does nothing for the button that is already checked, so jumping to the
        // current tab fires no listener.
        mRgBottomTab.check(checkId);
    }

    @Override
    public void customAction() {

    }

    @Override
    protected void onDestroy() {
        // The listener is removed first so a late resource-niche callback does not reach this
        // activity.
        ResourceNicheConfig.getInstance().removeResourceNicheSuccessListener(this);
        super.onDestroy();
        PageGuider.INSTANCE.unRegister(2);
        mPresenter.detachView();

    }

    /**
     * super is not called, so no view or fragment state goes into the bundle. A recreated activity
     * builds its pages again from preworkAfterInitView.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void setRedPointCount(int count) {
        if (null == mRedPoint) return;
        // A count of 0 or less hides the badge. For example, 12345 is shown as "9999+".
        mRedPoint.setVisibility(count <= 0 ? View.INVISIBLE : View.VISIBLE);
        mRedPoint.setText(count > 9999 ? "9999+" : count + "");
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg, int type) {

    }

    @Override
    public void getSkuCntSuccess(CartSkuCntBean data) {
        setRedPointCount(data.cartSkuCnt);
    }

    @Override
    public void getHomeDialogSuccess(HomeDialogInfoBean data) {
        NewUserDialogFragment dialog = new NewUserDialogFragment();
        dialog.setOnlicklisttener(() -> {
            WebViewJumper.goCompat(mSelf, data.linkUrl);
            return Unit.INSTANCE;
        }).setMainImageUrl(data.image.imageUrl);
        dialog.show(getSupportFragmentManager(), "new_user_dialog");

        // Clearing the flag lets infoSuccess and later home visits use the resource-niche path.
        LoginConfig.getInstance().isFirstTimeLogin = false;
    }


    @Override
    public void infoSuccess() {
        // On a first login the new-user dialog takes the slot, so the resource-niche request is
        // skipped.
        if (LoginConfig.getInstance().isFirstTimeLogin) {
            return;
        }
        ResourceNicheConfig.getInstance().getResourceNoEmptyInfo(15);
    }

    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first back press always shows the toast. A second press
            // within 2000 ms finishes the activity and ends the process.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(mSelf, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showUpdateDialog(VersionWrapBean model) {
        // The server text is '#'-separated, so "a#b" becomes "a\nb\n". If the split throws, the
        // dialog shows an empty string.
        String text = "";
        try {
            String[] msgsString = model.text.split("#");
            StringBuilder stringBuilder = new StringBuilder();
            for (String msg : msgsString) {
                stringBuilder.append(msg).append("\n");
            }
            text = stringBuilder.toString();
        } catch (Exception ex) {

        }
        NewReleaseDialogFragment dialog = new NewReleaseDialogFragment();
        // A type of -1 marks a forced update. The same flag is returned from the positive-button
        // callback.
        dialog.setText(text)
                .setPositiveButton(() -> {
                    mPresenter.update(mSelf, model.downloadUrl, model.latestVersionCode);
                    return model.type == -1;
                })
                .isForceUpdate(model.type == -1)
                .setNegativeButton(null)
                .show(getSupportFragmentManager(), "home_update_dialog");
    }

    @Override
    public void updateMenuBarStyle(MenuBarWrapBean data) {
        // A stored menubar_version of -1 means no style has been applied yet. Only an older
        // version is skipped; an equal version is applied again.
        int version = (int) SPUtil.get("menubar_version", -1);
        if (data.version < version) {
            return;
        }
        List<MenuBarStyleBean> buttons = data.buttons;
        if (buttons == null || buttons.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(data.bgImage)) {
            Glide.with(ShellMallApplication.getAppContext())
                    .load(data.bgImage)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (resource == null) {
                                return;
                            }
                            LogUtil.d("@MENU", "背景请求成功");
                            mRgBottomTab.setBackground(resource);
                        }
                    });
        }
        // Each tab loads its checked icon first and its normal icon inside that callback, so a tab
        // only changes once both images have arrived. Loads use the application context, so
        // closing this activity does not cancel them.
        for (MenuBarStyleBean button : buttons) {
            Glide.with(ShellMallApplication.getAppContext())
                    .load(button.click.iconImage)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable click, @Nullable Transition<? super Drawable> transition) {
                            if (click == null) {
                                return;
                            }
                            Glide.with(ShellMallApplication.getAppContext())
                                    .load(button.normal.iconImage)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable normal, @Nullable Transition<? super Drawable> transition) {
                                            if (normal == null) {
                                                return;
                                            }
                                            StateListDrawable drawableSelector = createDrawableSelector(click, normal);
                                            String clickFontColorStr = button.click.fontColor.trim();
                                            String normalFontColorStr = button.normal.fontColor.trim();
                                            try {
                                                // An empty font colour falls back to the default
                                                // pair. A colour string Color.parseColor cannot read
                                                // throws here, and the exception leaves that tab
                                                // unchanged.
                                                ColorStateList selector = createColorSelector(
                                                        Color.parseColor(TextUtils.isEmpty(clickFontColorStr) ? "#ff2045" : clickFontColorStr),
                                                        Color.parseColor(TextUtils.isEmpty(normalFontColorStr) ? "#999999" : normalFontColorStr));
                                                // button.index uses the same order as jumpToTab: 0
                                                // product, 1 circle, 2 shop, 3 cart, 4 mine. Any
                                                // other index is ignored.
                                                changeBarWithIndex(button.index, drawableSelector, selector, button.normal.title);
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                        }
                    });
        }
        // The version is saved as soon as the loads are queued, not when they finish. A failed
        // image load still counts this version as seen, but the equal-version rule lets it run
        // again next time.
        SPUtil.put("menubar_version", data.version);
    }

    private void changeBarWithIndex(int index, StateListDrawable drawable, ColorStateList contentSelector, String title) {
        // setCompoundDrawables draws using the drawable's own bounds, so the icon is fixed to a
        // 30dp square here.
        drawable.setBounds(0, 0, DpUtil.dip2px(mSelf, 30), DpUtil.dip2px(mSelf, 30));
        switch (index) {
            case 0:
                mRbProduct.setText(title);
                mRbProduct.setTextColor(contentSelector);
                mRbProduct.setCompoundDrawables(null, drawable, null, null);
                break;
            case 1:
                mRbCircle.setText(title);
                mRbCircle.setTextColor(contentSelector);
                mRbCircle.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                mRbShop.setText(title);
                mRbShop.setTextColor(contentSelector);
                mRbShop.setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:
                mRbShoppingCart.setText(title);
                mRbShoppingCart.setTextColor(contentSelector);
                mRbShoppingCart.setCompoundDrawables(null, drawable, null, null);
                break;
            case 4:
                mRbMine.setText(title);
                mRbMine.setTextColor(contentSelector);
                mRbMine.setCompoundDrawables(null, drawable, null, null);
                break;
        }
    }

    private StateListDrawable createDrawableSelector(Drawable drawablePress, Drawable drawableNormal) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, so the checked entry must come
        // before the unchecked one.
        drawable.addState(new int[]{android.R.attr.state_checked}, drawablePress);
        drawable.addState(new int[]{-android.R.attr.state_checked}, drawableNormal);
        return drawable;
    }

    private ColorStateList createColorSelector(int pressColor, int normalColor) {
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked},//press状态
                new int[]{-android.R.attr.state_checked},//normal状态
        }, new int[]{pressColor, normalColor});
        return colorStateList;
    }

    /******************************相关事件******************************/

    @Override
    public void onStickyEventBusComing(Event<Object> event) {
        if (event == null) {
            return;
        }
        if (event.getEventCode() == 1005) {
            // Event 1005 carries a tab index, applied after 300 ms. Event 1006 carries a push
            // registration id to commit.
            final int index = (int) event.getE();
            ThreadScheduler.INSTANCE.runDelayed(() -> jumpToTab(index), 300L);
        } else if (event.getEventCode() == 1006) {
            String regId = (String) event.getE();
            RegisterCallback callback = new RegisterCallback();
            callback.commitRegId(regId);
        }
    }


    // 获取已安装应用
    public void getInstalledApps() {
        // The last successful upload time; 0 means it has never been uploaded.
        long installedApp = (long) SPUtil.get("installed_app", 0L);
        // Ten days is 864,000,000 ms, which still fits in an int. Uploads are throttled to one per
        // ten days, counted from the last success.
        if (System.currentTimeMillis() - installedApp < 10 * 24 * 3600 * 1000) {
            return;
        }
        // Querying and loading labels for every launcher app runs off the main thread; any failure
        // is only logged.
        ThreadScheduler.INSTANCE.excute(() -> {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                //获取手机里的所有应用!
                List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, 0);
                StringBuilder builder = new StringBuilder();
                for (ResolveInfo app : apps) {
                    String packageName = app.activityInfo.packageName; //应用包名
                    CharSequence label = app.activityInfo.loadLabel(getPackageManager());//应用名
                    // The list is built as ",label#pkg,label#pkg". replaceFirst then drops only
                    // the leading comma. With no apps the body is an empty string.
                    builder.append(",");
                    builder.append(label);
                    builder.append("#");
                    builder.append(packageName);
                }
                if (null != mPresenter) {
                    InstalledAppsBody body = new InstalledAppsBody();
                    body.appInfo = builder.toString().replaceFirst(",", "");
                    mPresenter.uploadInstalledApps(body);
                }
            } catch (Exception e) {
                Log.e("APPS", "can not get installed apps info");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handSMS(intent);
    }

    private void handSMS(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String s = data.toString();
        // Only links starting with this exact prefix are decoded. The check is case-sensitive and
        // runs on the whole URI string.
        if (!s.startsWith("https://q.shortlink.example/")) {//短链的前缀
            return;
        }
        String smsPath = data.getPath();
        if (TextUtils.isEmpty(smsPath)) {
            return;
        }
        // Takes the first run of letters and digits after a slash. For example, "/Ab3x-9/y" gives
        // key "Ab3x".
        String regEx = "/[0-9A-Za-z]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(smsPath);
        if (m.find()) {
            // Strips the leading slash so only the short key is sent.
            String key = m.group().replace("/", "");
            if (mPresenter != null) {
                mPresenter.decodeSMS(key);
            }
        }
    }

    @Override
    public void smsDecodeSuccess(SMSDecodeBean data) {
        String urlValue = data.urlValue;
        // The decoded URL is passed both as the target and as the last argument.
        new PushDispatcherImpl().disPatch(this, urlValue, false, urlValue);
    }

    @Override
    public void uploadInstalledAppSucceed() {//上传已安装应用成功 记录时间
        SPUtil.put("installed_app", System.currentTimeMillis());
    }

    @Override
    public void setStatusBarTextColor(boolean isDarkFont) {
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(isDarkFont)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to page 3 refreshes the cart, since the fragment stays alive offscreen.
        if (mViewPage != null && mViewPage.getCurrentItem() == 3 && mShopCartFragment != null) {
            mShopCartFragment.triggerNet();
        }
    }
}
