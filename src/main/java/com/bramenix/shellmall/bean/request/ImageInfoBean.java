/*
 * Parcelable holder of an image's url, height and width, all strings; the only constructor reads a
 * Parcel, and CREATOR rebuilds instances from one.
 */
package com.bramenix.shellmall.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfoBean implements Parcelable {
    public String url;
    public String height;
    public String width;


    /**
     * Reads in url, height, width order, matching writeToParcel exactly; a change to either side
     * must be mirrored in the other.
     */
    protected ImageInfoBean(Parcel in) {
        url = in.readString();
        height = in.readString();
        width = in.readString();
    }

    public static final Creator<ImageInfoBean> CREATOR = new Creator<ImageInfoBean>() {
        @Override
        public ImageInfoBean createFromParcel(Parcel in) {
            return new ImageInfoBean(in);
        }

        @Override
        public ImageInfoBean[] newArray(int size) {
            return new ImageInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeString(height);
        parcel.writeString(width);
    }
}
