/*
 * Topic entry that Android can pass between components as a Parcel. The protected constructor and
 * writeToParcel must handle the fields in the same order, because Parcel values carry no names.
 */
package com.bramenix.shellmall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicBean implements Parcelable {
    /**
     * topicId : 1
     * imageUrl :
     * title : 爵士裙
     * itemId : 1234567890
     */

    public int topicId;
    public String imageUrl;
    public String title;
    public String itemId;
    public boolean isRed;//是否是话题红人

    public TopicBean() {

    }


    /**
     * Reads an int, three strings, then one byte. Reordering these without matching writeToParcel
     * shifts every later value.
     */
    protected TopicBean(Parcel in) {
        topicId = in.readInt();
        imageUrl = in.readString();
        title = in.readString();
        itemId = in.readString();
        // A boolean travels as a byte, and any nonzero byte reads back as true.
        isRed = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public final static Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel in) {
            return new TopicBean(in);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are flattened into the Parcel.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicId);
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(itemId);
        // Writes 1 for true and 0 for false, which matches the readByte check in the Parcel
        // constructor.
        dest.writeByte((byte) (isRed ? 1 : 0));
    }
}
