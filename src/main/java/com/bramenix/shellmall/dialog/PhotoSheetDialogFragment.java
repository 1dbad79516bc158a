/*
 * Photo source sheet with take-photo, album and cancel rows; a tap closes it and calls the
 * matching method of the PhotoDialogClickListener held by the base class.
 */
package com.bramenix.shellmall.dialog;

import android.view.View;
import android.widget.TextView;

import com.bramenix.commonmodule.base.DrawerBaseDialogFragment;
import com.bramenix.shellmall.R;

public class PhotoSheetDialogFragment extends DrawerBaseDialogFragment<PhotoDialogClickListener> implements View.OnClickListener {
    private TextView mTvTakePhoto;
    private TextView mTvAlbum;
    private TextView mTvCancel;


    @Override
    protected void init(View inflate) {
        mTvTakePhoto = inflate.findViewById(R.id.tv_take_photo);
        mTvAlbum = inflate.findViewById(com.rentador.shellmall.R.id.tv_album);
        mTvCancel = inflate.findViewById(com.vallenia.aliplayer.R.id.tv_cancel);
        mTvTakePhoto.setOnClickListener(this);
        mTvAlbum.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_photo_sheet;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored and the sheet stays open.
        if (null==mListener){
            return;
        }

        if(!isHidden()){
            dismiss();
        }

        // Rows are matched by reference against the views found in init, and each tap calls
        // exactly one callback.
        if (v==mTvAlbum){
            mListener.onChooseAlbum();
        }else if (v==mTvTakePhoto){
            mListener.onTakePhoto();
        }else if (v==mTvCancel){
            mListener.onCancel();
        }
    }
}
