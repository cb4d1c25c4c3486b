/*
 * A quiz category stored in the quiz_type table that can also travel as a Parcelable, laid out as
 * int, two strings, int.
 */
package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "quiz_type")
data class QuizType(
    @PrimaryKey val id: Int,
    val title: String,
    val thumbnail: String,
    val sort: Int
) : Parcelable {
    /**
     * Reads mirror writeToParcel: id, title, thumbnail, sort; swapping the two strings would show
     * the thumbnail as the title.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(thumbnail)
        parcel.writeInt(sort)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion named CREATOR becomes the static field Android uses to rebuild a QuizType.
     */
    companion object CREATOR : Parcelable.Creator<QuizType> {
        override fun createFromParcel(parcel: Parcel): QuizType = QuizType(parcel)

        override fun newArray(size: Int): Array<QuizType?> = arrayOfNulls(size)
    }
}
