/*
 * Holds resource slots as a list of ItemsBean, each with a type, an on/off flag and a list of
 * ResourcesBean entries. Only ResourcesBean is Parcelable, so single entries can travel in an
 * Intent or Bundle while the outer classes are not Parcelable.
 */
package com.bramenix.shellmall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResourceNicheListBean {
    public List<ItemsBean> items;

    public static class ItemsBean {
        public int type;
        public boolean switchFlag;
        public List<ResourcesBean> resources;

        /**
         * One resource entry: image, link type, title, text, url, weight, visibility, pop type and
         * id.
         */
        public static class ResourcesBean implements Parcelable {
            public String imageUrl;
            public int linkType;
            public String title;
            public String text;
            public String url;
            public int weight;
            public int isVisible;
            public int popType;
            public int id;

            /**
             * Reads fields in exactly the order writeToParcel writes them: imageUrl, linkType,
             * title, text, url, weight, isVisible, popType, id. Changing one side without the
             * other makes later reads take the wrong values; for example, swapping weight and id
             * would put the id into weight.
             */
            protected ResourcesBean(Parcel in) {
                imageUrl = in.readString();
                linkType = in.readInt();
                title = in.readString();
                text = in.readString();
                url = in.readString();
                weight = in.readInt();
                isVisible = in.readInt();
                popType = in.readInt();
                id = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(imageUrl);
                dest.writeInt(linkType);
                dest.writeString(title);
                dest.writeString(text);
                dest.writeString(url);
                dest.writeInt(weight);
                dest.writeInt(isVisible);
                dest.writeInt(popType);
                dest.writeInt(id);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Lets Android rebuild entries from a Parcel via the protected constructor; newArray
             * makes typed arrays for lists of entries.
             */
            public static final Creator<ResourcesBean> CREATOR = new Creator<ResourcesBean>() {
                @Override
                public ResourcesBean createFromParcel(Parcel in) {
                    return new ResourcesBean(in);
                }

                @Override
                public ResourcesBean[] newArray(int size) {
                    return new ResourcesBean[size];
                }
            };
        }
    }
}
