/*
 * Base fragment that inflates a layout supplied by the subclass and hands the root view to
 * initView. It shows and hides a child loading dialog through ILoading, and reports page start and
 * end to Umeng analytics under the class's simple name. Subclasses must return a non-zero layout
 * resource, and the host activity reference is filled in before initView runs.
 */
package com.bramenix.commonmodule.base;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.bramenix.commonmodule.R;
import com.bramenix.commonmodule.widget.LoadingDialog;

abstract public class BaseFragment extends Fragment implements ILoading {
    /**
     * TAG is the runtime subclass's simple name, so each subclass reports its own page name and
     * gets its own loading-dialog tag.
     */
    protected String TAG = getClass().getSimpleName();
    private View mRootView;
    protected BaseActivity mActivity;
    public LoadingDialog mNetLoadingView;

    abstract protected int getLayoutRes();

    abstract protected void initView(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutRes = getLayoutRes();
        // A zero layout resource aborts view creation with IllegalArgumentException instead of
        // returning a null view.
        if (layoutRes != 0) {
            mRootView = inflater.inflate(layoutRes, container, false);
        } else {
            throw new IllegalArgumentException("pls set layout res !!!");
        }
        // Null when the host is not a BaseActivity (InviteOpenActivity hosts the web fragment).
        mActivity = getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
        initView(mRootView);
        return mRootView;
    }

    protected View getRootView() {
        return mRootView;
    }

    @Override
    public void hideLoading() {
        // The dialog is dismissed whenever one is held, and any error during
        // dismissal is ignored.
        if (mNetLoadingView != null) {
            try {
                mNetLoadingView.dismissAllowingStateLoss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showLoading() {
        // Locking on the class object serializes showLoading across all BaseFragment instances,
        // not just this one.
        synchronized (BaseFragment.class) {
            if (!isAdded()) {
                return;
            }
            // A new dialog is created only when none is held and no fragment with this tag is in
            // the child manager. If one is found there without a held reference, mNetLoadingView
            // stays null and nothing is shown.
            if (mNetLoadingView == null &&
                    getChildFragmentManager().findFragmentByTag(TAG + "fragnebt_net_loading") == null) {
                mNetLoadingView = new LoadingDialog();
                mNetLoadingView.setStyle(R.style.dialog, R.style.dialog);
            }
            if (null != mNetLoadingView) {
                // commitNow adds the dialog synchronously, so isAdded is already true if
                // showLoading is called again right after.
                if (!mNetLoadingView.isAdded()) {
                    getChildFragmentManager().beginTransaction().add(mNetLoadingView, TAG + "fragnebt_net_loading").commitNowAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * dp转px
     */
    public int dp2px(int dp) {
        int px = dp;
        Context context = getContext();
        if (context != null) {
            // Without an attached context the dp value is returned unchanged. Otherwise the float
            // result is truncated: for example, 3 dp at density 1.5 gives 4.5, which is returned
            // as 4.
            px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        }
        return px;
    }
}
