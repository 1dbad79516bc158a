/*
 * Listener for a photo picker sheet whose subclasses supply take-photo, album and cancel
 * callbacks, while both inherited button callbacks do nothing.
 */
package com.bramenix.shellmall.dialog;

import com.bramenix.commonmodule.base.OnViewClickListener;

public abstract class PhotoDialogClickListener implements OnViewClickListener {

    public abstract void onTakePhoto();
    public abstract void onChooseAlbum();
    public abstract void onCancel();

    @Override
    public void onPositiveClick() {

    }

    @Override
    public void onNagetiveClick() {

    }
}
