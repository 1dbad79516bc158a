/*
 * Base for drawer-style dialogs in which a subclass supplies a layout and an init hook. When the
 * dialog starts, its window is stretched to full width, wrapped in height, given a transparent
 * background, placed by gravity and animated with a style the subclass chooses. A typed
 * OnViewClickListener is stored for subclasses to call.
 */
package com.bramenix.commonmodule.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramenix.commonmodule.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

abstract public class DrawerBaseDialogFragment<T extends OnViewClickListener> extends BaseDialogFragment {
    protected T mListener;
    /**
     * Read only in onStart, so setGravity must be called before the dialog starts to take effect.
     */
    protected int mGravity = Gravity.BOTTOM;
    public boolean mCancelOutSide = true;

    abstract protected int getLayoutResId();

    abstract protected void init(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**保持dialog fragment的根布局无背景,由各个子类决定*/
        View view;
        // A zero layout id yields an empty View, and init still receives it.
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            view = inflater.inflate(layoutResId, container, false);
        } else {
            view = new View(getContext());
        }
        init(view);
        // requestWindowFeature has to run before the dialog's content is set, which is why it is
        // done here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The outside-touch flag is read once at view creation, so setCanceledOntouchOutside only
        // affects dialogs whose view is not yet created.
        getDialog().setCanceledOnTouchOutside(mCancelOutSide);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public DrawerBaseDialogFragment<T> setCanceledOntouchOutside(boolean mCancelOutSide) {
        this.mCancelOutSide = mCancelOutSide;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is configured in onStart, after the dialog and its window exist, and again on
        // each later start.
        windowConfig();
    }

    private void windowConfig() {
        Window window = getDialog().getWindow();
        int animStyle = 0;
        // A transparent window background leaves the look of the edges to the subclass layout.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setGravity(mGravity);
        window.setAttributes(layoutParams);
        // Subclasses change the open and close animation by overriding getAnimStyle. A 0 result
        // falls back to animStyle, which is also 0.
        window.setWindowAnimations(getAnimStyle() == 0 ? animStyle : getAnimStyle());
    }


    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    protected int getAnimStyle() {
        return R.style.DrawerBottomDialogAnimation;
    }

    public void setViewClickListener(T listener) {
        this.mListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class<?> clazz;
            clazz = Class.forName("android.support.v4.app.DialogFragment");
            Constructor<?> localConstructor = clazz.getConstructor();
            Object object = localConstructor.newInstance();
            Field field = clazz.getDeclaredField(" mDismissed");
            field.setAccessible(true);
            field.set(object, false);
            Field field2 = clazz.getDeclaredField("mShownByMe");
            field2.setAccessible(true);
            field2.set(object, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adds this dialog under the caller's tag and commits allowing state loss, the same way as
        // the parent's show.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
