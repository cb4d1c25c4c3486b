/*
 * Defines the answer row, keyed by id and tagged with the question_type_id and question_id that
 * QuestionAnswerDao filters on, and hand-writes its Parcelable support so the same object can be
 * stored by Room and passed between Android components.
 */
package com.galnetra.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "answer")
data class Answer(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "question_type_id") var questionTypeId: Int,
    @ColumnInfo(name = "question_id") var questionId: Int,
    val photo: String,
    val text: String,
    val url: String,
    val urlDesc: String,
    val tutorial: String,
    val tutorialDesc: String
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, three ints followed by six
     * strings, so reordering either side shifts every later value; the !! holds for parcels
     * written by writeToParcel, which never writes a null string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeInt(id)
        parcel.writeInt(questionTypeId)
        parcel.writeInt(questionId)
        parcel.writeString(photo)
        parcel.writeString(text)
        parcel.writeString(url)
        parcel.writeString(urlDesc)
        parcel.writeString(tutorial)
        parcel.writeString(tutorialDesc)
    }

    override fun describeContents(): Int = 0

    /**
     * Android locates a Parcelable's creator through a static field named CREATOR, so this
     * companion must keep that name; newArray(3), for example, gives an array of three nulls.
     */
    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer = Answer(parcel)

        override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
    }
}
