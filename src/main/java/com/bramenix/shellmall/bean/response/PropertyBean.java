/*
 * Holds one name and value pair and implements Parcelable so it can be passed inside a Parcel.
 */
package com.bramenix.shellmall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyBean implements Parcelable {
    public String name;
    public String value;

    /**
     * Reads name then value, the same order writeToParcel writes them. A new field must go at the
     * same position in both methods, or the values shift into the wrong fields.
     */
    protected PropertyBean(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<PropertyBean> CREATOR = new Creator<PropertyBean>() {
        @Override
        public PropertyBean createFromParcel(Parcel in) {
            return new PropertyBean(in);
        }

        @Override
        public PropertyBean[] newArray(int size) {
            return new PropertyBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
