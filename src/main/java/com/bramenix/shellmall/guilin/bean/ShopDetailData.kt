/*
 * Carries a shop's profile, its business address and an optional goods list, and flattens them
 * into an Android Parcel for passing between components. Writing and reading must keep the same
 * field order. The outer class writes its scalars, then hands the parcel to the nested address
 * type, then writes the goods list. Each nullable value is preceded by an int marker of 1 or 0,
 * and the reader uses that marker to decide whether a value follows.
 */
package com.bramenix.shellmall.guilin.bean

import android.os.Parcel
import android.os.Parcelable
import com.bramenix.shellmall.guilin.util.MyUtil
import kotlinx.parcelize.parcelableCreator

data class ShopDetailData(
    val id: String,
    val userId: String,
    val companyId: Int,
    val shopName: String,
    val describe: String,
    var shopImgUrl: String,
    val saleTime: String,
    val phone: String,
    val deposit: Int,
    val depositStatusFlag: Boolean,
    val sellerScore: Int,
    val sellerType: Int,
    val signedPlatform: Int,
    val email: String,
    val status: Int,
    val businessAddressVo: BusinessAddressVo,
    val goodsItems: List<ShopGoodsItem>?
) : Parcelable {

    data class BusinessAddressVo(
        val province: String?,
        val city: String?,
        val district: String?,
        val street: String?,
        val streetNum: String?,
        val cityCode: String?,
        val adCode: String?,
        val address: String?,
        val longitude: Double?,
        val latitude: Double?,
        val distance: Int
    ) : Parcelable {

        /**
         * 距离
         */
        fun convertDistance() = MyUtil.convertDistance(distance)

        /**
         * Reads in exactly the order writeToParcel writes. For each coordinate a leading 0 means
         * null and nothing else is read. A present coordinate takes an int and then a double.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(province)
            parcel.writeString(city)
            parcel.writeString(district)
            parcel.writeString(street)
            parcel.writeString(streetNum)
            parcel.writeString(cityCode)
            parcel.writeString(adCode)
            parcel.writeString(address)
            // The elvis branch runs only when longitude is null. writeDouble returns Unit, which
            // is non-null, so the let block never falls through to also write the 0 marker.
            longitude?.let {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            } ?: parcel.writeInt(0)
            latitude?.let {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            } ?: parcel.writeInt(0)
            parcel.writeInt(distance)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the Android framework can find it by that field name when rebuilding
         * instances. The outer class calls createFromParcel directly for the embedded address.
         */
        companion object CREATOR : Parcelable.Creator<BusinessAddressVo> {
            override fun createFromParcel(parcel: Parcel): BusinessAddressVo {
                return BusinessAddressVo(parcel)
            }

            override fun newArray(size: Int): Array<BusinessAddressVo?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Mirrors writeToParcel field for field. A String the server left out (Gson leaves it null)
     * reads back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        BusinessAddressVo.createFromParcel(parcel),
        // A non-zero marker precedes the item count and the items themselves
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            // Pre-sizes the list to the count read. A count of 0 gives an empty list rather than
            // null, so an empty list round-trips as empty and stays distinct from a missing one.
            ArrayList<ShopGoodsItem>(size).apply {
                repeat(size) {
                    // Each item is rebuilt through ShopGoodsItem's creator. It must consume
                    // exactly what ShopGoodsItem.writeToParcel produced, or every later read is
                    // shifted.
                    add(parcelableCreator<ShopGoodsItem>().createFromParcel(parcel))
                }
            }
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeInt(companyId)
        parcel.writeString(shopName)
        parcel.writeString(describe)
        parcel.writeString(shopImgUrl)
        parcel.writeString(saleTime)
        parcel.writeString(phone)
        parcel.writeInt(deposit)
        // Stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (depositStatusFlag) 1 else 0)
        parcel.writeInt(sellerScore)
        parcel.writeInt(sellerType)
        parcel.writeInt(signedPlatform)
        parcel.writeString(email)
        parcel.writeInt(status)
        // Written inline with no presence marker, matching the unconditional createFromParcel call
        // in the reading constructor.
        businessAddressVo.writeToParcel(parcel, 0)
        goodsItems?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (shopGoodsItem in it) {
                shopGoodsItem.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopDetailData> {
        override fun createFromParcel(parcel: Parcel): ShopDetailData {
            return ShopDetailData(parcel)
        }

        override fun newArray(size: Int): Array<ShopDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
