/*
 * Static shortcuts that apply one shared ImmersionBar setup to an activity or fragment: a light
 * grey navigation bar with dark icons, and dark status-bar text. The initDefault variants also
 * paint the status bar white and make the layout fit system windows. The init variants instead
 * pass a view or view id that ImmersionBar uses to take the status bar's place.
 */
package com.bramenix.commonmodule.base;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

public class EasyUseImmersion {
    /**
     * 针对fragment 中 statusBar 设置layout布局
     *
     * @param fragment Fragment
     */
    public static void initDefault(Fragment fragment) {
        // The 0.2f passed with the dark-font flag is the status-bar alpha that ImmersionBar
        // applies on devices that cannot render dark status-bar text.
        ImmersionBar.with(fragment)
                .navigationBarColor("#f7f7f7")
                .navigationBarDarkIcon(true)
                .statusBarColor("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * 针对activity 中設置layout布局
     *
     * @param activity Activity
     */
    public static void initDefault(Activity activity) {
        ImmersionBar.with(activity)
                .navigationBarColor("#f7f7f7")
                .navigationBarDarkIcon(true)//底部导航栏图标为深色
                .statusBarColor("#ffffff")
                .statusBarDarkFont(true, 0.2f)//顶部状态栏字体为深色
                .fitsSystemWindows(true)
                .init();
    }
    /**
     * Sets no status-bar color and no status-bar view, so only the navigation bar and the text
     * color are configured.
     */
    public static void init(Activity activity) {
        ImmersionBar.with(activity)
                .navigationBarColor("#f7f7f7")
                .navigationBarDarkIcon(true)//底部导航栏图标为深色
                .statusBarDarkFont(true, 0.2f)//顶部状态栏字体为深色
                .init();
    }
    /**
     * The given view is handed to statusBarView, letting ImmersionBar size it to the status-bar
     * height instead of padding the whole layout.
     */
    public static void init(Activity activity, View view) {
        ImmersionBar.with(activity)
                .navigationBarColor("#f7f7f7")
                .statusBarView(view)
                .navigationBarDarkIcon(true)//底部导航栏图标为深色
                .statusBarDarkFont(true, 0.2f)//顶部状态栏字体为深色
                .init();
    }
    /**
     * Same as the view overload, but the status-bar view is looked up by id in the activity.
     */
    public static void init(Activity activity, int topViewId) {
        ImmersionBar.with(activity)
                .navigationBarColor("#f7f7f7")
                .statusBarView(topViewId)
                .navigationBarDarkIcon(true)//底部导航栏图标为深色
                .statusBarDarkFont(true, 0.2f)//顶部状态栏字体为深色
                .init();
    }
    /**
     * 针对fragment 中 statusBar 设置layout布局
     *
     * @param fragment Fragment
     * @param statusBar View
     */
    public static void init(Fragment fragment, View statusBar) {
        // Fragment form of the view overload; the bar settings are tied to the fragment passed in.
        ImmersionBar.with(fragment)
                .navigationBarColor("#f7f7f7")
                .statusBarView(statusBar)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * 针对fragment 中 statusBar 设置layout布局
     *
     * @param fragment Fragment
     * @param statusBarId int
     */
    public static void init(Fragment fragment, int statusBarId) {
        ImmersionBar.with(fragment)
                .navigationBarColor("#f7f7f7")
                .statusBarView(statusBarId)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * 针对fragment 中 statusBar 设置layout布局
     *
     * @param fragment Fragment
     * @param statusBar View
     * @param isDarkFont boolean
     */
    public static void init(Fragment fragment, View statusBar, boolean isDarkFont) {
        // isDarkFont lets a fragment with a dark header keep light status-bar text; everything
        // else matches the two-argument form.
        ImmersionBar.with(fragment)
                .navigationBarColor("#f7f7f7")
                .statusBarView(statusBar)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(isDarkFont, 0.2f)
                .init();
    }

    /**
     * 针对fragment 中 statusBar 设置layout布局
     *
     * @param fragment Fragment
     * @param statusBarId int
     * @param isDarkFont boolean
     */
    public static void init(Fragment fragment, int statusBarId, boolean isDarkFont) {
        ImmersionBar.with(fragment)
                .navigationBarColor("#f7f7f7")
                .statusBarView(statusBarId)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(isDarkFont, 0.2f)
                .init();
    }

    public static void destroy(Activity activity) {
    }

    /**
     * Releases the ImmersionBar state held for this fragment, so call it when the fragment is
     * destroyed.
     */
    public static void destroy(Fragment fragment) {
        ImmersionBar.destroy(fragment);
    }
}
