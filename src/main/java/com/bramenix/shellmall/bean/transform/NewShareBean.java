/*
 * Share details for a product, which Android can pass as a Parcel. The copy constructor builds a
 * variant of another instance and turns a sale type into a specialSellStatus code and a
 * specialSellDate taken from the source dates. writeToParcel and the Parcel constructor handle the
 * fields in one fixed order with payment last. That order must stay identical on both sides
 * because Parcel values carry no names.
 */
package com.bramenix.shellmall.bean.transform;

import android.os.Parcel;
import android.os.Parcelable;

public class NewShareBean implements Parcelable {

    /**
     * shopAvatorUrl : shopAvatorUrl
     * shopName : shopName
     * goodsTitle : goodsTitle
     * goodsShareImage : goodsShareImage
     * shareUrl : shareUrl
     * reservePrice : 100
     * specialSellStatus : specialSellStatus// 1 即将开抢  5预告 其他 普通
     * specialSellDate : specialSellDate
     * specialStartSellDate : specialStartSellDate
     * specialEndSellDate : specialEndSellDate
     * goodsShortTitle : goodsShortTitle
     * commission : commission
     * originPrice : originPrice
     * itemSaleType : itemSaleType ： 0正常 售完 无库存 2即将开抢 3过期 ； 建议服务端规则 0正常 3过期 4无货 2即将开抢
     * shareChannel : shareChannel //1微信 2qq 3微博 4朋友圈
     * appletsShareUrl : appletsShareUrl
     * discountPrice : 50
     * maxDenomination : 60
     * type : type //什么都不判断 或者不传  不存在创客  201.重新下载gif  200.CPA失效
     * comId comId
     */

    public int payment;
    public String shopAvatorUrl;
    public String shopName;
    public String goodsTitle;
    public String goodsShareImage;
    public String shareUrl;
    public String reservePrice;
    public String specialSellStatus;
    public String specialSellDate;
    public String specialStartSellDate;
    public String specialEndSellDate;
    public String goodsShortTitle;
    public String commission;
    public String originPrice;
    public int itemSaleType;
    public int shareChannel;
    public String appletsShareUrl;
    public String discountPrice;
    public String maxDenomination;
    public int type;
    public String comId;

    public NewShareBean() {

    }


    /**
     * Copies the display fields of src and sets the sale state from saleType.
     * specialStartSellDate, specialEndSellDate, itemSaleType and payment are not copied and keep
     * their defaults.
     */
    public NewShareBean(NewShareBean src, int saleType) {
        this.shopAvatorUrl = src.shopAvatorUrl;
        this.shopName = src.shopName;
        this.goodsTitle = src.goodsTitle;
        this.goodsShareImage = src.goodsShareImage;
        this.reservePrice = src.reservePrice;
        this.shareChannel = src.shareChannel;
        this.appletsShareUrl = src.appletsShareUrl;
        // Appending an empty string turns each source date into text, so a null date becomes the
        // text null.
        String timeStr1 = src.specialEndSellDate + "";
        String timeStr2 = src.specialStartSellDate + "";
        this.shareUrl = src.shareUrl;
        // saleType 1 gives status "0" and no date. 2 gives "1" with the start date, and 3 gives
        // "2" with the end date. Any other value gives "0" and stores the number itself, so
        // saleType 7 leaves specialSellDate as "7".
        if (saleType == 1) {
            this.specialSellStatus = "0";
        } else if (saleType == 2) {
            this.specialSellStatus = "1";
            this.specialSellDate = timeStr2;
            this.shareUrl = src.shareUrl;
        } else if (saleType == 3) {
            this.specialSellStatus = "2";
            this.specialSellDate = timeStr1;
        } else {
            this.specialSellStatus = "0";
            this.specialSellDate = saleType + "";
        }

        this.goodsShortTitle = src.goodsShortTitle;
        this.commission = src.commission;
        this.originPrice = src.originPrice;
        this.discountPrice = src.discountPrice;
        this.maxDenomination = src.maxDenomination;
        this.type = src.type;
        this.comId = src.comId;


    }

    /**
     * Reads strings and ints in exactly the order writeToParcel writes them, with payment read
     * last.
     */
    protected NewShareBean(Parcel in) {
        shopAvatorUrl = in.readString();
        shopName = in.readString();
        goodsTitle = in.readString();
        goodsShareImage = in.readString();
        shareUrl = in.readString();
        reservePrice = in.readString();
        specialSellStatus = in.readString();
        specialSellDate = in.readString();
        specialStartSellDate = in.readString();
        specialEndSellDate = in.readString();
        goodsShortTitle = in.readString();
        commission = in.readString();
        originPrice = in.readString();
        // itemSaleType, shareChannel and type are ints, so they need readInt at these exact
        // positions.
        itemSaleType = in.readInt();
        shareChannel = in.readInt();
        appletsShareUrl = in.readString();
        discountPrice = in.readString();
        maxDenomination = in.readString();
        type = in.readInt();
        comId = in.readString();
        payment = in.readInt();
    }

    /**
     * Android finds this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NewShareBean> CREATOR = new Creator<NewShareBean>() {
        @Override
        public NewShareBean createFromParcel(Parcel in) {
            return new NewShareBean(in);
        }

        @Override
        public NewShareBean[] newArray(int size) {
            return new NewShareBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopAvatorUrl);
        dest.writeString(shopName);
        dest.writeString(goodsTitle);
        dest.writeString(goodsShareImage);
        dest.writeString(shareUrl);
        dest.writeString(reservePrice);
        dest.writeString(specialSellStatus);
        dest.writeString(specialSellDate);
        dest.writeString(specialStartSellDate);
        dest.writeString(specialEndSellDate);
        dest.writeString(goodsShortTitle);
        dest.writeString(commission);
        dest.writeString(originPrice);
        dest.writeInt(itemSaleType);
        dest.writeInt(shareChannel);
        dest.writeString(appletsShareUrl);
        dest.writeString(discountPrice);
        dest.writeString(maxDenomination);
        dest.writeInt(type);
        dest.writeString(comId);
        // payment is written last. Any new field added here must be read at the same position in
        // the Parcel constructor.
        dest.writeInt(payment);
    }
}
