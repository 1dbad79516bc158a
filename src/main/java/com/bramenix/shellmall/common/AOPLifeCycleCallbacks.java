/*
 * Counts started activities to tell when the app comes to the foreground, and on that first start
 * checks the clipboard for a share token. A found token goes to the server through
 * operateAOPEvent, which shows a ShareTokenDialogFragment whose click passes the returned link
 * type and url to SkipUtil. Pages marked INoView defer the dialog through sHasSticky until a page
 * without the marker starts. Each resume also shows, hides or moves the shared MusicWindowView,
 * and the window is closed when the start count drops back to zero. Both fields are static, so
 * every instance shares them.
 */
package com.bramenix.shellmall.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.vallenia.aliplayer.widget.AliyunVodPlayerView;
import com.vallenia.windowview.widget.MusicWindowView;
import com.bramenix.commonmodule.utils.DeviceHelper;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.ShareTokenWrapBean;
import com.bramenix.shellmall.dialog.ShareTokenDialogFragment;
import com.bramenix.shellmall.home.HomeActivity;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.product.shelldetail.ShellDetailActivity;
import com.bramenix.shellmall.utils.CheckHelper;
import com.bramenix.shellmall.utils.SkipUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AOPLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final int BACKGROUND = 0;
    private static final int FOREGROUND = 1;
    /**
     * This counts activities between onStart and onStop: 1 right after a start means the app just
     * came forward, and 0 after a stop means it left.
     */
    private static int sStartCount;

    /**
     * Set when a token was found while an INoView page started first; cleared once the deferred
     * request has been sent.
     */
    private static boolean sHasSticky = false;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        sStartCount++;

        // The clipboard is read on every start, because a deferred event uses the text read when
        // the later page starts.
        String content = DeviceHelper.getClipboardText(activity);

        // Only the first start checks for a token; later starts go straight to the deferred check
        // below.
        if (sStartCount == 1) {
            if (!CheckHelper.isShareToken(content)) {
                return;
            }

            //不弹窗的页面,存起来待显示的页面再弹出
            if (activity instanceof INoView) {
                sHasSticky = true;
                return;
            }

            operateAOPEvent(activity, content);
        }

        //存起来的事件在可弹窗的页面弹出
        if (sHasSticky && !(activity instanceof INoView)) {
            operateAOPEvent(activity, content);
            sHasSticky = false;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The floating window comes from a static getter on the player view; if there is none,
        // nothing changes.
        MusicWindowView musicWindowView = AliyunVodPlayerView.getsMusicWindowView();
        if (musicWindowView != null) {
            if (activity instanceof IShowMusicView) {
                if (activity instanceof HomeActivity) {
                    musicWindowView.setToBottom(false);

                    int checkedId = ((HomeActivity) activity).getCheckedId();
                    // On the home page the window shows only while getCheckedId() is 0; any other
                    // checked id hides it.
                    if (checkedId == 0) {
                        musicWindowView.show();
                    } else {
                        musicWindowView.hide();
                    }
                } else {
                    // Among music pages other than home, only ShellDetailActivity keeps the window
                    // off the bottom; every other one moves it to the bottom.
                    if ((activity instanceof ShellDetailActivity)) {
                        musicWindowView.setToBottom(false);
                    } else {
                        musicWindowView.setToBottom(true);
                    }
                    musicWindowView.show();
                }
            } else {
                // Pages without IShowMusicView always hide the window.
                musicWindowView.hide();
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        sStartCount--;

        // Zero means no activity remains started, so the window is closed rather than just hidden.
        if (sStartCount == 0) {
            //App切换到后台时，页面消失
            MusicWindowView musicWindowView = AliyunVodPlayerView.getsMusicWindowView();
            if (musicWindowView != null) {
                musicWindowView.close();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    private void operateAOPEvent(Activity activity, String shareToken) {
        // The token is sent with the fixed argument "1", and the request is enqueued, so the
        // dialog is shown from the callback rather than here.
        SeashellManager.creatDBService().getShareTokenUrl(shareToken, "1")
                .enqueue(new RealCallback<ShareTokenWrapBean>() {
                    @Override
                    public void onSuccess(ShareTokenWrapBean data, boolean dataIsNull) {
                        // A reply without data is ignored, so the dialog appears only when the
                        // server sends a token.
                        if (dataIsNull) {
                            return;
                        }

                        // A reply without an app part or without an image URL also shows nothing.
                        if (data.app == null) {
                            return;
                        }

                        if (TextUtils.isEmpty(data.app.imageUrl)) {
                            return;
                        }

                        ShareTokenDialogFragment dialogFragment = new ShareTokenDialogFragment();
                        dialogFragment.setMainImageUrl(data.app.imageUrl);
                        dialogFragment.setOnlicklisttener(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                SkipUtil skipUtil = new SkipUtil("" + data.app.linkType, data.app.url);
                                return Unit.INSTANCE;
                            }
                        });
                        // Only a FragmentActivity can host the dialog. Only then is haveCommand
                        // set and the clipboard cleared, so the next foreground doesn't find the
                        // same token again.
                        if (activity instanceof FragmentActivity) {
                            dialogFragment.show(
                                    ((FragmentActivity) activity).getSupportFragmentManager(),
                                    "share_token_dialog"
                            );
                            LoginConfig.getInstance().haveCommand = true;
                            DeviceHelper.clearClipboardText(activity);
                        }
                    }

                    @Override
                    public void onError(String error, int code) {

                    }
                });
    }

}
