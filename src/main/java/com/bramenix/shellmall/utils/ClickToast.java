/*
 * Shows a custom toast from dialog_hasadd near the bottom of the screen; tapping its rl_toast area
 * dismisses it and passes the given integer list to the presenter's goCart. The static mToast
 * keeps only one such toast alive, and each call cancels the previous one. Reflection on the
 * Toast's internal mTN.mParams makes it full width and changes its window flags. If those fields
 * are absent, the exception is printed and the toast still shows with its default parameters.
 */
package com.bramenix.shellmall.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.product.shelldetail.ShellDetailContract;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

public class ClickToast {
    /**
     * Each call replaces the toast with a new one. Its click listener keeps the list and a weak
     * reference to the presenter from that call.
     */
    private static Toast mToast;

    public static void showToast(Context context, int showTime, ShellDetailContract.Presenter presenter, List<Integer> mIntList) {

        if (null != mToast) {
            mToast.cancel();
            mToast = null;
        }
        // Always true after the cancel above, so a fresh toast and view are built on every call.
        if (null == mToast) {
            // A weak reference keeps the toast from holding the presenter alive; once it is
            // collected, a tap only dismisses the toast.
            final WeakReference<ShellDetailContract.Presenter> presenterRef = new WeakReference<>(presenter);
            // The view and toast use the application context, so they hold no reference to the
            // calling Activity.
            Context appContext = context.getApplicationContext();
            View root = ((LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_hasadd, null);
            RelativeLayout rlToast = root.findViewById(R.id.rl_toast);

            rlToast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mToast != null) {
                        mToast.cancel();
                        mToast = null;
                    }
                    ShellDetailContract.Presenter current = presenterRef.get();
                    if (current != null) {
                        current.goCart(mIntList);
                    }
                }
            });

            // showTime is passed as the Toast duration, so it must be LENGTH_SHORT or LENGTH_LONG.
            mToast = Toast.makeText(appContext, "", showTime);
            // Offset 49dp up from the bottom edge, converted to pixels for the current screen
            // density.
            mToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, DpUtil.dip2px(context, 49));
            mToast.setView(root);
        }

        // 通过反射修改 Toast 内部窗口参数，使其可点击且横向铺满
        Object field;
        try {
            field = getField(mToast, "mTN");
            if (field != null) {
                Object obj = getField(field, "mParams");
                if (obj != null && obj instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) obj;
                    // Assigning flags outright clears the defaults and keeps only keep-screen-on
                    // and not-focusable, so touches reach rlToast while input focus stays with the
                    // app window.
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mToast.show();
    }

    /**
     * getDeclaredField throws NoSuchFieldException rather than returning null and sees only fields
     * declared on the exact runtime class, so a missing field ends in the caller's catch.
     */
    private static Object getField(Object object, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = object.getClass().getDeclaredField(name);
        if (field != null) {
            field.setAccessible(true);
            Object tempObject = field.get(object);
            return tempObject;
        }
        return null;
    }
}
