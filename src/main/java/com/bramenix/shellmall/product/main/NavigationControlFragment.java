/*
 * Gives one navigation page a lazily built body: nothing is added to the container until the first
 * time setUserVisibleHint reports the page as visible. At that point it fills fragment_container
 * through the child fragment manager, choosing between two paths. For layout type 17 with a
 * non-empty uri it adds a CompatWebViewContainerFragment and asks the parent A1MainFragment to
 * drop its background for this position. Otherwise it adds a NavigationChildFragment that carries
 * the uri and position. setPosition and setLayoutTypeAndUri must therefore be called before the
 * page first becomes visible, because their values are read only then.
 */
package com.bramenix.shellmall.product.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramenix.commonmodule.base.BaseFragment;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.common.web.CompatWebViewContainerFragment;
import com.bramenix.shellmall.utils.LogUtil;

public class NavigationControlFragment extends BaseFragment {

    /**
     * Found in initView, but the transactions below address the container by its resource id
     * rather than through this field.
     */
    private FrameLayout mMContainer;
    /**
     * Set before the uri check, so a type-17 page with an empty uri stays empty even if it becomes
     * visible again later.
     */
    private boolean mInitialized = false;
    private int mPosition;
    private OnScrollTopListener mOnScrollTopListener;
    /**
     * Layout type and uri are read only at first visibility; the uri starts as an empty string,
     * which sends type 17 down the early-return path.
     */
    private int mNowLayoutType;
    private String mUri = "";


    public NavigationControlFragment() {
        LogUtil.d("@JYZ", "new对象#hashcode:" + hashCode());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_navigation_control;
    }

    @Override
    protected void initView(View view) {
        mMContainer = (FrameLayout) view.findViewById(R.id.fragment_container);

    }

    public void setPosition(int position) {
        mPosition = position;
        // The log line also prints the layout type and uri, so their values depend on whether
        // setLayoutTypeAndUri ran first.
        LogUtil.d("@JYZ", "参数:pos-" + mPosition + ",layoutType-" + mNowLayoutType + ",uri-" + mUri);
    }


    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        mOnScrollTopListener = onScrollTopListener;
    }

    public void setLayoutTypeAndUri(int layoutType, String uri) {
        this.mNowLayoutType = layoutType;
        this.mUri = uri;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("@JYZ", "hashcode:" + hashCode());

        // Runs once per instance: later visibility changes, including becoming hidden, do nothing.
        if (isVisibleToUser && !mInitialized) {
            mInitialized = true;

            // layout type 17: a row that shows only a web view
            if (mNowLayoutType == 17) {
                if (TextUtils.isEmpty(mUri)) {
                    return;
                }
//                单独处理webview一行的情况
                Fragment mainFragment = getParentFragment();
                // The background is changed only when the direct parent is an A1MainFragment;
                // other parents are skipped without error.
                if (mainFragment instanceof A1MainFragment) {
                    ((A1MainFragment) mainFragment).setNobgImage(mPosition);
                }


                // The child fragment manager keeps the web content inside this fragment, and
                // replace removes anything already in the container.
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                CompatWebViewContainerFragment containerFragment = new CompatWebViewContainerFragment();
                fragmentTransaction.replace(R.id.fragment_container, containerFragment.setLoadUrl(mUri));
                fragmentTransaction.commit();
                return;
            }
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            NavigationChildFragment navigationChildFragment = new NavigationChildFragment();
            Bundle bundle = new Bundle();
            // The uri travels in the arguments under this exact key, while the position is passed
            // through a setter instead.
            bundle.putString("nivagation_uri", mUri);
            navigationChildFragment.setArguments(bundle);
            navigationChildFragment.setIndexPosition(mPosition);
            fragmentTransaction.replace(R.id.fragment_container, navigationChildFragment);
            fragmentTransaction.commit();
        }
    }
}
