/*
 * Wraps a list of base properties and implements Parcelable; CREATOR builds instances through the
 * protected Parcel constructor.
 */
package com.bramenix.shellmall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PropertiesBean implements Parcelable {

    public List<PropertyBean> baseProps;

    protected PropertiesBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances from a Parcel; newArray supplies typed arrays of the
     * requested size, filled with nulls.
     */
    public static final Creator<PropertiesBean> CREATOR = new Creator<PropertiesBean>() {
        @Override
        public PropertiesBean createFromParcel(Parcel in) {
            return new PropertiesBean(in);
        }

        @Override
        public PropertiesBean[] newArray(int size) {
            return new PropertiesBean[size];
        }
    };
}
