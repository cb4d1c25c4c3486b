/*
 * A shortcut category in the shortcut_type table; Shortcut rows carry its id in shortcut_type_id.
 * It travels as a Parcelable laid out as an int and two strings.
 */
package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "shortcut_type")
data class ShortcutType(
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

    class Creator : Parcelable.Creator<ShortcutType> {
        override fun createFromParcel(parcel: Parcel): ShortcutType {
            // Reads mirror writeToParcel: id, then title, then thumbnail.
            return ShortcutType(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out ShortcutType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShortcutType> = Creator()
    }
}
