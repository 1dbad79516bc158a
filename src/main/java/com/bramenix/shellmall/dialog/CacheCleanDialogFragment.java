/*
 * Two-button confirm dialog: a tap on OK or cancel closes it and calls the positive or negative
 * callback on the listener held by the base class.
 */
package com.bramenix.shellmall.dialog;

import android.view.View;
import android.widget.TextView;

import com.vallenia.aliplayer.R;
import com.bramenix.commonmodule.base.DrawerBaseDialogFragment;
import com.bramenix.commonmodule.base.OnViewClickListener;

public class CacheCleanDialogFragment extends DrawerBaseDialogFragment<OnViewClickListener> implements View.OnClickListener {


    private TextView mTvOk;
    private TextView mTvCancel;


    @Override
    protected void init(View inflate) {
        mTvOk = inflate.findViewById(R.id.tv_ok);
        mTvCancel = inflate.findViewById(R.id.tv_cancel);
        mTvOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return com.bramenix.shellmall.R.layout.dialog_cache_clean;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored and the dialog stays open.
        if (null==mListener){
            return;
        }

        if(!isHidden()){
            dismiss();
        }

        // Buttons are matched by reference against the views found in init.
        if (v==mTvOk){
            mListener.onPositiveClick();
        }else if (v==mTvCancel){
            mListener.onNagetiveClick();
        }
    }
}
