/*
 * Parcelable banner with image and link URLs, title, text, and int linkType, isVisible and weight
 * fields.
 */
package com.bramenix.shellmall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BannersBean implements Parcelable {

    public String imageUrl;

    public int linkType;

    public int isVisible;

    public String title;

    public String text;

    public String url;

    public int weight;


    /**
     * Reads the seven fields as string, int, int, string, string, string, int, the exact order
     * writeToParcel writes; reordering only one side would misread values, for example reading an
     * int where a string was written.
     */
    protected BannersBean(Parcel in) {
        imageUrl = in.readString();
        linkType = in.readInt();
        isVisible = in.readInt();
        title = in.readString();
        text = in.readString();
        url = in.readString();
        weight = in.readInt();
    }

    public static final Creator<BannersBean> CREATOR = new Creator<BannersBean>() {
        @Override
        public BannersBean createFromParcel(Parcel in) {
            return new BannersBean(in);
        }

        @Override
        public BannersBean[] newArray(int size) {
            return new BannersBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Only plain strings and ints are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imageUrl);
        parcel.writeInt(linkType);
        parcel.writeInt(isVisible);
        parcel.writeString(title);
        parcel.writeString(text);
        parcel.writeString(url);
        parcel.writeInt(weight);

    }
}
