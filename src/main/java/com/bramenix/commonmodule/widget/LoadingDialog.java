/*
 * Shows a modal loading dialog with an animated frame image and an optional caption. The caption
 * must be set with setTips before the view is created, because onCreateView reads it once. The
 * show override and onAttach share the mAdding flag so that repeated show calls before the
 * fragment attaches do not add it twice. The animation starts when the view is built and is
 * stopped on the dismiss paths.
 */
package com.bramenix.commonmodule.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bramenix.commonmodule.R;
import com.bramenix.commonmodule.base.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {

    private ImageView mLoading;
    private String mText;
    /** Set by show until the add is carried out (onAttach), as isVisible stays false until then. */
    private boolean mAdding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The caption is read only here, so calling setTips after the view exists does not change
        // the text on screen; an empty or null caption leaves the text view as the layout sets it.
        View view = inflater.inflate(R.layout.dialog_global_loading, container, false);
        TextView textView = view.findViewById(R.id.tv_loading_text);
        if (!TextUtils.isEmpty(mText)){
            textView.setVisibility(View.VISIBLE);
            textView.setText(mText);
        }
        mLoading = view.findViewById(R.id.iv_loading);
        // The cast requires the layout's loading image to carry an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        AnimationDrawable drawable = (AnimationDrawable) mLoading.getDrawable();
        drawable.start();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A transparent window background leaves only the layout's own content visible, and
            // outside touches are disabled so the loader cannot be tapped away.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().setCanceledOnTouchOutside(false);
        }catch (Exception ee){
            // dialog or window may not be available yet; styling is optional
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Skips a second show while the dialog is already visible on screen or still being added.
        if (isVisible() || mAdding) return;
        mAdding = true;
        super.show(manager, tag);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Once attached, isVisible takes over guarding show, so the flag is cleared to let a later
        // show go through after dismissal.
        mAdding = false;
    }

    public void setTips(String text) {
        mText = text;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // mLoading stays null if the dialog is dismissed before its view was created, so the stop
        // is skipped then.
        if (mLoading != null) {
            AnimationDrawable drawable = (AnimationDrawable) mLoading.getDrawable();
            drawable.stop();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Stops the animation before the base dismissal, with the same null guard for a view that
        // was never built.
        if (mLoading != null) {
            AnimationDrawable drawable = (AnimationDrawable) mLoading.getDrawable();
            drawable.stop();
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
