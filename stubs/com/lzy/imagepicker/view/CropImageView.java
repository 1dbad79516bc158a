// Replacement for ImagePicker 0.6 (com.lzy.imagepicker), which no registry here serves: the crop shapes
// ImagePicker.setStyle takes. Written from the app's callers.
package com.lzy.imagepicker.view;

public final class CropImageView {
    public enum Style {
        RECTANGLE
    }

    private CropImageView() {
    }
}
