/*
 * Shows the dialog by adding itself in a transaction committed with state loss allowed, and
 * dismisses it the same way, so neither call throws once the host's state has been saved.
 */
package com.hyphenate.helpdesk.easeui.widget;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

/**
 * 重写show()和dismiss()，使用允许状态丢失的方式提交
 */
public class BaseDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        // Any failure here, such as the named class being absent, is printed and ignored, so the
        // transaction below still runs.
        try {
            Class<?> cls = Class.forName("android.support.v4.app.DialogFragment");
            Object obj = cls.getConstructor().newInstance();
            Field dismissed = cls.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(obj, false);
            Field shownByMe = cls.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
