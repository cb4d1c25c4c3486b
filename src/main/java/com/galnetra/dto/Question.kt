/*
 * Room row of the question table that can also travel as a Parcelable, laid out as id,
 * questionTypeId, then question.
 */
package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * questionTypeId is a var: the question list stamps it with the type the question was fetched
 * under.
 */
@Entity(tableName = "question")
data class Question(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "question_type_id") var questionTypeId: Int,
    val question: String
) : Parcelable {
    /**
     * Reads mirror writeToParcel; swapping the two ints would silently exchange id and type.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(questionTypeId)
        parcel.writeString(question)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion named CREATOR becomes the static CREATOR field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question = Question(parcel)

        override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
    }
}
