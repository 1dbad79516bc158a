/*
 * Picks the shop screen to show inside a child container from the signed-in user's level. When the
 * tab becomes visible and no level has been shown yet, or the stored level differs from the last
 * one shown, it fetches user-center info, stores it, then swaps in either a native shop fragment
 * or a web page that carries the level and promotion code. The last level shown is kept so that
 * later visits at the same level skip the request.
 */
package com.bramenix.shellmall.shop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.bramenix.commonmodule.base.BaseFragment;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.UserCenterInfoBean;
import com.bramenix.shellmall.common.WebUrls;
import com.bramenix.shellmall.common.web.CompatWebViewContainerFragment;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.shop.luaguer.LuaguerShopFragment;

public class ShopStoreFragment extends BaseFragment {
    /**
     * Level last rendered; -1 means nothing has been shown yet, which forces the first load.
     */
    private int oldLevel = -1;

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible transition triggers the request, so a hidden tab does not fetch
        // anything.
        if(isVisibleToUser && shouldInit()) showDiffPageByLevel();
    }

    private boolean shouldInit() {
        // Compares against the level already cached in LoginConfig, before any refresh; e.g.
        // oldLevel 1 with a stored level of 2 returns true and reloads.
        if (oldLevel == -1 || (oldLevel != LoginConfig.getInstance().userLevel)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 再次刷新用户真实的分层状态
     */
    public void showDiffPageByLevel() {
        SeashellManager.creatDBService().pullUserCenterInfo().enqueue(new RealCallback<UserCenterInfoBean>() {
            @Override
            public void onSuccess(UserCenterInfoBean data, boolean dataIsNull) {
                LoginConfig.getInstance().saveUserInfos(data);
                replaceLevel();
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                // On failure a page is still chosen, using whatever level and promotion code
                // LoginConfig already holds.
                replaceLevel();
            }
        });
    }

    /**
     * 替换新的分层
     */
    private void replaceLevel() {
        // A tab whose screen has gone before the answer came has no child fragments to replace.
        if (!isAdded()) return;
        int userLevel = LoginConfig.getInstance().userLevel;
        // Recorded before the swap so that shouldInit returns false on the next visit at this
        // level.
        oldLevel = userLevel;
        String spQrCode = LoginConfig.getInstance().promotionCode;
        // Level 2 and above get the native shop; level 1 or lower gets the web page, e.g. level 1
        // with promotion code P loads the base URL followed by "?type=1&promotionCode=P".
        if (userLevel > 1) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, new LuaguerShopFragment());
            // Allowing state loss lets the swap go through even when the response arrives after
            // the host has saved its state.
            ft.commitAllowingStateLoss();
        } else {
            String loadUrl = WebUrls.INSTANCE.getUrl(0) + "?type=" + userLevel + "&promotionCode=" + spQrCode;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, new CompatWebViewContainerFragment().setLoadUrl(loadUrl));
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_store;
    }

    @Override
    protected void initView(View view) {
    }
}
