/*
 * A shop category in the shop_type table; Shop rows carry its id in shop_type_id. It travels as a
 * Parcelable laid out as an int and two strings.
 */
package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "shop_type")
data class ShopType(
    @PrimaryKey val id: Int,
    val title: String,
    val thumbnail: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(thumbnail)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ShopType> {
        override fun createFromParcel(parcel: Parcel): ShopType {
            // Reads mirror writeToParcel: id, then title, then thumbnail.
            return ShopType(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out ShopType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShopType> = Creator()
    }
}
