/*
 * Builds an AlertDialog with title, description, optional hint image, optional close icon and
 * cancel and submit buttons, configured through chained setters and then shown with show(). The
 * static show overloads are shortcuts that run the setters and call show(). The first call to
 * show() inflates the layout, binds every value and caches the AlertDialog; later calls only
 * reshow that cached dialog, so setter changes made after the first show are not applied to the
 * views. Cancel and submit taps call their listener and then dismiss, while the close icon only
 * dismisses.
 */
package com.bramenix.shellmall.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bramenix.shellmall.R;

public class LeoDialog implements View.OnClickListener {

    private Activity activity;
    private AlertDialog alertDialog;

    TextView mDescTextView;
    TextView mTitleTextView;
    ImageView mHintImageView;
    ImageView mCloseImageView;
    TextView mCancelTextView;
    TextView mSubmitTextView;

    private CharSequence mDescName = "";
    private CharSequence mTitleName = "";
    /**
     * Default button labels; an empty cancel label hides the cancel button when the dialog is
     * built.
     */
    private CharSequence mcancleName = "取消";
    private CharSequence mSubmitName = "确定";
    /**
     * Defaults to 0, which hides the hint image.
     */
    private int mHintImageResId;
    private boolean mShowCloseImageView = false;
    private int mDescGravity = Gravity.CENTER;
    private boolean mCancelable = true;

    public LeoDialog(Activity context) {
        this.activity = context;
    }

    /**
     * Sets only the submit listener; the cancel listener stays null until setDialogCancleListener
     * is called.
     */
    public LeoDialog(Activity context, CharSequence titleName, CharSequence descName, OnDialogSubmitListener submitListener) {
        activity = context;
        mDescName = descName;
        mTitleName = titleName;
        mSubmitName = "确定";
        mcancleName = "取消";
        mDialogSubmitListener = submitListener;
    }

    public static LeoDialog show(Activity activity, CharSequence title, CharSequence desc,
                                 CharSequence cancleName, OnDialogCancleListener cancleListener,
                                 CharSequence submitName, OnDialogSubmitListener submitListener) {

        LeoDialog dialog = new LeoDialog(activity);
        // Always cancelable with the close icon hidden; an empty title, description or submit name
        // keeps the current value because those setters ignore empty input.
        dialog.setTitleName(title)
                .setDescName(desc)
                .setSubmitName(submitName)
                .setCancleName(cancleName)
                .setDialogSubmitListener(submitListener)
                .setDialogCancleListener(cancleListener)
                .setCancelable(true)
                .setShowCloseImageView(false);
        dialog.show();
        return dialog;
    }
    public static LeoDialog show(Activity activity,boolean showCloseImageView,
                                 CharSequence title, CharSequence desc,
                                 CharSequence cancleName, OnDialogCancleListener cancleListener,
                                 CharSequence submitName, OnDialogSubmitListener submitListener) {

        LeoDialog dialog = new LeoDialog(activity);
        dialog.setTitleName(title)
                .setDescName(desc)
                .setSubmitName(submitName)
                .setCancleName(cancleName)
                .setDialogSubmitListener(submitListener)
                .setDialogCancleListener(cancleListener)
                .setCancelable(true)
                .setShowCloseImageView(showCloseImageView);
        dialog.show();
        return dialog;
    }

    public static LeoDialog show(Activity activity,
                                 CharSequence title, CharSequence desc,
                                 CharSequence
                                         submitName, OnDialogSubmitListener submitListener) {
        // Passing an empty cancel name and a null cancel listener gives a one-button dialog:
        // show() hides the cancel button and switches the submit background to dialog_ok2.
        return show(activity, title, desc, "", null, submitName, submitListener);
    }

    public LeoDialog show() {
        // Views are inflated and bound only once; reuse of the cached dialog skips all of this.
        if (alertDialog == null) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null, false);

            mDescTextView = rootView.findViewById(R.id.descTextView);
            mTitleTextView = rootView.findViewById(R.id.titleTextView);
            mCancelTextView = rootView.findViewById(R.id.cancelTextView);
            mSubmitTextView = rootView.findViewById(R.id.submitTextView);
            mHintImageView = rootView.findViewById(R.id.hintImageView);
            mCloseImageView = rootView.findViewById(R.id.closeImageView);

            mTitleTextView.setText(mTitleName);
            mDescTextView.setText(mDescName);
            mDescTextView.setGravity(mDescGravity);
            mDescTextView.setMovementMethod(LinkMovementMethod.getInstance());// 可滑动


            mCancelTextView.setText(mcancleName);
            mSubmitTextView.setText(mSubmitName);
            // A resource id of 0 is still passed here, and the image view is hidden just below.
            mHintImageView.setImageResource(mHintImageResId);

            if (TextUtils.isEmpty(mDescName)) {//没有文本的时候
                mDescTextView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(mcancleName)) {//没有文本的时候
                mCancelTextView.setVisibility(View.GONE);
                mSubmitTextView.setBackgroundResource(R.drawable.dialog_ok2);
            }

            if (mHintImageResId == 0) {//没有图片的时候
                mHintImageView.setVisibility(View.GONE);
            }

            mCloseImageView.setVisibility(mShowCloseImageView ? View.VISIBLE : View.GONE);

            // This has to run before the builder reads mCancelable, so a dialog with the close
            // icon ignores back presses and outside taps even when the static show overload asked
            // for setCancelable(true).
            if (mShowCloseImageView) {//如果有关闭按钮，默认不能取消显示
                setCancelable(false);
            }

            mCancelTextView.setOnClickListener(this);
            mSubmitTextView.setOnClickListener(this);
            mCloseImageView.setOnClickListener(this);

            // Builder.show() already displays the dialog, so the isShowing check below only
            // matters on later calls after a dismiss.
            alertDialog = new AlertDialog.Builder(activity, R.style.DefaultDialogStyle)
                    .setView(rootView)
                    .setCancelable(mCancelable)
                    .show();

            Window window = alertDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }

        }

        // Reshows a dialog that was built earlier and has since been dismissed.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

        return this;
    }

    //默认可以取消显示点击周围和返回按钮
    public LeoDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    /**
     * Empty text is ignored, leaving the previous value (an empty default, which hides the
     * description).
     */
    public LeoDialog setDescName(CharSequence descName) {
        if (!TextUtils.isEmpty(descName.toString())) {
            mDescName = descName;
        }
        return this;
    }

    public LeoDialog setHintImageResId(int imageResId) {
        mHintImageResId = imageResId;
        return this;
    }

    public LeoDialog setDescGravity(int descGravity) {
        mDescGravity = descGravity;
        return this;
    }

    /**
     * Empty text is ignored, so the title keeps its previous value.
     */
    public LeoDialog setTitleName(CharSequence titleName) {
        if (!TextUtils.isEmpty(titleName)) {
            mTitleName = titleName;
        }
        return this;
    }

    /**
     * Unlike the other text setters, this accepts empty text, which is how callers hide the cancel
     * button.
     */
    public LeoDialog setCancleName(CharSequence cancleName) {
        mcancleName = cancleName;
        return this;
    }

    /**
     * Empty text is ignored, so the default submit label is kept.
     */
    public LeoDialog setSubmitName(CharSequence submitName) {
        if (!TextUtils.isEmpty(submitName)) {
            mSubmitName = submitName;
        }
        return this;
    }

    /**
     * When true, show() also forces the dialog to be non-cancelable.
     */
    public LeoDialog setShowCloseImageView(boolean showCloseImageView) {
        mShowCloseImageView = showCloseImageView;
        return this;
    }

    private OnDialogCancleListener mDialogCancleListener;
    private OnDialogSubmitListener mDialogSubmitListener;

    public LeoDialog setDialogCancleListener(OnDialogCancleListener dialogCancleListener) {
        mDialogCancleListener = dialogCancleListener;
        return this;
    }

    public LeoDialog setDialogSubmitListener(OnDialogSubmitListener dialogSubmitListener) {
        mDialogSubmitListener = dialogSubmitListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before the dismiss in each case; the close icon calls no listener at
        // all.
        switch (v.getId()) {
            case R.id.closeImageView://点击关闭当前窗口
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                break;
            case R.id.cancelTextView:
                if (mDialogCancleListener != null) {
                    mDialogCancleListener.cancle();
                }

                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                break;
            case R.id.submitTextView:
                if (mDialogSubmitListener != null) {
                    mDialogSubmitListener.submit();
                }

                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Does nothing if show() was never called or the dialog is already closed.
     */
    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public interface OnDialogCancleListener {
        void cancle();
    }

    public interface OnDialogSubmitListener {
        void submit();
    }

}
