/*
 * Wraps a list of URL strings; the constructor and setter keep the given reference, not a copy,
 * and accept null.
 */
package com.bramenix.shellmall.bean.request;

import java.util.List;

public class DetailImage {

    private List<String> mImageUrls;

    public DetailImage(List<String> mImageUrls) {
        this.mImageUrls = mImageUrls;
    }

    public List<String> getDetailImage() {
        return mImageUrls;
    }

    public void setDetailImage(List<String> mImageUrls) {
        this.mImageUrls = mImageUrls;
    }

}
