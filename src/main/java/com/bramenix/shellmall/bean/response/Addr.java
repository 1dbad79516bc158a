/*
 * Parcelable address made of an addrId with receiver name, receiver phone and address text.
 */
package com.bramenix.shellmall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Addr implements Parcelable {
    public int addrId;
    public String receiverName;
    public String receiverPhone;
    public String address;

    /**
     * Reads fields in the same order writeToParcel writes them; a mismatch would shift each later
     * value into the wrong field.
     */
    protected Addr(Parcel in) {
        addrId = in.readInt();
        receiverName = in.readString();
        receiverPhone = in.readString();
        address = in.readString();
    }

    /**
     * Lets Android rebuild Addr instances and arrays when unparcelling.
     */
    public static final Creator<Addr> CREATOR = new Creator<Addr>() {
        @Override
        public Addr createFromParcel(Parcel in) {
            return new Addr(in);
        }

        @Override
        public Addr[] newArray(int size) {
            return new Addr[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the flags stay 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        //addrId, receiverName, receiverPhone, address
        parcel.writeInt(addrId);
        parcel.writeString(receiverName);
        parcel.writeString(receiverPhone);
        parcel.writeString(address);
    }
}
