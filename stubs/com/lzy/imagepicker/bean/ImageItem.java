// Replacement for ImagePicker 0.6 (com.lzy.imagepicker), which no registry here serves: one picked image,
// a file the app can read at path. Written from the app's callers.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
