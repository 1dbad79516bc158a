/*
 * Base for dialog fragments that must open and close even after the host has saved its state: show
 * commits its own add transaction, and every dismiss is routed to the state-loss-tolerant
 * dismissal.
 */
package com.bramenix.commonmodule.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class BaseDialogFragment extends DialogFragment {
    /**
     * 通过 commitAllowingStateLoss 添加，避免在状态保存后显示时抛出异常
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class<?> clazz;
            clazz = Class.forName("android.support.v4.app.DialogFragment");
            Constructor<?> localConstructor = clazz.getConstructor();
            Object object = localConstructor.newInstance();
            Field field = clazz.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(object, false);
            Field field2 = clazz.getDeclaredField("mShownByMe");
            field2.setAccessible(true);
            field2.set(object, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is added under the caller's tag instead of going through the parent's show.
        // Because the commit tolerates state loss, the add can be dropped if the host's state is
        // later restored.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Every dismissal, including one after onSaveInstanceState, goes through
     * dismissAllowingStateLoss, so it does not throw.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
