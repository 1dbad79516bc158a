/*
 * Base screen that subclasses complete through getLayoutResId, initView and preworkAfterInitView,
 * with hooks for data binding, immersion and EventBus. onCreate runs a fixed order: register with
 * AppManager, set the layout unless binding is on, lock portrait, apply immersion, call initView,
 * register with EventBus, then call preworkAfterInitView; onDestroy undoes each of these. It also
 * provides a lazily built loading dialog, a toast helper, analytics calls on resume and pause, and
 * resources reset to the default configuration when the font scale is not 1. checkPermission and
 * onRequestPermissionsResult share the stored listener and the list of ungranted permissions, so
 * each result is judged against the most recent check.
 */
package com.bramenix.commonmodule.base;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.garlero.dontpanicpermission.PermissionOperator;
import com.umeng.analytics.MobclickAgent;
import com.bramenix.commonmodule.R;
import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.commonmodule.widget.LoadingDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import gg.draberex.library.util.AppManager;
import gg.draberex.library.util.GotoPermissionPageUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseActivity extends AppCompatActivity implements ILoading {
    /**
     * Simple name of the concrete subclass; it also forms the loading dialog's fragment tag, so
     * each subclass gets its own tag.
     */
    public String TAG = this.getClass().getSimpleName();

    protected abstract int getLayoutResId();

    /**
     * dataBinding
     * 是否需要
     *
     * @return true  open dataBinding /false  not open dataBinding.
     */
    protected boolean getBinding() {
        return false;
    }

    /**
     * Set in onCreate so that anonymous callbacks, where this means the callback object, can reach
     * the activity.
     */
    public BaseActivity mSelf;

    /**
     * Never assigned here; a subclass that returns true from getBinding sets it, and onDestroy
     * unbinds it and clears it.
     */
    protected ViewDataBinding mViewDataBinding;

    /**
     * With binding on, no layout is set here, so a binding subclass must set its own content, at
     * the latest in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelf = this;
        AppManager.getAppManager().addActivity(this);
        boolean isBinding = getBinding();
        if (!isBinding)
            setContentView(getLayoutResId());

        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        if (isImmersionEnable()) {
            initImmersion();
        }

        // Fails fast when no layout would be shown: a zero layout id with binding turned off.
        if (getLayoutResId() == 0
                && !isBinding)
            throw new IllegalArgumentException(
                    "pls set rootview layoutRes");

        initView();

        // Only subclasses that override isRegisterEventBus to return true are registered. The four
        // subscriber methods above do nothing until overridden, and the sticky ones also receive
        // the latest sticky event at registration.
        if (isRegisterEventBus()) {//if bind eventBus
            EventBus.getDefault().register(this);
        }

        // Runs last, so it can rely on the views from initView and on EventBus already being
        // registered.
        preworkAfterInitView();
    }

    // normal event
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNormalEventBusComing(Event<Object> event) {

    }

    // sticky event
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onStickyEventBusComing(Event<Object> event) {

    }

    // normal event
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onBackgroundEventBusComing(Event<Object> event) {

    }

    // sticky event
    @Subscribe(sticky = true, threadMode = ThreadMode.BackgroundThread)
    public void onStickyBackgroundEventBusComing(Event<Object> event) {

    }


    protected abstract void preworkAfterInitView();

    /**
     * Created on the first showLoading call and reused until onDestroy clears it.
     */
    public LoadingDialog mNetLoadingView;

    /**
     * Called from onCreate before initView when isImmersionEnable returns true; override it to
     * replace the default setup.
     */
    protected void initImmersion() {
        EasyUseImmersion.initDefault(this);
    }


    /*loading dialog and other*/
    @Override
    public void hideLoading() {
        // A dialog that is not visible is left alone. Errors while dismissing are ignored, and
        // allowing state loss lets this run after the state has been saved.
        if (mNetLoadingView != null && mNetLoadingView.isVisible()) {
            try {
                mNetLoadingView.dismissAllowingStateLoss();
            } catch (Exception err) {
            }
        }
    }

    @Override
    public void showLoading() {
        // The style is set only once, at creation, because later calls reuse the same dialog
        // object.
        if (mNetLoadingView == null) {
            mNetLoadingView = new LoadingDialog();
            mNetLoadingView.setStyle(R.style.dialog, R.style.dialog);
        }

        // The add is committed at once, so a second call sees isAdded and does not add the same
        // dialog fragment twice, which would fail. A destroyed activity takes no dialog.
        if (!mNetLoadingView.isAdded() && !isDestroyed()) {
            getSupportFragmentManager().beginTransaction().add(mNetLoadingView, TAG + "net_loading").commitNowAllowingStateLoss();
        }

    }


    /**
     * is the immersionEnable.
     *
     * @return default true.
     */
    protected boolean isImmersionEnable() {
        return true;
    }


    protected abstract void initView();


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause, so every subclass reports its sessions without its own
        // code.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: immersion, binding, EventBus and the loading dialog are
        // released, then the activity leaves AppManager.
        super.onDestroy();
        if (isImmersionEnable()) {
            EasyUseImmersion.destroy(this);
        }

        if (mViewDataBinding != null) {
            mViewDataBinding.unbind();
            mViewDataBinding = null;
        }
        // isRegisterEventBus must give the same answer as in onCreate so that registering and
        // unregistering stay paired.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mNetLoadingView != null) {
            if (mNetLoadingView.isVisible()) {
                try {
                    mNetLoadingView.dismissAllowingStateLoss();
                } catch (Exception e) {
                }
            }
            // The field is also cleared, so any later showLoading builds a fresh dialog.
            mNetLoadingView.onDestroy();
            mNetLoadingView = null;
        }
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * if need bind eventBus,override it and set true.
     *
     * @return default false
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A font scale other than 1, for example 1.3 from the system text size setting, resets the
        // whole configuration to defaults, not only the scale. The Resources object is updated in
        // place and returned, so layouts keep their designed text size.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public void setImmersionFitView(View contentView) {
        EasyUseImmersion.init(this, contentView);
    }

    public void setImmersionFitView(int marginPx) {
        EasyUseImmersion.init(this, marginPx);
    }

    public void destroyImmerSion() {
        EasyUseImmersion.destroy(this);
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Stored by the latest checkPermission call on API 23 and above, and read when the request
     * result arrives.
     */
    private OnCheckPermissionListener checkPermissionListener;

    private static final int REQUEST_PERMISSION = 1221;
    /**
     * Ungranted permissions from the latest check, in the order they were passed;
     * onRequestPermissionsResult pairs grantResults with them by position.
     */
    private List<PermissionData> list;

    /**
     * Runtime permissions exist from API 23 (Android 6.0) on; below that, grants made at install
     * time let every check pass.
     */
    public static boolean isOver6_0() {
        return Build.VERSION.SDK_INT >= 23;
    }


    public void checkPermission(OnCheckPermissionListener checkPermissionListener, String... permissions) {
        checkPermission(false, checkPermissionListener, permissions);
    }

    /**
     * When onlyCheck is true, missing permissions call fail() without asking the user. Otherwise
     * they are requested, and the answer arrives in onRequestPermissionsResult.
     */
    public void checkPermission(boolean onlyCheck, OnCheckPermissionListener checkPermissionListener, String... permissions) {
        // Below API 23, success is called at once, and the stored listener and list keep their
        // earlier values.
        if (!isOver6_0()) {
            checkPermissionListener.success();
            return;
        }
        this.checkPermissionListener = checkPermissionListener;
        // Each call replaces the list, so a result is matched only against the permissions of the
        // most recent request.
        list = new ArrayList<>();
        for (String s : permissions) {
            PermissionData permissionData = new PermissionData();
            permissionData.setPermissionName(s);
            permissionData.setGranted(ContextCompat.checkSelfPermission(this, s) == PackageManager.PERMISSION_GRANTED);
            if (!permissionData.isGranted()) {
                list.add(permissionData);
            }
        }

        // The list is empty when every permission is already granted, and also for a call with no
        // permissions at all.
        if (list.isEmpty()) {
            checkPermissionListener.success();
        } else {
            // Names are copied in list order, which keeps grantResults[i] tied to list.get(i).
            String[] strings = new String[list.size()];
            int i = 0;
            for (PermissionData permissionData : list) {
                strings[i] = permissionData.getPermissionName();
                i++;
            }
            if (onlyCheck) {
                checkPermissionListener.fail();
            } else {
                ActivityCompat.requestPermissions(this, strings, REQUEST_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result goes to PermissionOperator first, whatever its request code; only
        // REQUEST_PERMISSION is handled below.
        PermissionOperator.INSTANCE.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                int flag = 0;
                int num = list.size();
                String s = "";
                for (int i = 0; i < num; i++) {
                    PermissionData data = list.get(i);
                    // When grantResults is shorter than the list, for example empty because the
                    // request was interrupted, the missing entries count as denied.
                    if (i < grantResults.length) {
                        data.setResult(grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    } else {
                        data.setResult(false);
                    }
                    // flag counts denials. s keeps the label of the last denied permission that
                    // has a known label and stays empty if none matches; for example, if storage
                    // and camera are both denied, s ends as the camera label.
                    if (!data.isResult()) {
                        flag++;
                        switch (data.getPermissionName()) {
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            case Manifest.permission.READ_EXTERNAL_STORAGE:
                                s = "读写文件";
                                break;
                            case Manifest.permission.CALL_PHONE:
                                s = "拨打电话";
                                break;
                            case Manifest.permission.CAMERA:
                                s = "拍摄照片";
                                break;
                            case Manifest.permission.RECORD_AUDIO:
                                s = "录音";
                                break;
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                            case Manifest.permission.ACCESS_FINE_LOCATION:
                                s = "定位";
                                break;

                        }
                    }
                }
                if (flag == 0) {
                    checkPermissionListener.success();
                } else {
                    // If fail() returns true, the listener has dealt with the denial itself; if it
                    // returns false, the tips dialog sends the user to system settings.
                    if (!checkPermissionListener.fail()) {
                        SpannableStringBuilder span = new SpannableStringBuilder();
                        SpannableString perName = new SpannableString("权限管理");
                        perName.setSpan(new ForegroundColorSpan(0xFFE6B96E), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.append("暂未允许").append(s).append("，您可以在").append(String.valueOf(perName)).append("中开启");
                        new TipsDialogFragment().setTitleText("提示").setText(span)
                                .setPositiveTextColor(getResources().getColor(R.color.text_color_e6b96e))
                                .setNegativeTextColor(getResources().getColor(R.color.text_color_222))
                                .setNegativeButton("算了吧", new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        return null;
                                    }
                                })
                                .setPositiveButton("去系统设置", new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        // mSelf is needed because this, inside the callback, is
                                        // the Function0 object and not the activity.
                                        GotoPermissionPageUtils utils = new GotoPermissionPageUtils(mSelf);
                                        utils.jump();
                                        return null;
                                    }
                                }).show(getSupportFragmentManager(), "tag");
                    }
                }
                break;
        }
    }
}
