package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * need_sup marks a type whose answers only supporters may read. Types are listed by sort.
 */
@Entity(tableName = "question_type")
data class QuestionType(
    @PrimaryKey val id: Int,
    val title: String,
    val icon: String,
    val sort: Int,
    val need_sup: Boolean
) : Parcelable {
    /**
     * Reads follow the order of writeToParcel: int, two strings, int, then need_sup as an int.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeInt(sort)
        parcel.writeInt(if (need_sup) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QuestionType> {
        override fun createFromParcel(parcel: Parcel): QuestionType = QuestionType(parcel)

        override fun newArray(size: Int): Array<QuestionType?> = arrayOfNulls(size)
    }
}
