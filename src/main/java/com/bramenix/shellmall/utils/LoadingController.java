package com.bramenix.shellmall.utils;

import androidx.fragment.app.FragmentManager;

import com.bramenix.commonmodule.widget.LoadingDialog;

/**
 * One app-wide loading spinner, shown over whichever screen asks and hidden by whoever finishes.
 */
public class LoadingController {

    private static LoadingController sInstance;

    private LoadingDialog mLoadingDialog;

    private LoadingController() {
    }

    public static synchronized LoadingController getInstance() {
        if (sInstance == null) {
            sInstance = new LoadingController();
        }
        return sInstance;
    }

    public void show(FragmentManager manager) {
        hide();
        mLoadingDialog = new LoadingDialog();
        mLoadingDialog.show(manager, "LoadingController");
    }

    public void hide() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }
}
