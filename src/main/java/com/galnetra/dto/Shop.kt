/*
 * Shop rows are stored by Room and passed between screens as Parcelables. writeToParcel writes two
 * ints and then six strings, and Creator reads them back in that same order to rebuild the shop.
 */
package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Rows are keyed by id within their shop type. An empty logo, address, phone or url means the
 * shop has none.
 */
@Entity(tableName = "shop", primaryKeys = ["id", "shop_type_id"])
data class Shop(
    val id: Int,
    @ColumnInfo(name = "shop_type_id") val shopTypeId: Int,
    val name: String,
    val logo: String,
    val address: String,
    val phone1: String,
    val phone2: String,
    val url: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(shopTypeId)
        out.writeString(name)
        out.writeString(logo)
        out.writeString(address)
        out.writeString(phone1)
        out.writeString(phone2)
        out.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Shop> {
        /**
         * The non-null reads hold because every written string comes from a non-null property.
         */
        override fun createFromParcel(parcel: Parcel): Shop {
            return Shop(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out Shop?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Shop> = Creator()
    }
}
