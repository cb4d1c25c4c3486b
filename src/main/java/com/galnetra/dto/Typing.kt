/*
 * Represents one saved practice result as a row of Room's typing table and as a Parcelable so it
 * can pass between Android components; the write and read sides must agree on field order.
 */
package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One saved practice result. Saved with id 0, so Room generates the key.
 */
@Entity(tableName = "typing")
data class Typing(@PrimaryKey(autoGenerate = true) val id: Int,
                  val correct: Int,
                  val wrong: Int,
                  val accuracy: String,
                  val speed: String,
                  val type: String,
                  val date: String): Parcelable {

    /**
     * Writes three ints then four strings; createFromParcel reads them back in this exact order,
     * so a new or reordered field must change both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(correct)
        out.writeInt(wrong)
        out.writeString(accuracy)
        out.writeString(speed)
        out.writeString(type)
        out.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Typing> {
        override fun createFromParcel(parcel: Parcel): Typing {
            // Each !! throws when a string reads back as null, instead of building a Typing with a
            // null field.
            return Typing(parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<out Typing?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Typing> = Creator()
    }

}
