package com.bramenix.shellmall.utils;

import androidx.fragment.app.FragmentManager;

import com.bramenix.commonmodule.widget.LoadingDialog;

/**
 * The app-wide loading spinner with a line of text under it, for the slower work of preparing
 * share pictures.
 */
public class LoadingTipController {

    private static LoadingTipController sInstance;

    private LoadingDialog mLoadingDialog;

    private LoadingTipController() {
    }

    public static synchronized LoadingTipController getInstance() {
        if (sInstance == null) {
            sInstance = new LoadingTipController();
        }
        return sInstance;
    }

    public void showTipText(FragmentManager manager) {
        hide();
        mLoadingDialog = new LoadingDialog();
        mLoadingDialog.setTips("图片生成中...");
        mLoadingDialog.show(manager, "LoadingTipController");
    }

    public void hide() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }
}
