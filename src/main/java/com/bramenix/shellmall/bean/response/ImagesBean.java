/*
 * Image or video entry that Android can pass between components as a Parcel. writeToParcel writes
 * all ten fields in one fixed order, and CREATOR rebuilds an instance through the Parcel
 * constructor, which reads them back in that same order.
 */
package com.bramenix.shellmall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagesBean implements Parcelable {

    /**
     * 图片信息
     */
    public String imageUrl;
    /**
     * 0：来自购物车列表；1：来自购物车列表；2：来自商城
     */
    public int type;
    public int imageId;
    public String price;
    public String videoUrl;
    public int height;
    public int width;
    /**
     * 一期的新增，一期的二期品牌打底中独有类型
     * 0：一期品牌打底二期不用这个
     * 1：二期品牌打底
     * 2：二期推荐数据
     */
    public int salesType;
    /**
     * 跳转到哪里去
     */
    public String shellUri;
    /**
     * 大图图片
     */
    public String bigImageUrl;


    public ImagesBean() {
    }

    /**
     * The reads must match the write order exactly, because a Parcel stores no field names.
     * Swapping the width and height reads would silently swap the two values.
     */
    protected ImagesBean(Parcel in) {
        type = in.readInt();
        imageUrl = in.readString();
        price = in.readString();
        shellUri = in.readString();
        width = in.readInt();
        height = in.readInt();
        bigImageUrl = in.readString();
        imageId = in.readInt();
        videoUrl = in.readString();
        salesType = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to unparcel single ImagesBean objects and arrays of
     * them.
     */
    public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
        @Override
        public ImagesBean createFromParcel(Parcel in) {
            return new ImagesBean(in);
        }

        @Override
        public ImagesBean[] newArray(int size) {
            return new ImagesBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        //写的顺序对应属性的顺序
        dest.writeInt(type);
        dest.writeString(imageUrl);
        dest.writeString(price);
        dest.writeString(shellUri);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(bigImageUrl);
        dest.writeInt(imageId);
        dest.writeString(videoUrl);
        dest.writeInt(salesType);
    }
}
